/*
 * Holds the settings for a network request: a data-security config, an authorization config and a
 * connection-caching flag. Only the data-security config can be replaced after construction.
 */
package unnamed

class NetworkRequestConfig(
    private var networkDataSecurityConfig: DataSecurityConfig,
    private val networkAuthorizationConfig: AuthorizationConfig,
    private val shouldCacheConnection : Boolean) {

    companion object {
        /**
         * Combines each config's own default with connection caching turned on.
         */
        fun createDefault(): NetworkRequestConfig {
            return NetworkRequestConfig(
                DataSecurityConfig.createDefault(),
                AuthorizationConfig.createDefault(),
                true)
        }
    }

    fun getNetworkDataSecurityConfig(): DataSecurityConfig {
        return networkDataSecurityConfig
    }

    fun setNetworkDataSecurityConfig(value: DataSecurityConfig) {
        networkDataSecurityConfig = value
    }

    fun getNetworkAuthorizationConfig(): AuthorizationConfig {
        return networkAuthorizationConfig
    }

    fun getShouldCacheConnection(): Boolean {
        return shouldCacheConnection
    }

    /**
     * Builds its text through the getters, so it shows the data-security config as currently set.
     */
    override fun toString(): String {
        return "NetworkRequestConfig(networkDataSecurityConfig=${getNetworkDataSecurityConfig()}, networkAuthorizationConfig=${getNetworkAuthorizationConfig()}, shouldCacheConnection=${getShouldCacheConnection()})"
    }
}
