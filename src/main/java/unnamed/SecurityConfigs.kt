package unnamed

/** How a NetworkRequestConfig secures the data it sends. */
class DataSecurityConfig {
    companion object {
        fun createDefault() = DataSecurityConfig()
    }
}

/** How a NetworkRequestConfig authorizes its requests. */
class AuthorizationConfig {
    companion object {
        fun createDefault() = AuthorizationConfig()
    }
}
