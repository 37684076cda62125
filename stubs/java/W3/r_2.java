// Compile-only stand-in (Firebase Remote Config internals, not identified): W3.r_2, only cast to by a library
// branch of CallbackDispatcher that nothing runs.
package W3;

public class r_2 {
}
