// Compile-only stand-in (kotlin-reflect internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library code compiles.
package descriptor

interface ClassDescriptor
