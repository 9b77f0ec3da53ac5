/*
 * Supplies an empty Set through get, returning Collections.emptySet on every call; since that set
 * is immutable, adding to it throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetSupplier implements ValueProvider {
    public final ProviderModule module;

    public EmptySetSupplier(ProviderModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        Set set = Collections.emptySet();
        NullChecks.requireNonNull(set);
        return set;
    }
}
