// Compile-only stand-in (kotlin-reflect internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library code compiles. spec.FontSpec = a Java member of DeclaredMemberIndex.
package spec

interface FontSpec {
    fun getName(): String
}
