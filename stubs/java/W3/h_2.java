// Compile-only stand-in (Google Play services Tasks): SuccessContinuation under the short name W3.h_2; only
// library-internal branches of the merged callbacks implement it, and nothing runs them.
package W3;

public interface h_2 {
    i then(Object result) throws Exception;
}
