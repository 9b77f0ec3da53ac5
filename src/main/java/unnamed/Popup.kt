/*
 * Contract for a popup that is updated, reset and dismissed, with a timestamp.
 */
package unnamed

interface Popup {
    fun update(timestamp: Long, duration: Long, alphaFactor: Float)
    fun reset()
    fun dismiss()
    val timestamp: Long
}
