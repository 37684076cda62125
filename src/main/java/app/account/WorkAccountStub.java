/*
 * Receiving side of WorkAccountService: dispatchTransaction decodes incoming parcels and routes
 * them to the two abstract setters, which subclasses implement.
 */
package app.account;

import android.accounts.Account;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.auth.zzb;
import com.google.android.gms.internal.auth.zzc;

public abstract class WorkAccountStub extends zzb implements WorkAccountService {

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Code 1 reads an Account from data using Account.CREATOR, code 2 reads a boolean for
        // setEnabled, and any other code returns false without touching data.
        if (code == 1) {
            setAccount(zzc.zza(data, Account.CREATOR));
        } else if (code != 2) {
            return false;
        } else {
            setEnabled(zzc.zza(data));
        }
        return true;
    }

    public WorkAccountStub(String descriptor) {
        super(descriptor);
    }
}
