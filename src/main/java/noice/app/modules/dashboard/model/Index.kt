/*
 * Carries a grid span that defaults to 1 when omitted, though null is still allowed.
 */
package noice.app.modules.dashboard.model

data class Index(
    val span: Int? = 1
)
