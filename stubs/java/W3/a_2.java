// Compile-only stand-in (Google Play services Tasks): Continuation under the short name W3.a_2; only library-internal
// branches of the merged callbacks implement it, and nothing runs them.
package W3;

public interface a_2 {
    Object then(i task) throws Exception;
}
