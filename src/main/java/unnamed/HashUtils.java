/*
 * Sums the hash codes of a set's elements, counting null as zero. The sum does not depend on
 * iteration order, and int overflow wraps.
 */
package unnamed;

import java.util.Set;

public final class HashUtils {
    public static int computeSetHash(Set set) {
        int hashCode = 0;
        for (Object object : set) {
            hashCode += object != null ? object.hashCode() : 0;
        }
        return hashCode;
    }
}
