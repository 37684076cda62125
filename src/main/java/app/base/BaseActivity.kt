/*
 * Wraps the base context through LocaleHelper before AppCompat attaches it, and serves every
 * ViewModelProvider lookup in its subclasses from the ProviderModule held by the application, with
 * AndroidViewModelFactory handed in for what that module does not build.
 */
package app.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.core.ProviderModule
import app.locale.LocaleHelper

/**
 * Base of the app's screens: the app language, and view models built by the application's
 * ProviderModule.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    // View models that the ProviderModule does not build are made from the Application alone.
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ProviderModule.of(application)
            .viewModelFactory(ViewModelProvider.AndroidViewModelFactory.getInstance(application))
}
