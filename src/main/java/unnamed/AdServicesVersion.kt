/*
 * Reports the AdServices SDK extension version on Android R and later, and 0 on earlier releases,
 * where the SdkExtensions lookup is never reached.
 */
package unnamed

import android.os.Build
import android.os.ext.SdkExtensions

/**
 * Encapsulates logic to obtain the AdServices version.
 */
object AdServicesVersion {

    val version: Int
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                AdServicesExtension.version
            } else 0
        }

    private object AdServicesExtension {
        val version: Int
            get() = SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
    }
}
