/*
 * Creates view models for ViewModelProvider. Modes 0, 1 and 2 each build one fixed class from the
 * Application and throw IllegalArgumentException when the requested class is not assignable from
 * it. Any other mode wraps the application's root component in a RetainedComponentBuilder and
 * ignores modelClass. For modes 0 to 2 the context must be an Application.
 */
package app.settings

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

import app.core.AppComponent
import app.core.RetainedComponentBuilder

import app.ui.login.ScopedViewModel

import app.calendar.CalendarViewModel

import dagger.hilt.android.internal.managers.c_2
import dagger.hilt.android.internal.managers.d_2

// mode selects which view model is built
class ViewModelFactory(val context: Context, val mode: Int) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when (mode) {
            0 -> {
                if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
                    // The unchecked cast holds because isAssignableFrom has just confirmed that T
                    // is a supertype of SettingsViewModel.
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
                if (modelClass.isAssignableFrom(CalendarViewModel::class.java)) {
                    return CalendarViewModel(context as Application) as T
                }
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            else -> {
                // view model holding the retained dependency component
                val component = (EntryPoints.get(
                    Contexts.getApplication(context.applicationContext),
                    c_2::class.java
                ) as AppComponent).rootComponent
                val builder = RetainedComponentBuilder(component)
                // The cast to T is unchecked here, so the caller must request a class matching the
                // returned object.
                return d_2(builder) as T
            }
        }
    }
}
