/*
 * Pairs a language with its code; both read-only, nullable, Serializable.
 */
package com.fenlatro.app.dataprovider

import java.io.Serializable

data class LanguageModel(val language: String?, val language_code: String?):Serializable
