package unnamed

import java.time.LocalDate
import java.time.Period

/** Ages from the dates of birth the API sends (yyyy-MM-dd). */
object AgeCalculator {
    /** Whole years from [dob] to today; null when it is missing or not such a date. */
    fun calculateAge(dob: String?): Int? =
        dob?.let { runCatching { Period.between(LocalDate.parse(it), LocalDate.now()).years }.getOrNull() }
}
