// Compile-only stand-in (kotlin-reflect internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library code compiles. com.bumptech.glide.e_2.j = MethodSignatureBuildingUtilsKt.signature (misfiled under glide).
package com.bumptech.glide

object e_2 {
    @JvmStatic fun j(descriptor: descriptors.ClassDescriptor, name: String): String = name
}
