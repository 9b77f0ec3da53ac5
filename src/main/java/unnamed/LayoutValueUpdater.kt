/*
 * Callback that takes a value plus two value-to-float maps labelled from and to.
 */
package unnamed

interface LayoutValueUpdater<T> {
    fun updateValues(value: T, from: Map<T, Float>, to: Map<T, Float>)
}
