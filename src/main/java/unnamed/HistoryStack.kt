/*
 * Tracks a current value with an undo stack: push saves the old value, pop restores the latest
 * one, clear restores initial then calls onReset.
 */
package unnamed

abstract class HistoryStack<T>(val initial: T) : HistoryContract<T> {

    override var current: T = initial
    private val history = mutableListOf<T>()

    abstract fun onReset()

    override fun push(state: T) {
        history.add(current)
        current = state
    }

    override fun pop() {
        // Throws IllegalStateException when nothing is saved.
        check(history.isNotEmpty())
        current = history.removeAt(history.lastIndex)
    }

    final override fun clear() {
        history.clear()
        current = initial
        onReset()
    }
}
