package noice.app.model.appconfig

/** The splash screen entry of the app's CDN config (AppCDNConfig.splash_config); no field is read yet. */
class SplashConfig
