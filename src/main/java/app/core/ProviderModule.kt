/*
 * Builds the app's dependencies by id through ProviderFactory. Kind 0 ids 0 to 9 are memoized
 * singletons, and kind 1 ids build the view models listed in viewModelClasses. viewModelFactory
 * lets the ViewModelProvider machinery ask for a view model by class and maps that class to its
 * kind 1 id, while of retrieves this module from the application.
 */
package app.core

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenlatro.app.currency.CurrencyViewModel
import com.fenlatro.app.homefragment.HomeViewModel
import com.fenlatro.app.main.MainViewModel
import com.fenlatro.app.offers.OfferViewModel
import com.fenlatro.app.region.RegionViewModel
import com.fenlatro.app.result.ResultViewmodel
import com.fenlatro.app.welretec.WelreTecViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The application's component, written by hand: one singleton provider per ProviderFactory kind 0
 * id, and the view models of kind 1 handed out by class.
 */
class ProviderModule(app: BaseApplication) {
    val appContextHolder = ApplicationContextModule(app)

    /**
     * DoubleCheck defers each factory until the first get and returns that same instance
     * afterwards, so nothing is built while this constructor runs.
     */
    val eventTracker: Provider<Any> = DoubleCheck.provider(ProviderFactory(this, 0, 0))
    val scope: Provider<Any> = DoubleCheck.provider(ProviderFactory(this, 1, 0))
    val analyticsHelper: Provider<Any> = DoubleCheck.provider(ProviderFactory(this, 2, 0))
    val firebaseAnalytics: Provider<Any> = DoubleCheck.provider(ProviderFactory(this, 3, 0))
    val eventBusProvider: Provider<Any> = DoubleCheck.provider(ProviderFactory(this, 4, 0))
    val repository: Provider<Any> = DoubleCheck.provider(ProviderFactory(this, 5, 0))
    val apiService: Provider<Any> = DoubleCheck.provider(ProviderFactory(this, 6, 0))
    val retrofit: Provider<Any> = DoubleCheck.provider(ProviderFactory(this, 7, 0))
    val moshi: Provider<Any> = DoubleCheck.provider(ProviderFactory(this, 8, 0))
    val preferences: Provider<Any> = DoubleCheck.provider(ProviderFactory(this, 9, 0))

    /**
     * The provider is not wrapped in DoubleCheck, so whether instances are reused is up to
     * ProviderFactory.
     */
    fun viewModelProvider(id: Int): Provider<Any> = ProviderFactory(this, id, 1)

    // The view models of ProviderFactory kind 1, at their ids.
    private val viewModelClasses = listOf(
        CurrencyViewModel::class.java,
        WelreTecViewModel::class.java,
        HomeViewModel::class.java,
        MainViewModel::class.java,
        OfferViewModel::class.java,
        RegionViewModel::class.java,
        ResultViewmodel::class.java
    )

    // Builds the view models above; any other class goes to the fallback factory.
    fun viewModelFactory(fallback: ViewModelProvider.Factory): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // A class's position in the list is its kind 1 id, so MainViewModel gives 3 and an
                // unlisted class gives -1, which sends it to the fallback; reordering the list
                // changes which view model each id yields.
                val id = viewModelClasses.indexOf(modelClass)
                @Suppress("UNCHECKED_CAST")
                return if (id < 0) fallback.create(modelClass) else viewModelProvider(id).get() as T
            }
        }

    companion object {
        /**
         * Throws ClassCastException unless the application implements GeneratedComponentManager
         * and its component is this module.
         */
        fun of(application: Application): ProviderModule =
            (application as GeneratedComponentManager<*>).generatedComponent() as ProviderModule
    }
}
