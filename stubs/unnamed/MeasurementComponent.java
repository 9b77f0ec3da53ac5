package unnamed;

/**
 * Stand-in for the analytics SDK's measurement component, which SessionTracker runs on: it hands on
 * the {@link MeasurementHost}. The SDK's worker thread and its set-up are not rebuilt.
 */
public class MeasurementComponent {
    public final MeasurementHost host;

    public MeasurementComponent(MeasurementHost host) {
        this.host = host;
    }

    /** The SDK runs its work on one worker thread; here the caller's thread is the worker. */
    public void checkOnWorkerThread() {}

    /** The SDK initializes the component first; this one is ready when constructed. */
    public static void prepare(MeasurementComponent component) {}
}
