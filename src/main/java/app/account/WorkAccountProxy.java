/*
 * Wraps a binder and descriptor string through its library superclass, and is typed as
 * WorkAccountInterface.
 */
package app.account;

import android.os.IBinder;

import com.google.android.gms.internal.auth.zza;

public final class WorkAccountProxy extends zza implements WorkAccountInterface {
    public WorkAccountProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
