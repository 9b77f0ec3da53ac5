/*
 * Gives SessionTracker one holder of each service for the life of the host: every getter returns
 * the same object, so a value written through one call is seen by the next, and a caller can read
 * the in-memory maps and lists back directly. Only the clock is real: DefaultClock gives wall
 * time, so session expiry follows the device's clock.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the analytics SDK's measurement services that SessionTracker uses: preferences,
 * flags, session data, user properties and events are kept in memory, the log goes to Logcat and
 * nothing is sent anywhere.
 */
public class MeasurementHost {
    private final Prefs prefs = new Prefs();
    private final Logger logger = new Logger();
    private final FlagConfig config = new FlagConfig();
    private final SessionData sessionData = new SessionData();
    private final EventLogger eventLogger = new EventLogger();
    private final boolean enabled;

    /** @param enabled whether analytics collection is on */
    public MeasurementHost(boolean enabled) {
        this.enabled = enabled;
    }

    public Prefs getPrefs() { return prefs; }

    public Clock getClock() { return DefaultClock.getInstance(); }

    public Logger getLogger() { return logger; }

    public FlagConfig getConfig() { return config; }

    public SessionData getSessionData() { return sessionData; }

    public EventLogger getEventLogger() { return eventLogger; }

    public boolean isEnabled() { return enabled; }

    public static final class Prefs {
        public final AtomicBoolean newSessionPending = new AtomicBoolean();
        public final AtomicLong lastActiveTime = new AtomicLong();
        public final AtomicLong sessionId = new AtomicLong();
        public final AtomicReference<String> storedParam = new AtomicReference<>();
        /** A session ends after 30 minutes without activity. */
        private static final long SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L;

        public boolean isSessionExpired(long timestamp) {
            return timestamp - lastActiveTime.get() > SESSION_TIMEOUT_MILLIS;
        }
    }

    public static final class Logger {
        public Logger verbose() { return this; }

        public void log(String message) { Log.v("Measurement", message); }

        public void logValue(String message, Object value) { Log.v("Measurement", message + ": " + value); }
    }

    /** The flags that are on (Flags names them); all are off at first. */
    public static final class FlagConfig {
        public final Set<String> enabledFlags = new HashSet<>();

        public boolean isFlagEnabled(String packageName, String flag) {
            return enabledFlags.contains(flag);
        }
    }

    public static final class SessionData {
        public final Map<String, Object> values = new HashMap<>();

        public void reset() { values.clear(); }
    }

    public static final class EventLogger {
        public final Map<String, Object> userProperties = new HashMap<>();
        public final List<Event> events = new ArrayList<>();

        public void setUserProperty(String origin, String name, Object value, long timestamp) {
            userProperties.put(name, value);
        }

        public void logEvent(String origin, String name, long timestamp, Bundle params) {
            events.add(new Event(origin, name, timestamp, params));
        }
    }

    public record Event(String origin, String name, long timestamp, Bundle params) {}
}
