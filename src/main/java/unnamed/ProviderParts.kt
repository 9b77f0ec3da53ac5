package unnamed

/** Creates an instance. */
interface InstanceFactory {
    fun create(): Any
}

/** The module that ContextProviderFactory belongs to. */
class ModuleRef

/** The module that EmptySetSupplier belongs to. */
class ProviderModule

/** A source of context for a ContextHolder. */
class ContextSource

object ContextSources {
    @JvmField val DEFAULT = ContextSource()
}

/** Holds a context source. */
class ContextHolder(val source: ContextSource)

object Checks {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}

object NullChecks {
    /** A provider may not return null. */
    @JvmStatic
    fun <T> requireNonNull(value: T?): T = value ?: throw NullPointerException("Cannot return null from a non-@Nullable provider")
}
