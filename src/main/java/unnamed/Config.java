/*
 * Defines a protobuf-lite style message with package-private fields and a single shared default
 * instance, which is registered with LiteMessage when the class loads. dynamicMethod answers the
 * base class by number: 1 returns the byte 1, 4 a fresh message, 5 a new ConfigBuilder, 6 the
 * default instance, and any other number null. Fields change only through the static setters, each
 * of which takes the target message as its first argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The message that {@link ConfigBuilder} builds: eleven strings, three longs, a flag, six ints and
 * a list of items. The builder writes through the static mutators.
 */
public final class Config extends LiteMessage implements MessageContract {
    /**
     * Static initializers run in textual order, so this instance exists before the static block
     * registers it.
     */
    private static final Config DEFAULT_INSTANCE = new Config();

    /**
     * Strings start as empty text rather than null, so an unset field reads as "".
     */
    String stringA = "", stringB = "", stringC = "", stringD = "", stringE = "", stringF = "",
            stringG = "", stringH = "", stringI = "", stringJ = "", stringK = "";
    /**
     * Numbers and the flag keep Java's zero and false defaults until a setter writes them.
     */
    long longA, longB, longC;
    boolean booleanA;
    int intA, intB, intC, intD, intE, intF;
    /**
     * This starts as an empty mutable list. addAllItems replaces the list object rather than
     * changing it.
     */
    List<Object> items = new ArrayList<>();

    static {
        LiteMessage.registerDefaultInstance(Config.class, DEFAULT_INSTANCE);
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 4:
                return new Config();
            case 5:
                return new ConfigBuilder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static Config getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each setter stores exactly what it is given, including null, with no check or conversion.
     */
    static void setStringA(Config config, String value) { config.stringA = value; }

    static void setStringB(Config config, String value) { config.stringB = value; }

    static void setStringC(Config config, String value) { config.stringC = value; }

    static void setStringD(Config config, String value) { config.stringD = value; }

    static void setStringE(Config config, String value) { config.stringE = value; }

    static void setStringF(Config config, String value) { config.stringF = value; }

    static void setStringG(Config config, String value) { config.stringG = value; }

    static void setStringH(Config config, String value) { config.stringH = value; }

    static void setStringI(Config config, String value) { config.stringI = value; }

    static void setStringJ(Config config, String value) { config.stringJ = value; }

    static void setStringK(Config config, String value) { config.stringK = value; }

    static void setLongA(Config config, long value) { config.longA = value; }

    static void setLongB(Config config, long value) { config.longB = value; }

    static void setLongC(Config config, long value) { config.longC = value; }

    static void setBooleanA(Config config, boolean value) { config.booleanA = value; }

    static void setIntA(Config config, int value) { config.intA = value; }

    static void setIntB(Config config, int value) { config.intB = value; }

    static void setIntC(Config config, int value) { config.intC = value; }

    static void setIntD(Config config, int value) { config.intD = value; }

    static void setIntE(Config config, int value) { config.intE = value; }

    static void setIntF(Config config, int value) { config.intF = value; }

    /** Appends to a new list, so a copy made before this write keeps its own items. */
    static void addAllItems(Config config, Iterable values) {
        // Copying first leaves the old list object unchanged. For example, with items [a] and
        // values [b, c], config.items becomes a new list [a, b, c] while the old list still holds
        // [a].
        List<Object> items = new ArrayList<>(config.items);
        for (Object value : values) {
            items.add(value);
        }
        config.items = items;
    }
}
