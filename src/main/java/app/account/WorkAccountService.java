/*
 * Binder-capable interface with two void calls: one sets an Account, the other an enabled flag.
 */
package app.account;

import android.accounts.Account;
import android.os.IInterface;

public interface WorkAccountService extends IInterface {

    public abstract void setAccount(Account account);

    public abstract void setEnabled(boolean enabled);

}
