package app.account;

import com.google.android.gms.common.api.h_2;
import com.google.android.gms.common.api.i;
import com.google.android.gms.internal.auth.zzh;

import apiclient.ClientBuilder;

public abstract class WorkAccounts {
    public static final i API;

    static {
        // The API object is built once, when the class first loads.
        h_2 builder = new h_2();
        ClientBuilder factory = new ClientBuilder(4);
        API = new i("WorkAccount.API", factory, builder);
        // The instance is created here but not kept.
        new zzh();
    }
}
