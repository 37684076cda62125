// Stand-in for Google Play services Tasks (not served here): OnSuccessListener under the app's short name W3.f_2.
package W3;

public interface f_2 extends com.google.android.gms.tasks.OnSuccessListener<Object> {
}
