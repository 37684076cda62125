// Compile-only stand-in (WorkManager internals folded into the app; androidx.work is not in the build): nothing in
// the app builds or runs the code that names these; they exist only so the first-commit library code compiles. com.bumptech.glide.g_2 = RunnableScheduler (misfiled under glide).
package com.bumptech.glide

interface g_2
