// Compile-only stand-in (Google Play services auth internals folded into the app): nothing in the app builds or
// runs the code that names these; they exist only so the first-commit library code compiles. zzb = the binder stub base, zza = the proxy base, zzc = parcel helpers, zzh = the WorkAccount client builder.
package com.google.android.gms.internal.auth

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException

abstract class zzb(descriptor: String?) : Binder(), IInterface {
    override fun asBinder(): IBinder = this

    @Throws(RemoteException::class)
    open fun dispatchTransaction(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = false
}

open class zza(private val remote: IBinder, descriptor: String) : IInterface {
    override fun asBinder(): IBinder = remote
}

/**
 * Both read nothing and give null or false, where Play services' helpers read these values from
 * the parcel.
 */
object zzc {
    @JvmStatic fun <T> zza(parcel: Parcel, creator: Parcelable.Creator<T>): T? = null
    @JvmStatic fun zza(parcel: Parcel): Boolean = false
}

class zzh
