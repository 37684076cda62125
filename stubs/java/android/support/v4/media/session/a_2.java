// Stand-in for Play Core / Play services Tasks (not served here), under the short name the app uses:
// android.support.v4.media.session.a_2.l(e) = Tasks.forException(e).
package android.support.v4.media.session;

import com.google.android.gms.tasks.Tasks;

public final class a_2 {
    public static W3.i l(Exception e) { return Tasks.forException(e); }
}
