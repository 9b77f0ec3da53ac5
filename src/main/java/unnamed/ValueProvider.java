package unnamed;

import javax.inject.Provider;

/**
 * Provides a value. Implementations override either {@link #provide()} or {@link #get()}; each
 * answers through the other.
 */
public interface ValueProvider extends Provider<Object> {
    @Override
    default Object get() {
        return provide();
    }

    default Object provide() {
        return get();
    }
}
