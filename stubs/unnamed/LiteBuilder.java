package unnamed;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite.Builder over {@link LiteMessage}: it writes
 * into a new mutable instance and copies the message before writing once it has been built.
 */
public abstract class LiteBuilder {
    protected LiteMessage instance;

    protected LiteBuilder(LiteMessage defaultInstance) {
        this.instance = (LiteMessage) defaultInstance.dynamicMethod(4, null, null);
    }

    protected final void copyOnWrite() {
        if (instance.immutable) {
            instance = instance.mutableCopy();
        }
    }

    public LiteMessage build() {
        instance.immutable = true;
        return instance;
    }
}
