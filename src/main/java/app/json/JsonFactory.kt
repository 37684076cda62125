/*
 * Moshi calls create for every requested type, and returning null each time means this factory
 * supplies nothing, so Moshi moves on to its later factories.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * The app's Moshi adapter factory. It adds no adapter: Moshi's own class adapter reads and writes
 * the data classes field by field (JSON names = property names, nulls left out).
 */
class JsonFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? = null
}
