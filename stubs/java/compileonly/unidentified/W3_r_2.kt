// Compile-only stand-in (library not identified, folded into the app): nothing in the app builds or runs the code
// that names it; it exists only so the first-commit library branches compile. W3.r_2 = the object a Firebase Remote
// Config continuation captures (CallbackDispatcher kind 6), under the short name the code uses.
package W3

class r_2
