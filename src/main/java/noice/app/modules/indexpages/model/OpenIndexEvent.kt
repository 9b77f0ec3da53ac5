package noice.app.modules.indexpages.model

/** Asks the home screen (on the app's bus) to open one of its pages: a user's, a subscription's details (coinSubs). */
data class OpenIndexEvent(val name: String, val id: String? = null, val source: String? = null, val coinSubs: String? = null)
