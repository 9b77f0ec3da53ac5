/*
 * A TreeSet that orders elements, and treats compare-equal ones as duplicates, by the given
 * comparator.
 */
package unnamed

import java.util.Comparator
import java.util.TreeSet

class ComparatorTreeSet<E>(comparator: Comparator<in E>): TreeSet<E>(comparator)
