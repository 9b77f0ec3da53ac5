/*
 * Builds a Kotlin Pair from two values, as the infix to does.
 */
package unnamed

fun <A, B> pairOf(a: A, b: B): Pair<A, B> {
    return Pair(a, b)
}
