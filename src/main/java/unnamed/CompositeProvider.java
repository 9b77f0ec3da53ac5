/*
 * Builds a new CompositeComponent from nine providers on each provide() call. Eight providers are
 * asked for their values right away, and each result is cast to the component type the constructor
 * expects. The module provider is passed wrapped by LazyProviders.lazy instead of being resolved
 * here. If a provider returns an object of the wrong type, the cast fails with ClassCastException
 * when provide runs.
 */
package unnamed;

/**
 * Creates a {@link CompositeComponent} from the values of its providers.
 */
public final class CompositeProvider implements ValueProvider {
  public final ValueProvider configProvider;
  public final ValueProvider moduleProvider;
  public final ValueProvider cacheProvider;
  public final ValueProvider storeProvider;
  public final ValueProvider clockProvider;
  public final ValueProvider executorProvider;
  public final ValueProvider lifecycleProvider;
  public final ValueProvider scheduleProvider;
  public final ValueProvider contextProvider;

  public CompositeProvider(
      ValueProvider configProvider,
      ValueProvider moduleProvider,
      ValueProvider cacheProvider,
      ValueProvider storeProvider,
      ValueProvider clockProvider,
      ValueProvider executorProvider,
      ValueProvider lifecycleProvider,
      ValueProvider scheduleProvider,
      ValueProvider contextProvider) {
    this.configProvider = configProvider;
    this.moduleProvider = moduleProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
    this.executorProvider = executorProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.scheduleProvider = scheduleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object provide() {
    // Each call builds a fresh component and asks the eight eagerly read providers again; no
    // result is cached in this class.
    return new CompositeComponent(
        (ConfigComponent) configProvider.provide(),
        LazyProviders.lazy(moduleProvider),
        (CacheComponent) cacheProvider.provide(),
        (StoreComponent) storeProvider.provide(),
        (ClockComponent) clockProvider.provide(),
        (ExecutorComponent) executorProvider.provide(),
        (LifecycleComponent) lifecycleProvider.provide(),
        (ScheduleComponent) scheduleProvider.provide(),
        (ContextComponent) contextProvider.provide());
  }
}
