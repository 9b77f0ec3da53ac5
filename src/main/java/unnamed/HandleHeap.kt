package unnamed

/**
 * A handle-based min heap of integers that grows as needed.
 *
 * Each value in a heap is associated with an integer handle, and each
 * handle (within a given heap instance) is unique. Insertions into the
 * heap return handles which can be used to remove existing heap entries.
 */
internal class HandleHeap {

    /**
     * values and handles are parallel arrays in heap order, so index i holds one value and its
     * handle.
     */
    private var values: IntArray = IntArray(16)
    private var handles: IntArray = IntArray(16)

    // Free handle slots form a linked list: each free slot holds the next free one
    private var positions = IntArray(16) { it + 1 }

    /**
     * For a live handle, positions holds its heap index; for a free one, it holds the next free
     * handle.
     */
    private var size = 0
    private var freeHead = 0

    private fun swap(f: Int, s: Int) {
        var t = values[f]
        values[f] = values[s]
        values[s] = t

        t = handles[f]
        handles[f] = handles[s]
        handles[s] = t

        // Both handles' positions must follow the swap, or remove would look in the wrong slot.
        positions[handles[f]] = f
        positions[handles[s]] = s
    }

    private fun allocateSlot(): Int {
        // freeHead reaches positions.size only when every slot is in use. Doubling chains the new
        // tail (slot 16 points to 17, and so on), and copyInto then restores the old entries.
        if (freeHead >= positions.size) {
           val newSize = positions.size shl 1
           val newPositions = IntArray(newSize)
           for (i in 0 until newSize) {
              newPositions[i] = i + 1
           }
           positions.copyInto(newPositions)
           positions = newPositions

        }
        val h = freeHead
        freeHead = positions[h]
        return h
    }

    private fun freeSlot(h: Int) {
        positions[h] = freeHead
        freeHead = h
    }

    private fun siftUp(i: Int) {
        val a = values
        val v = a[i]
        var j = i
        while (j > 0) {
            // Parent index: j=5 gives ((6 shr 1) - 1) = 2, the same as (j-1)/2.
            val p = ((j + 1) shr 1) - 1
            if (a[p] <= v) break
            swap(p, j)
            j = p
        }
    }

    private fun siftDown(i: Int) {
        val a = values
        val v = a[i]
        var j = i
        // Only indices below size/2 have a child.
        while (j < (size shr 1)) {
            var c = (j + 1) shl 1
            val l = c - 1
            // Picks the smaller child, and the left one when the right is missing or not smaller.
            if (c >= size || a[c] >= a[l]) c = l
            if (a[c] >= v) break
            swap(c, j)
            j = c
        }
    }

    private fun ensureCapacity(minCapacity: Int) {
        if (minCapacity > values.size) {
            // A single doubling is enough, since insert grows the size by one.
            val newCap = values.size shl 1
            val newVals = IntArray(newCap)
            val newHandles = IntArray(newCap)
            values.copyInto(newVals)
            handles.copyInto(newHandles)
            values = newVals
            handles = newHandles
        }
    }

    // ---------- Public API ----------

    /**
     * Inserts an integer into this heap.
     *
     * @param val The value to insert.
     * @return The handle associated with the inserted value.
     */
    fun insert(`val`: Int): Int {
        ensureCapacity(size + 1)
        val i = size
        size++
        val handle = allocateSlot()
        values[i] = `val`
        handles[i] = handle
        positions[handle] = i
        siftUp(i)
        return handle
    }

    /**
     * Returns the smallest element in the heap, or the given
     * default integer value when empty.
     *
     * @param defaultValue The value to return if empty.
     * @return The smallest element, or default value when empty.
     */
    fun peek(defaultValue: Int): Int {
        return if (size > 0)
            values[0]
        else
            defaultValue
    }

    /**
     * Removes a specific element from the heap.
     *
     * @param handle Handle of the value added to the heap.
     */
    fun remove(handle: Int) {
        val i = positions[handle]
        // The last entry fills the gap and may be smaller or larger than its neighbours, so both
        // sifts run; at most one moves it. The handle must be live.
        swap(i, size - 1)
        size--
        siftUp(i)
        siftDown(i)
        // The handle goes back on the free list and may be returned by a later insert.
        freeSlot(handle)
    }

}
