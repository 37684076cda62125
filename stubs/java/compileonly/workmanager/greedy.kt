// Compile-only stand-in (WorkManager internals folded into the app; androidx.work is not in the build): nothing in
// the app builds or runs the code that names it; it exists only so the first-commit library code compiles.
package androidx.work.impl.background.greedy

class GreedyScheduler
