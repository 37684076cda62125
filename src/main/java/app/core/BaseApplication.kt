package app.core

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import app.analytics.EventTracker
import app.locale.LocaleHelper
import app.localization.LocaleDelegate

import com.fenlatro.app.online.CarRentalBase

import java.util.Locale

import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager

abstract class BaseApplication : Application(), GeneratedComponentManager<Any> {

    val localeDelegate = LocaleDelegate()

    // Store the device's default locale before the saved locale is applied
    override fun attachBaseContext(base: Context) {
        // This reads the default before the wrapped context is attached, so it is still the device
        // value.
        val locale = Locale.getDefault()

        val prefsLang = base.getSharedPreferences("pref_language", Context.MODE_PRIVATE)
        // apply() writes in the background and does not block startup.
        prefsLang.edit()
            .putString("key_default_language", locale.toString())
            .apply()

        super.attachBaseContext(LocaleHelper.wrap(base))
    }

    var injected = false
    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    val componentManager = ApplicationComponentManager { ProviderModule(this) }

    override fun getApplicationContext(): Context {
        val context = super.getApplicationContext()
        // Each call wraps again, so callers get the saved locale rather than the raw context.
        return LocaleHelper.wrap(context)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        return LocaleHelper.wrapResources(this, resources)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleHelper.wrap(this)
    }

    override fun onCreate() {
        // The flag makes this block run once even if onCreate is called again. It runs before
        // super.onCreate so eventTracker is set first.
        if (!injected) {
            injected = true
            // The cast throws ClassCastException if the component is not a ProviderModule.
            val module = componentManager.generatedComponent() as ProviderModule
            (this as CarRentalBase).eventTracker =
                module.eventTracker.get() as EventTracker
        }

        super.onCreate()
    }
}
