/*
 * Picks the app locale from saved preferences and applies it. wrap builds a context whose
 * resources use that locale, wrapResources swaps a Resources for one in the locale, and setLocale
 * saves a new choice and updates the current resources in place. All three go through locale(),
 * and wrap and wrapResources hand back their input untouched when no language is stored.
 */
package app.locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * Applies the app language: pref "language" of "FlightM4", else the device language that
 * BaseApplication keeps in pref_language/key_default_language. Both are read from the context
 * itself, because AppSettings is not set up yet when attachBaseContext runs.
 */
object LocaleHelper {

    fun locale(context: Context): Locale? {
        val tag = context.getSharedPreferences("FlightM4", Context.MODE_PRIVATE).getString("language", null)
            ?: context.getSharedPreferences("pref_language", Context.MODE_PRIVATE).getString("key_default_language", null)
            ?: return null
        // Underscores become hyphens so that tags such as pt_BR parse: "pt_BR" gives the tag
        // pt-BR, with language pt and region BR.
        return Locale.forLanguageTag(tag.replace('_', '-'))
    }

    // A wrapper whose base is the given context, so Contexts.getApplication and Application casts
    // still reach the application, with resources in the app language.
    fun wrap(context: Context): Context {
        val locale = locale(context) ?: return context
        Locale.setDefault(locale)
        return LocaleContext(context, wrapResources(context, context.resources))
    }

    fun wrapResources(context: Context, resources: Resources): Resources {
        val locale = locale(context) ?: return resources
        // The resources already use this locale, so no new configuration context is created.
        if (resources.configuration.locales[0] == locale) return resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config).resources
    }

    // Stores the language and applies it to the context's resources at once.
    fun setLocale(context: Context, locale: Locale) {
        context.getSharedPreferences("FlightM4", Context.MODE_PRIVATE).edit()
            .putString("language", locale.language).apply()
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    class LocaleContext(base: Context, private val localeResources: Resources) : ContextWrapper(base) {
        override fun getResources(): Resources = localeResources
    }
}
