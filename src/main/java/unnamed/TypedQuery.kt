package unnamed

/**
 * A query object to resolve values for a typed key.
 */
sealed class TypedQuery {

    /**
     * Checks whether this query accepts the given `key`.
     */
    abstract fun accepts(key: TypedKey<*>): Boolean

    /**
     * Resolves a value for the given `key`.
     */
    abstract fun <T> resolve(key: TypedKey<T>): T
}
