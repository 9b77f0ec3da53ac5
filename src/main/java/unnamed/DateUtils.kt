package unnamed

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import noice.app.enums.MonthFormat

object DateUtils {
    /** An API date ("2030-01-01" or with a time) as the format writes it; an empty text when it is no date. */
    fun formatDate(date: String, format: MonthFormat): String {
        val day = runCatching { LocalDate.parse(date) }.recoverCatching { OffsetDateTime.parse(date).toLocalDate() }.getOrNull()
        return day?.format(DateTimeFormatter.ofPattern(format.pattern, Locale.ENGLISH)).orEmpty()
    }
}
