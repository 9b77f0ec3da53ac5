package unnamed

import noice.app.rest.ApiClient

object CacheUtils {
    /** Drops the cached API answers about these ids (a catalog, a content), then calls back. */
    fun clearCache(keys: List<String>, callback: (Any?) -> Unit) {
        ApiClient.clearCache { url -> keys.any { url.contains(it) } }
        callback(null)
    }
}
