package app.ui.login

import W3.d_2
import W3.i
import android.widget.Toast
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.login.LoginActivity

/**
 * type 0 logs success or failure only. Any other type also toasts the failure message.
 */
class SignInCompleteListener(val activity: LoginActivity, val type : Int) : d_2 {
    override fun onComplete(task: i) {
        when(type){
            0 -> {
                if (task.n())
                {
                    Logger.log("signInWithCredential:success");
                    activity.openMainActivity()
                }
                else
                {
                    Logger.log("signInWithCredential:failure");
                }
            }
            else -> {
                Logger.log("signInWithCredential:onComplete:" + task.n());

                // On failure the activity stays open. Main is opened only on success.
                if (!task.n()) {

                    Logger.log("signInWithCredential:" + task.j()?.message);
                    Toast.makeText(activity, task.j()?.message, Toast.LENGTH_SHORT).show();

                } else {

                    activity.openMainActivity()
                }
            }
        }
    }
}
