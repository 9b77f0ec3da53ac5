// Stand-in for the ad SDK's client-side binder types that unnamed.AdServiceDelegate names, at their
// imported names (the served 19.0.1 has no ads.internal.client package). zzba.zzc() gives the SDK's
// feature flags (unnamed.AdFlags); the others carry nothing that the callers read.
package com.google.android.gms.ads.internal.client

import android.os.RemoteException
import unnamed.AdFlags

object zzba {
    private val flags = AdFlags()

    @JvmStatic
    fun zzc(): AdFlags = flags
}

/** A reason given to mute an ad. */
class zzcs

/** Listens for an ad being muted. */
interface zzcw

/** Listens for paid events; AdServiceDelegate sends a CSI ping when zzf() is false. */
fun interface zzdg {
    @Throws(RemoteException::class)
    fun zzf(): Boolean
}

/** The response info of a loaded ad. */
class zzdn

/** The video controller of an ad. */
class zzdq
