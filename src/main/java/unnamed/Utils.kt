package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.view.View
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import com.android.billingclient.api.Purchase
import noice.app.modules.coins.model.CoinPurchase

object Utils {
    /** The app's own copies of store purchases. */
    fun toCoinPurchases(purchases: List<Purchase>): List<CoinPurchase> = purchases.map { CoinPurchase(it.purchaseToken) }

    /** The activity a context belongs to, through its wrappers; null when there is none. */
    fun getActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> getActivity(context.baseContext)
        else -> null
    }

    /** A count for people: 950, then 1.2K, 3.4M. */
    fun formatCount(count: Int): String = when {
        count < 1000 -> count.toString()
        count < 1_000_000 -> String.format(Locale.US, "%.1fK", count / 1000.0)
        else -> String.format(Locale.US, "%.1fM", count / 1_000_000.0)
    }

    fun toSeconds(ms: Long?): Long = AppUtils.toSeconds(ms ?: 0L)

    fun showSnackBar(view: View, message: String) = Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()

    fun showInfoSnackBar(view: View, message: String) = Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()

    /** Wired or Bluetooth headphones are an output of the device. */
    fun isHeadphonesConnected(context: Context): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type in listOf(AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
        }
}
