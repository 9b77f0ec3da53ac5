package unnamed

/**
 * Where a call of the app's API stands: LOADING until the answer comes, then SUCCESS or ERROR.
 */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}
