/*
 * Holds three mutable Int values that any holder can change in place.
 */
package unnamed

class IntTriple(
    var first: Int,
    var second: Int,
    var third: Int
)
