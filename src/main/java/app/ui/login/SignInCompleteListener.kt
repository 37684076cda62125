/*
 * Reacts to a finished Firebase sign-in task for LoginActivity, opening the main screen whenever
 * the task succeeded. Type 0 only logs a failure, while any other type also logs the outcome and
 * shows the exception message in a short toast.
 */
package app.ui.login

import android.widget.Toast
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.login.LoginActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

class SignInCompleteListener(val activity: LoginActivity, val type : Int) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        when(type){
            0 -> {
                if (task.isSuccessful)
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
                Logger.log("signInWithCredential:onComplete:" + task.isSuccessful);

                // The exception message may be null; it is logged and shown as it is.
                if (!task.isSuccessful) {

                    Logger.log("signInWithCredential:" + task.exception?.message);
                    Toast.makeText(activity, task.exception?.message, Toast.LENGTH_SHORT).show();

                } else {

                    activity.openMainActivity()
                }
            }
        }
    }
}
