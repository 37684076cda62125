/*
 * Holds one static Api named "WorkAccount.API", built once at class load from a ClientBuilder
 * created with 4 and a fresh ClientKey.
 */
package app.account;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api.ClientKey;
import com.google.android.gms.internal.auth.zzh;

import apiclient.ClientBuilder;

public abstract class WorkAccounts {
    public static final Api API;

    static {
        ClientKey builder = new ClientKey();
        ClientBuilder factory = new ClientBuilder(4);
        API = new Api("WorkAccount.API", factory, builder);
        new zzh();
    }
}
