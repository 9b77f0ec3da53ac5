package noice.app.model.appconfig

/**
 * The app's remote config: the links the app opens (e.g. the premium FAQ page).
 */
data class AppConfig(val app_links: AppLinks?) {
    data class AppLinks(val premium_faq: String?)
}
