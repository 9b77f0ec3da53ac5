package noice.app.enums

/** Where a store transaction stands when it is validated. */
enum class TransactionStatus { COMPLETED }

/** How a month is written in a date: THREE_LETTER gives "01 Jan 2030". */
enum class MonthFormat(val pattern: String) { THREE_LETTER("dd MMM yyyy") }

/** A user's action on an entity, as the API names it. */
enum class UserAction(private val action: String) {
    LIKE("like"),
    DISLIKE("dislike"),
    FOLLOW("follow");

    fun getAction() = action
}
