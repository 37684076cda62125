// Compile-only stand-in (library not identified, folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library code compiles. AnimationOwner = the view that AnimationUpdateListener drives.
package app.animation

interface AnimationOwner {
    fun updateValue(value: Float, max: Float)
}
