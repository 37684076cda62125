/*
 * Abstract base that joins a library binder superclass with WorkAccountInterface, passing null to
 * that superclass's constructor.
 */
package app.account;

import com.google.android.gms.internal.auth.zzb;

public abstract class WorkAccountBase extends zzb implements WorkAccountInterface {
    public static final int DEFAULT_VERSION = 0;

    protected WorkAccountBase() {
        super(null);
    }
}
