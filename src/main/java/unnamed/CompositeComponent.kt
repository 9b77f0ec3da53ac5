package unnamed

/** A component built by CompositeProvider from its nine parts; the module is resolved when first read. */
class CompositeComponent(
    val config: ConfigComponent,
    val module: Lazy<Any?>,
    val cache: CacheComponent,
    val store: StoreComponent,
    val clock: ClockComponent,
    val executor: ExecutorComponent,
    val lifecycle: LifecycleComponent,
    val schedule: ScheduleComponent,
    val context: ContextComponent
)

class ConfigComponent

class CacheComponent

class StoreComponent

class ClockComponent

class ExecutorComponent

class LifecycleComponent

class ScheduleComponent

class ContextComponent

object LazyProviders {
    /** Defers the provider's value to the first read and keeps it. */
    @JvmStatic
    fun lazy(provider: ValueProvider): Lazy<Any?> = kotlin.lazy(provider::provide)
}
