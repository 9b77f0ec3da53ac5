package unnamed;

/** Stand-in for the analytics SDK's feature-flag keys that SessionTracker reads. */
public final class Flags {
    public static final String RESET_SESSION_DATA = "measurement.reset_session_data";
    public static final String FOREGROUND_PARAM = "measurement.session_start_foreground_param";
    public static final String STORED_PARAM_EVENT = "measurement.session_stored_param_event";
}
