// Stand-in for Google Play services Tasks (not served here): TaskCompletionSource under the app's short name W3.j_2.
package W3;

public class j_2 extends com.google.android.gms.tasks.TaskCompletionSource<Object> {
}
