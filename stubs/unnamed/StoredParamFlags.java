package unnamed;

/** Stand-in for the analytics SDK's stored-parameter flag group; its flags are always loaded here. */
public final class StoredParamFlags {
    public static void load() {}
}
