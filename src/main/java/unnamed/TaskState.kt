/*
 * Enumerates four states: cleared, running, succeeded and failed.
 */
package unnamed

enum class TaskState {
    CLEARED,
    RUNNING,
    SUCCEEDED,
    FAILED
}
