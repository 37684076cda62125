// Compile-only stand-in (kotlin-reflect internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library code compiles. MethodSignatureBuildingUtils.signature =
// kotlin-reflect's MethodSignatureBuildingUtilsKt.signature (Kotlin sources may not declare the kotlin package).
package signatures

object MethodSignatureBuildingUtils {
    /**
     * Gives name alone, where kotlin-reflect puts the class's internal name and a dot before it.
     */
    @JvmStatic fun signature(descriptor: descriptors.ClassDescriptor, name: String): String = name
}
