/*
 * Reads the named asset whole into one string; use closes the reader even when reading throws.
 */
package com.fenlatro.app.util

import android.content.Context

/**
 * Reads a file of the app's assets as UTF-8 text.
 */
object AssetReader {
    @JvmStatic
    fun readAsset(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
