/*
 * Checks every display value that CoinHistoryViewModel derives for a coin transaction row, using
 * the history the test API server returns. The local shown function gathers ten values per row.
 * The expected table lists them in the same order for the five served rows plus a null row, so one
 * assertion compares all sixty.
 */
package noice.app.modules.coins

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import noice.app.ApiTest
import noice.app.R
import noice.app.await
import noice.app.modules.coins.model.CoinTransactionHistory
import noice.app.modules.coins.viewmodel.CoinHistoryViewModel
import noice.app.payload
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoinHistoryViewModelTest : ApiTest() {

    /**
     * Resolves a colour resource to its int, so the expectations compare with what the view model
     * returns.
     */
    private fun color(id: Int) = ContextCompat.getColor(ApplicationProvider.getApplicationContext(), id)

    @Test
    fun historyRowsShowTheirIconColoursSignsAmountAndLabels() {
        val vm = viewModel<CoinHistoryViewModel>()
        val rows: List<CoinTransactionHistory?> = vm.loadHistory("u1", emptyMap(), false).await().payload
        assertEquals(listOf("REWARD", "TOP_UP", "TOP_UP", "PURCHASE", "PURCHASE"), rows.map { it?.getType() })

        // Order matters here: icon fill, status colour, plus and minus visibility, amount text and
        // colour, status text, coin icon, direction label and description.
        fun shown(h: CoinTransactionHistory?) = listOf(
            (vm.getIconDrawable(h) as GradientDrawable).color?.defaultColor, vm.getStatusColor(h),
            vm.getPlusSignVisibility(h), vm.getMinusSignVisibility(h), vm.getAmountText(h), vm.getAmountColor(h),
            vm.getStatusText(h), vm.getCoinIconRes(h), vm.getDirectionLabel(h), vm.getMetaDescription(h)
        )
        val on = View.VISIBLE
        val off = View.GONE
        val green = color(R.color.apple_green)
        val jasper = color(R.color.jasper)
        // Rows one to five follow the server order, and the sixth is the null entry appended at
        // the comparison. Amounts get a grouping dot ("+1.500"). An unpaid top-up keeps the plus
        // sign but turns grey. A null row mixes the out colours and minus sign with the in icon,
        // an amount of 0 in dark green and an empty status.
        val expected = listOf(
            listOf(green, color(R.color.light_green), on, off, "+50", color(R.color.dark_green), "Gift", R.drawable.ic_coin_in, "Coins in", "Daily check-in"),
            listOf(green, color(R.color.light_green), on, off, "+1.500", color(R.color.dark_green), "Succeeded", R.drawable.ic_coin_in, "Coins in", "Top up 1500 coins"),
            listOf(color(R.color.black600), color(R.color.text_grey2), on, off, "+500", color(R.color.dark_green), "Not yet paid", R.drawable.ic_coin_in, "Coins in", "Coin transaction"),
            listOf(jasper, color(R.color.pink), off, on, "-200", color(R.color.red), "Failed", R.drawable.ic_coin_out, "Coins out", "Episode 3"),
            listOf(jasper, color(R.color.pink), off, on, "-100", color(R.color.red), "Dibatalkan", R.drawable.ic_coin_out, "Coins out", "Coin transaction"),
            listOf(jasper, color(R.color.pink), off, on, "0", color(R.color.dark_green), "", R.drawable.ic_coin_in, "Coins in", "Coin transaction")
        )
        // Appending null checks the view model's fallback for a missing row.
        assertEquals(expected, (rows + null).map(::shown))
    }
}
