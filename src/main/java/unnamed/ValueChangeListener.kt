/*
 * Extends ValueListener with one callback that takes a ValueChange.
 */
package unnamed

interface ValueChangeListener : ValueListener {
    fun onValueChanged(valueChange: ValueChange)
}
