// Compile-only stand-in (Hilt's ActivityRetainedComponentManager internals, package-private in hilt-android 2.38.1,
// folded into app/settings/ViewModelFactory.kt's last branch): nothing in the app reaches that branch (the app uses
// modes 0, 1 and 2 only); these exist only so it compiles. c_2 = ActivityRetainedComponentBuilderEntryPoint,
// d_2 = ActivityRetainedComponentViewModel.
package dagger.hilt.android.internal.managers

/**
 * Declares nothing, where Hilt's ActivityRetainedComponentBuilderEntryPoint declares
 * retainedComponentBuilder().
 */
interface c_2

class d_2(val component: Any?) : androidx.lifecycle.ViewModel()
