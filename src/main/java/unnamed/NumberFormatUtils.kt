package unnamed

import java.text.NumberFormat
import java.util.Locale

/** Formats numbers the way the app's Indonesian texts write them: 1.500 for 1500. */
object NumberFormatUtils {
    fun formatNumber(number: Int): String = NumberFormat.getNumberInstance(Locale("id", "ID")).format(number)
}
