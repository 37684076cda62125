// Compile-only stand-in (Hilt's ActivityRetainedComponentManager internals folded into app/settings/ViewModelFactory.kt's
// last branch, not reached by the app): AppComponent.rootComponent = the entry point's retainedComponentBuilder(),
// RetainedComponentBuilder(builder) = builder.build().
package app.core

interface AppComponent {
    val rootComponent: Any?
}

class RetainedComponentBuilder(val builder: Any?)
