package unnamed;

/** Stand-in for the analytics SDK's session-data flag group; its flags are always loaded here. */
public final class SessionDataFlags {
    public static void load() {}
}
