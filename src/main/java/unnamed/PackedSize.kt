/*
 * Unpacks a width from the high 32 bits of one Long and a height from the low 32 bits, and ZERO is
 * 0 x 0.
 */
package unnamed

@JvmInline
internal value class PackedSize constructor(private val packedValue: Long) {
    val width: Int
        get() = (packedValue shr 32).toInt()

    val height: Int
        get() = (packedValue and 0xffffffffL).toInt()

    override fun toString(): String = "$width x $height"

    public companion object {
        val ZERO = PackedSize(0L)
    }
}
