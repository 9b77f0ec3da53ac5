/*
 * Stores integer intervals, duplicates allowed, and reports the smallest start and largest end
 * across them; both queries scan every entry and throw when the list is empty.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector

internal class IntervalList {

    private val intervals = MutableVector<Interval>(16)

    fun isEmpty(): Boolean = intervals.isEmpty()

    fun minStart(): Int {
        // Seeds with the last interval; for (3,5) and (1,4) minStart gives 1 and maxEnd gives 5.
        var initial = intervals.last().start
        intervals.forEach {
            if (it.start < initial) {
                initial = it.start
            }
        }
        require(initial >= 0)
        return initial
    }

    fun maxEnd(): Int {
        var initial = intervals.last().end
        intervals.forEach {
            if (it.end > initial) {
                initial = it.end
            }
        }
        return initial
    }

    fun addInterval(start: Int, end: Int): Interval {
        return Interval(start, end).also {
            intervals += it
        }
    }

    fun removeInterval(interval: Interval) {
        // Removes an interval equal by start and end, not only the same instance.
        intervals -= interval
    }

    class Interval(val start: Int, val end: Int) {
        init {
            // Empty intervals such as (2,2) pass; (3,1) or a negative start throws
            // IllegalArgumentException.
            require(start >= 0)
            require(end >= start)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Interval) return false

            if (start != other.start) return false
            if (end != other.end) return false

            return true
        }

        override fun hashCode(): Int {
            var result = start.hashCode()
            result = 31 * result + end.hashCode()
            return result
        }

        override fun toString(): String {
            return "Interval(start=$start, end=$end)"
        }
    }
}
