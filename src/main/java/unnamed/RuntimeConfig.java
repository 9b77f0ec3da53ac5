/*
 * Defines a message type with header, config and settings sections, a bit field, and a timeout
 * that starts at 1000. It is backed by one shared default instance, which is registered with
 * LiteMessage when the class loads, and dynamicMethod maps request numbers to results.
 */
package unnamed;

public final class RuntimeConfig extends LiteMessage implements MessageContract {

    private static final RuntimeConfig DEFAULT_INSTANCE = new RuntimeConfig();

    private int bitField0_;

    private HeaderSection headerField;

    private ConfigSection configField;

    private SettingsSection settingsField;

    private int timeoutMillis_ = 1000;

    static {
        // Registration uses the instance created above, so DEFAULT_INSTANCE must stay declared
        // before this static block.
        LiteMessage.registerDefaultInstance(RuntimeConfig.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The switch is on method minus one: 1 gives the byte 1, 3 gives message info built from
        // the default instance, 4 a new empty message, 5 a new builder, 6 the shared default, and
        // any other number, 2 included, gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                {
                    Object[] objects = {"", "", "", FieldVerifier.INSTANCE, "", ""};
                    return LiteMessage.newMessageInfo(DEFAULT_INSTANCE,
                            "",
                            objects);
                }
            case 3:
                return new RuntimeConfig();
            case 4:
                return new RuntimeConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static RuntimeConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
