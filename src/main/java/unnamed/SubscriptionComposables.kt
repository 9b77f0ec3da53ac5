/*
 * Shared Compose pieces for the subscription screens: a top bar with a back button, a text whose
 * given phrases act as links, a yes/no dialog and a sheet body. The dialog keeps no visibility of
 * its own. It writes false into the MutableState it is handed, and the caller shows or hides it
 * from that same state. The link text tags each found phrase "highlight" and looks that tag up at
 * the tapped offset.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import noice.app.R

/** A screen's top bar: a back button and the title. */
@Composable
fun TopBar(modifier: Modifier, title: String, onBackClick: () -> Unit) {
    // The caller's modifier is applied first, and the full width and 8dp padding are added after
    // it, so constraints such as constrainAs still place the bar.
    Row(modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBackClick) { Text("←", color = TextPrimaryColor) }
        Text(title, style = AppTypography.titleStyle)
    }
}

/** The top bar under the name the cancel screen uses. */
@Composable
fun NoiceAppHeader(modifier: Modifier, backButton: () -> Unit, subtitle: String) = TopBar(modifier, subtitle, backButton)

/** A text whose highlighted parts (each occurrence of a highlight) are links: a tap on one gives it to onClick. */
@Composable
fun ClickableHighlightText(
    modifier: Modifier,
    text: String,
    highlights: List<String>,
    highlightColor: Color,
    underline: Boolean,
    fontSize: TextUnit,
    fontFamily: FontFamily,
    fontWeight: FontWeight,
    textColor: Color,
    lineHeight: TextUnit,
    letterSpacing: TextUnit,
    onClick: (String) -> Unit
) {
    val annotated = buildAnnotatedString {
        append(text)
        // Each highlight is escaped before it becomes a regex, so characters such as '.' or '+'
        // match literally. Matches of one highlight never overlap each other, but matches of
        // different highlights can.
        highlights.forEach { highlight ->
            Regex(Regex.escape(highlight)).findAll(text).forEach {
                // range.last is inclusive and addStyle takes an exclusive end, hence the +1. For
                // text "Read Terms now" and highlight "Terms", the match is 5..9 and the span
                // covers 5 until 10.
                addStyle(SpanStyle(color = highlightColor, textDecoration = if (underline) TextDecoration.Underline else null), it.range.first, it.range.last + 1)
                addStringAnnotation("highlight", highlight, it.range.first, it.range.last + 1)
            }
        }
    }
    // A tap looks up annotations at that single offset. Outside any highlight the list is empty
    // and onClick is not called. Where highlights overlap, the first annotation returned is passed
    // on.
    ClickableText(
        annotated,
        modifier,
        TextStyle(textColor, fontSize, fontWeight, fontFamily = fontFamily, letterSpacing = letterSpacing, lineHeight = lineHeight)
    ) { offset -> annotated.getStringAnnotations("highlight", offset, offset).firstOrNull()?.let { onClick(it.item) } }
}

/** Asks before going on: "no" closes it, "yes" closes it and proceeds. */
@Composable
fun ConfirmationDialog(title: String, message: String, dialogState: MutableState<Boolean>, onProceed: () -> Unit) {
    Column(Modifier.background(Color(0xFF1E1E1E), RoundedCornerShape(16.dp)).padding(16.dp)) {
        Text(title, style = AppTypography.heading)
        Text(message, Modifier.padding(top = 8.dp), style = AppTypography.body)
        Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.End) {
            // This only clears the state. The caller's check on that state is what removes the
            // dialog.
            TextButton(onClick = { dialogState.value = false }) { Text(stringResource(R.string.tidak), color = TextPrimaryColor) }
            // The state is cleared first and onProceed runs after it, within the same click.
            TextButton(onClick = { dialogState.value = false; onProceed() }) { Text(stringResource(R.string.yes), color = TextPrimaryColor) }
        }
    }
}

/** The sheet the package detail screen opens once the subscription is cancelled. */
@Composable
fun PackageDetailSheetContent(isCancelled: State<Boolean?>?) {
    Column(Modifier.fillMaxWidth().background(Color(0xFF1E1E1E)).padding(24.dp)) {
        // A null state, a null value and false all leave the column empty, though still padded.
        if (isCancelled?.value == true) {
            Text(stringResource(R.string.subscription_cancelled), style = AppTypography.heading)
            Text(stringResource(R.string.subscription_cancelled_desc), Modifier.padding(top = 8.dp), style = AppTypography.body)
        }
    }
}
