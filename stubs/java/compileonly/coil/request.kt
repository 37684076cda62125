// Compile-only stand-in (Coil internals folded into the app; Coil is not in the build): nothing in the app builds or
// runs the code that names these; they exist only so the first-commit library code compiles.
package coil.request

class Options
