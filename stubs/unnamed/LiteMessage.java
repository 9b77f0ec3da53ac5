package unnamed;

/**
 * Stand-in for protobuf-lite's message runtime (GeneratedMessageLite): the served one takes a
 * MethodToInvoke where these messages pass its ordinal + 1, and builds a schema from the message
 * info, which RuntimeConfig keeps blanked. Methods: 1 is-initialized, 3 message info, 4 new mutable
 * instance, 5 new builder, 6 default instance.
 */
public abstract class LiteMessage implements Cloneable {
    /** Default instances and built messages are immutable; a builder copies them before a write. */
    boolean immutable;

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    protected static void registerDefaultInstance(Class<?> type, LiteMessage defaultInstance) {
        defaultInstance.immutable = true;
    }

    protected static Object newMessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        return new MessageInfo(defaultInstance, info, objects);
    }

    /** A mutable shallow copy; list fields are replaced, never changed in place. */
    LiteMessage mutableCopy() {
        try {
            LiteMessage copy = (LiteMessage) clone();
            copy.immutable = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The message's field layout: the info string and the field objects it names. */
    public static final class MessageInfo {
        public final LiteMessage defaultInstance;
        public final String info;
        public final Object[] objects;

        MessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
            this.defaultInstance = defaultInstance;
            this.info = info;
            this.objects = objects;
        }
    }
}
