/*
 * Turns coin transaction history records into display values for a list row: background icons,
 * colors, sign visibility, amount text and localized labels. loadHistory passes its arguments
 * straight to the repository and returns that LiveData unchanged. The formatting methods each take
 * a possibly null history item. Those that look at type and status check the REWARD type before
 * any status, so a reward is shown as completed whatever its status says. A null item or missing
 * amount is treated as an amount of zero.
 */
package noice.app.modules.coins.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import noice.app.R
import noice.app.modules.coins.model.CoinTransactionHistory
import noice.app.rest.Resource
import unnamed.BaseResponse
import unnamed.BaseViewModel
import unnamed.CoinRepository
import unnamed.NumberFormatUtils
import unnamed.ResourceHelper

class CoinHistoryViewModel(
    application: Application, val repository: CoinRepository
) : BaseViewModel(application) {

    private val app = getApplication<Application>()

    fun loadHistory(
        userKey: String?,
        queryMap: Map<String, String>,
        allHistories: Boolean
    ): LiveData<Resource<BaseResponse<List<CoinTransactionHistory>>>> {
        return repository.getCoinHistory(userKey, queryMap, allHistories)
    }

    /**
     * A null history matches no branch and gets the jasper background, the same as FAILED or
     * CANCELLED entries.
     */
    fun getIconDrawable(history: CoinTransactionHistory?): Drawable? = when {
        history?.getType() == "REWARD" -> ResourceHelper.getDrawable(app, R.drawable.background_apple_green_100dp)
        history?.getStatus() == "COMPLETED" -> ResourceHelper.getDrawable(app, R.drawable.background_apple_green_100dp)
        history?.getStatus() == "PENDING" -> ResourceHelper.getDrawable(app, R.drawable.background_black600_100dp)
        else -> ResourceHelper.getDrawable(app, R.drawable.background_jasper_100dp)
    }

    /**
     * Uses the same order as getIconDrawable, so icon and status color always agree for a given
     * entry.
     */
    fun getStatusColor(history: CoinTransactionHistory?): Int = when {
        history?.getType() == "REWARD" -> ResourceHelper.getColor(app, R.color.light_green)
        history?.getStatus() == "COMPLETED" -> ResourceHelper.getColor(app, R.color.light_green)
        history?.getStatus() == "PENDING" -> ResourceHelper.getColor(app, R.color.text_grey2)
        else -> ResourceHelper.getColor(app, R.color.pink)
    }

    /**
     * TOP_UP and REWARD show the plus sign, and getMinusSignVisibility returns the exact opposite,
     * so exactly one sign is visible per row.
     */
    fun getPlusSignVisibility(history: CoinTransactionHistory?): Int =
        if (arrayOf("TOP_UP", "REWARD").contains(history?.getType())) View.VISIBLE else View.GONE

    fun getMetaDescription(history: CoinTransactionHistory?): String {
        // An empty description falls back to the generic label instead of leaving the row blank.
        return history?.getMeta()?.getDescription()?.takeIf { it.isNotEmpty() }?.toString() ?: app.getString(
            R.string.coin_transactions
        )
    }

    /**
     * Zero counts as incoming, so only a negative amount shows the outgoing icon.
     */
    fun getCoinIconRes(history: CoinTransactionHistory?): Int = when {
        (history?.getAmount() ?: 0) < 0 -> R.drawable.ic_coin_out
        else -> R.drawable.ic_coin_in
    }

    /**
     * REWARD wins over any status, and an unknown or null status yields an empty string.
     */
    fun getStatusText(history: CoinTransactionHistory?): String = when {
        history?.getType() == "REWARD" -> app.getString(R.string.present)
        history?.getStatus() == "PENDING" -> app.getString(R.string.not_yet_paid)
        history?.getStatus() == "COMPLETED" -> app.getString(R.string.succeed)
        history?.getStatus() == "FAILED" -> app.getString(R.string.fail)
        history?.getStatus() == "CANCELLED" -> app.getString(R.string.cancel_ind)
        else -> ""
    }

    /**
     * A positive amount gets an explicit plus, so 25 becomes "+" followed by the formatted 25.
     * Zero and negative amounts are formatted as they are.
     */
    fun getAmountText(history: CoinTransactionHistory?): String =
        when {
            (history?.getAmount() ?: 0) <= 0 -> NumberFormatUtils.formatNumber(history?.getAmount() ?: 0)
            else -> "+${NumberFormatUtils.formatNumber(history?.getAmount() ?: 0)}"
        }

    fun getAmountColor(history: CoinTransactionHistory?): Int = when (history?.getAmount() ?: 0 < 0) {
        true -> ResourceHelper.getColor(app, R.color.red)
        else -> ResourceHelper.getColor(app, R.color.dark_green)
    }

    /**
     * Zero is labelled as coins in, matching getCoinIconRes.
     */
    fun getDirectionLabel(history: CoinTransactionHistory?): String = when {
        (history?.getAmount() ?: 0) >= 0 -> app.getString(R.string.coins_in)
        else -> app.getString(R.string.coins_out)
    }

    fun getMinusSignVisibility(history: CoinTransactionHistory?): Int =
        if (arrayOf("TOP_UP", "REWARD").contains(history?.getType())) View.GONE else View.VISIBLE
}
