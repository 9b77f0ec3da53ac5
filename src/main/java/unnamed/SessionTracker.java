/*
 * Decides when a measurement session begins and records its start. checkForeground and onResume
 * both test whether the stored session has expired, mark a new session as pending in the host's
 * prefs, and call startSession. startSession logs the start event, stores the new session ID and
 * clears the pending mark. All three methods first check that they run on the worker thread, and
 * state passes between them only through those prefs.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Bundle;
import android.text.TextUtils;

/** Encapsulates session behavior. */
public final class SessionTracker {
    public final MeasurementComponent measurement;

    /** Checks if the app is in the foreground, and if so begins a session. */
    public final void checkForeground() {
        this.measurement.checkOnWorkerThread();
        // Expiry is judged against the current clock time; nothing happens while the session is
        // still live.
        if (this.measurement.host.getPrefs().isSessionExpired(this.measurement.host.getClock().currentTimeMillis())) {
            this.measurement.host.getPrefs().newSessionPending.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo =
                    new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // The pending mark is already set when the app is not in the foreground, so a later
            // onResume still starts the session.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                this.measurement.host.getLogger().verbose().log("Detected application was in foreground");
                // Started with isForeground false, so this path never adds the foreground marker.
                startSession(this.measurement.host.getClock().currentTimeMillis(), false);
            }
        }
    }

    /** Records activity at the given time and starts a session if one is pending. */
    public final void onResume(long timestamp, boolean isForeground) {
        this.measurement.checkOnWorkerThread();
        MeasurementComponent.prepare(this.measurement);
        if (this.measurement.host.getPrefs().isSessionExpired(timestamp)) {
            this.measurement.host.getPrefs().newSessionPending.set(true);
            SessionDataFlags.load();
            if (this.measurement.host.getConfig().isFlagEnabled(null, Flags.RESET_SESSION_DATA)) {
                this.measurement.host.getSessionData().reset();
            }
        }
        // Last-active time is updated on every call, whether or not the session expired, before
        // the pending check.
        this.measurement.host.getPrefs().lastActiveTime.set(timestamp);
        // Pending can be left over from an earlier call, such as checkForeground in the background
        // or startSession while disabled, not only from the expiry test above.
        if (this.measurement.host.getPrefs().newSessionPending.get()) {
            startSession(timestamp, isForeground);
        }
    }

    /** Starts a new session. */
    public final void startSession(long timestamp, boolean isForeground) {
        this.measurement.checkOnWorkerThread();
        // When the host is disabled nothing is written, so newSessionPending stays set and a later
        // call retries.
        if (this.measurement.host.isEnabled()) {
            this.measurement.host.getPrefs().lastActiveTime.set(timestamp);
            long elapsed = this.measurement.host.getClock().elapsedRealtime();
            this.measurement.host.getLogger().verbose().logValue("Session started, time", Long.valueOf(elapsed));
            // The session ID is the timestamp in whole seconds: 12345678 ms gives 12345, and the
            // remainder is dropped.
            Long sessionId = Long.valueOf(timestamp / 1000);
            this.measurement.host.getEventLogger().setUserProperty("auto", "", sessionId, timestamp);
            this.measurement.host.getPrefs().sessionId.set(sessionId);
            // Cleared only after the new ID is stored, so the pending mark and the stored ID
            // change together within this call.
            this.measurement.host.getPrefs().newSessionPending.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("", sessionId);

            // The foreground marker needs both the flag and the caller's isForeground.
            if (this.measurement.host.getConfig().isFlagEnabled(null, Flags.FOREGROUND_PARAM) && isForeground) {
                bundle.putLong("", 1L);
            }

            this.measurement.host.getEventLogger().logEvent("auto", "", timestamp, bundle);
            StoredParamFlags.load();
            // A second event carrying the stored parameter is logged only when this flag is on and
            // the stored value is neither null nor empty.
            if (this.measurement.host.getConfig().isFlagEnabled(null, Flags.STORED_PARAM_EVENT)) {
                String value = this.measurement.host.getPrefs().storedParam.get();
                if (!TextUtils.isEmpty(value)) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("", value);
                    this.measurement.host.getEventLogger().logEvent("auto", "", timestamp, bundle2);
                }
            }
        }
    }

    public SessionTracker(MeasurementComponent measurement) {
        this.measurement = measurement;
    }
}
