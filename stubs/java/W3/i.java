// Stand-in for Google Play services Tasks (not served here): Task under the app's short name W3.i, in the raw
// (untyped) form its callbacks use: n() = isSuccessful, j() = getException, l(Class) = getResult(Class),
// g(Executor, listener) and b(listener) = addOnSuccessListener. The working class is com.google.android.gms.tasks.Task.
package W3;

import java.util.concurrent.Executor;

public abstract class i {
    public abstract boolean isSuccessful();
    public abstract Exception getException();
    public final boolean n() { return isSuccessful(); }
    public final Exception j() { return getException(); }
    public abstract <X extends Throwable> Object l(Class<X> type) throws X;
    public abstract i g(Executor executor, f_2 listener);
    public abstract i b(f_2 listener);
}
