/*
 * Supplies a new ContextHolder around ContextSources.DEFAULT on each create() call. It delegates
 * to the static provideContextHolder, which first checks that the source is not null.
 */
package unnamed;

/**
 * Creates a {@link ContextHolder} around the shared {@link ContextSource}.
 */
public final class ContextProviderFactory implements InstanceFactory {

    public final ModuleRef module;

    @Override
    public Object create() {
        return provideContextHolder();
    }

    public static final ContextHolder provideContextHolder() {
        ContextSource source = ContextSources.DEFAULT;
        Checks.checkNotNull(source);
        return new ContextHolder(source);
    }

    public ContextProviderFactory(ModuleRef module) {
        this.module = module;
    }

}
