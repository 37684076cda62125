/*
 * Supplies one of three ViewModel-related objects of a ComponentActivity as a no-argument
 * function, picked by the variant fixed at construction.
 */
package app.callbacks

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class ViewModelAccessor(private val activity: ComponentActivity, private val variant: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // For 0 to 13 the choice follows variant % 3: 0 gives the factory, 1 the store and 2 the
        // extras, so 7 gives the store. Any other value gives the extras.
        return when (variant) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            5 -> activity.defaultViewModelCreationExtras
            6 -> activity.defaultViewModelProviderFactory
            7 -> activity.viewModelStore
            8 -> activity.defaultViewModelCreationExtras
            9 -> activity.defaultViewModelProviderFactory
            10 -> activity.viewModelStore
            11 -> activity.defaultViewModelCreationExtras
            12 -> activity.defaultViewModelProviderFactory
            13 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
