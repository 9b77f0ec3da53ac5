package unnamed

/**
 * An ordered stack containing 32-bit integer data.
 */
class IntStack {
    /**
     * Capacity starts at 10 and doubles when full: 10, 20, 40.
     */
    private var elements = IntArray(10)
    var size = 0
        private set

    /**
     * Clears all elements from the stack.
     */
    fun clear() {
        size = 0
    }

    /**
     * Returns `true` if the stack contains no elements.
     */
    val isEmpty: Boolean
        get() = size == 0

    /**
     * Returns the index of the first occurrence of `value`, searching from the
     * bottom of this stack, or -1 if it is not present.
     */
    fun indexOf(value: Int): Int {
        val size = size
        for (i in 0 until size) {
            if (elements[i] == value) {
                return i
            }
        }
        return -1
    }

    /**
     * The stack must not be empty; peek and pop then index -1 and throw.
     */
    fun peek(): Int {
        return elements[size - 1]
    }
    fun get(index:Int): Int {
        // The index is not checked against size, only against capacity.
        return elements[index]
    }

    fun peekOrDefault(defaultValue: Int): Int {
        return if (size > 0) peek() else defaultValue
    }

    fun pop(): Int {
        return elements[--size]
    }

    fun push(value: Int) {
        if (size >= elements.size) {
            elements = elements.copyOf(elements.size * 2)
        }
        elements[size++] = value
    }
}
