package unnamed;

/** Builds a {@link RuntimeConfig}; the tag argument is unused. */
public final class RuntimeConfigBuilder extends LiteBuilder implements MessageContract {
    public RuntimeConfigBuilder(ConfigBuilderTag tag) {
        super(RuntimeConfig.getDefaultInstance());
    }
}
