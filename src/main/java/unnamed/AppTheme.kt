/*
 * Fixed colors for the app's dark screens and the text styles built on them, all in one bundled
 * font family.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import noice.app.R

/**
 * Each color is written as 0xAARRGGBB, and the leading FF makes it fully opaque.
 */
val DividerColor = Color(0xFF3A3A3A)
val LightTextColor = Color(0xFFBDBDBD)
val ButtonBorderColor = Color(0xFFFFD54F)
val DarkTextColor = Color(0xFF121212)
val TextPrimaryColor = Color(0xFFFFFFFF)
val TextSecondaryColor = Color(0xFF9E9E9E)

/** The app's text styles on its dark screens, in its font. */
object AppTypography {
    // One Font is given with no weight, so the family holds a single face and the SemiBold and
    // Medium weights below may be synthesized from it.
    private val font = FontFamily(Font(R.font.readex_pro))

    val titleStyle = TextStyle(color = TextPrimaryColor, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = font)
    val labelStyle = TextStyle(color = TextPrimaryColor, fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = font)
    // buttonStyle, label and caption set no color, so their color comes from where they are used,
    // such as Compose's local content color.
    val buttonStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = font)
    val heading = TextStyle(color = TextPrimaryColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = font)
    val body = TextStyle(color = TextSecondaryColor, fontSize = 14.sp, fontFamily = font)
    val label = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = font)
    val caption = TextStyle(fontSize = 12.sp, fontFamily = font)

    /** The styles of the current theme (there is one). */
    fun current() = this
}
