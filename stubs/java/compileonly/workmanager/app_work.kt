// Compile-only stand-in (WorkManager internals folded into the app; androidx.work is not in the build): nothing in
// the app builds or runs the code that names these; they exist only so the first-commit library code compiles. app.work.WorkScheduler = GreedyScheduler.
package app.work

class WorkScheduler
