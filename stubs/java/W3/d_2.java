// Stand-in for Google Play services Tasks (not served here): OnCompleteListener under the app's short name W3.d_2.
package W3;

public interface d_2 {
    void onComplete(i task);
}
