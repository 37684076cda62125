package app.settings

import android.app.Application
import android.content.Context

import androidx.lifecycle.f0_2
import androidx.lifecycle.i0_2

import com.bumptech.glide.e_2

import app.core.AppComponent
import app.core.RetainedComponentBuilder

import util.BundleUtils

import app.ui.login.ScopedViewModel

import calendar.CalendarDay

import dagger.hilt.android.internal.managers.c_2
import dagger.hilt.android.internal.managers.d_2

// mode selects which view model is built
class ViewModelFactory(val context: Context, val mode: Int) :
    i0_2 {
    /**
     * Modes 0 to 2 each build one view model type and require context to be an Application. Asking
     * for any other class throws IllegalArgumentException.
     */
    override fun <T : f0_2?> a(modelClass: Class<T>): T {
        when (mode) {
            0 -> {
                // isAssignableFrom also lets a request for a supertype receive SettingsViewModel.
                if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
                    return SettingsViewModel(context as Application) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            1 -> {
                if (modelClass.isAssignableFrom(ScopedViewModel::class.java)) {
                    return ScopedViewModel(context as Application) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            2 -> {
                if (modelClass.isAssignableFrom(CalendarDay::class.java)) {
                    return CalendarDay(context as Application) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            else -> {
                // view model holding the retained dependency component
                val component = (e_2.e(
                    BundleUtils.resolveApplication(context.applicationContext),
                    c_2::class.java
                ) as AppComponent).rootComponent
                // Any mode other than 0, 1 or 2 ignores modelClass and returns d_2 wrapping a
                // builder over the application's root component.
                val builder = RetainedComponentBuilder(component)
                return d_2(builder) as T
            }
        }
    }
}
