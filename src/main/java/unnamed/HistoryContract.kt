package unnamed

/** A state that can be pushed, popped back and cleared to its start. */
interface HistoryContract<T> {
    var current: T

    fun push(state: T)

    fun pop()

    fun clear()
}
