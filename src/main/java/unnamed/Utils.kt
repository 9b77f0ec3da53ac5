package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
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
}
