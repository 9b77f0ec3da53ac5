/*
 * Builds a full-screen cancellation page for a subscription in Compose, inside a ConstraintLayout.
 * A header with a back action sits at the top, followed by a heading and a description that
 * includes the subscription's formatted end date. Below them, four icon-and-text rows list lost
 * benefits, and a button at the bottom logs an analytics event and then switches on a shared
 * dialog flag. While that flag reads true, a ConfirmationDialog is shown that receives the flag
 * and the caller's proceed callback.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import noice.app.R
import noice.app.enums.MonthFormat
import noice.app.modules.subscription.viewmodels.SubscriptionCancelViewModel

/**
 * Draws the screen from viewModel's subscription and its showDialog holder, both read through safe
 * calls. With a null viewModel the layout still renders, but the button only logs its event and
 * never opens the dialog. backClick is called only by the header, and proceedButton only by the
 * confirmation dialog.
 */
@Composable
fun SubscriptionCancelScreen(
    viewModel: SubscriptionCancelViewModel?,
    backClick: () -> Unit,
    proceedButton: () -> Unit
) {

    // Every child below positions itself against this parent or against sibling refs, so nothing
    // here stacks automatically.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.black)),
    ) {
        // Refs are bound by position in this list.
        val (
            subscriptionCancelTitle,
            subcriptionCancelDescriptionTitle,
            subscriptionCancelDescription,
            adBenefitRow,
            vipBenefitRow,
            videoBenefitRow,
            downloadBenefitRow,
            cancelButton
        ) = createRefs()

        // Pinned to the parent's top edge and spanning its full width with no margins; every later
        // block hangs below it.
        NoiceAppHeader(
            modifier = Modifier
                .constrainAs(subscriptionCancelTitle) {
                    top.linkTo(parent.top, margin = 0.dp)
                    start.linkTo(parent.start, margin = 0.dp)
                    end.linkTo(parent.end, margin = 0.dp)
                },
            backButton = backClick,
            subtitle = stringResource(id = R.string.unsubscribe),
        )

        // fillToConstraints makes the width equal the space between the 16dp side margins rather
        // than the text's own width. The text can then wrap, and the rows below can borrow these
        // edges.
        Text(
            modifier = Modifier
                .constrainAs(subcriptionCancelDescriptionTitle) {
                    width = Dimension.fillToConstraints
                    top.linkTo(subscriptionCancelTitle.bottom, margin = 16.dp)
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                },
            text = stringResource(id = R.string.cancel_screen_title),
            style = AppTypography.current().heading
        )

        // Links start and end to the heading instead of the parent, so it inherits the heading's
        // 16dp inset without repeating the margin.
        Text(
            modifier = Modifier
                .constrainAs(subscriptionCancelDescription) {
                    width = Dimension.fillToConstraints
                    top.linkTo(subcriptionCancelDescriptionTitle.bottom, margin = 8.dp)
                    start.linkTo(subcriptionCancelDescriptionTitle.start, margin = 0.dp)
                    end.linkTo(subcriptionCancelDescriptionTitle.end, margin = 0.dp)
                },
            text = stringResource(id = R.string.sub_cancel_desc, DateUtils.formatDate(
                viewModel?.subscription?.endDate.toString(), MonthFormat.THREE_LETTER)),
            style = AppTypography.current().body
        )

        // The first benefit row sits 20dp below the description; each following row is 16dp below
        // the one before, forming a vertical chain. If a row is reordered or removed, the next
        // row's top link must be moved to point at the new predecessor.
        Row(
            modifier = Modifier
                .constrainAs(adBenefitRow) {
                    width = Dimension.fillToConstraints
                    top.linkTo(subscriptionCancelDescription.bottom, margin = 20.dp)
                    start.linkTo(subcriptionCancelDescriptionTitle.start, margin = 0.dp)
                    end.linkTo(subcriptionCancelDescriptionTitle.end, margin = 0.dp)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each icon is fixed at 48 by 48dp. Vertical centring in the Row keeps it level with
            // the two-line text block beside it.
            Image(
                painter = painterResource(id = R.drawable.ad_cross_icon),
                contentDescription = stringResource(id = R.string.app_name),
                modifier = Modifier
                    .width(48.dp)
                    .height(48.dp)
            )

            // The 8dp start padding gaps the text from the icon. The label comes first, then a
            // caption 8dp below it in the secondary colour, and rows two to four repeat the same
            // structure.
            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.advertisement),
                    color = TextPrimaryColor,
                    style = AppTypography.current().label
                )

                Text(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    text = stringResource(id = R.string.benefit_removed_desc1),
                    color = TextSecondaryColor,
                    style = AppTypography.current().caption
                )
            }
        }

        // Same layout as the first row but chained to adBenefitRow's bottom.
        Row(
            modifier = Modifier
                .constrainAs(vipBenefitRow) {
                    width = Dimension.fillToConstraints
                    top.linkTo(adBenefitRow.bottom, margin = 16.dp)
                    start.linkTo(subcriptionCancelDescriptionTitle.start, margin = 0.dp)
                    end.linkTo(subcriptionCancelDescriptionTitle.end, margin = 0.dp)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.benefit_removed_2),
                contentDescription = stringResource(id = R.string.app_name),
                modifier = Modifier
                    .width(48.dp)
                    .height(48.dp)
            )

            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.vip_content),
                    color = TextPrimaryColor,
                    style = AppTypography.current().label
                )

                Text(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    text = stringResource(id = R.string.benefit_removed_desc2),
                    color = TextSecondaryColor,
                    style = AppTypography.current().caption
                )
            }
        }

        // Chained to vipBenefitRow's bottom.
        Row(
            modifier = Modifier
                .constrainAs(videoBenefitRow) {
                    width = Dimension.fillToConstraints
                    top.linkTo(vipBenefitRow.bottom, margin = 16.dp)
                    start.linkTo(subcriptionCancelDescriptionTitle.start, margin = 0.dp)
                    end.linkTo(subcriptionCancelDescriptionTitle.end, margin = 0.dp)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.benefit_removed_3),
                contentDescription = stringResource(id = R.string.app_name),
                modifier = Modifier
                    .width(48.dp)
                    .height(48.dp)
            )

            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.video_content),
                    color = TextPrimaryColor,
                    style = AppTypography.current().label
                )

                Text(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    text = stringResource(id = R.string.benefit_removed_desc3),
                    color = TextSecondaryColor,
                    style = AppTypography.current().caption
                )
            }
        }

        // The last row in the chain, linked to videoBenefitRow. The cancel button is not
        // constrained against it.
        Row(
            modifier = Modifier
                .constrainAs(downloadBenefitRow) {
                    width = Dimension.fillToConstraints
                    top.linkTo(videoBenefitRow.bottom, margin = 16.dp)
                    start.linkTo(subcriptionCancelDescriptionTitle.start, margin = 0.dp)
                    end.linkTo(subcriptionCancelDescriptionTitle.end, margin = 0.dp)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.benefit_removed_4),
                contentDescription = stringResource(id = R.string.app_name),
                modifier = Modifier
                    .width(48.dp)
                    .height(48.dp)
            )

            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.download),
                    color = TextPrimaryColor,
                    style = AppTypography.current().label
                )

                Text(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    text = stringResource(id = R.string.benefit_removed_desc4),
                    color = TextSecondaryColor,
                    style = AppTypography.current().caption
                )
            }
        }

        // remember keeps the holder taken from viewModel on the first composition and keeps
        // returning it on later recompositions, even if a different viewModel is passed in. The
        // click handler and the dialog below both use this same reference.
        val showDialog = remember { viewModel?.showDialog }

        // A null viewModel makes every parameter null, but the event is still tracked. The event
        // is always tracked before the flag is set, so it is logged even when no dialog follows.
        Button(
            onClick = {
                // Track the cancel click before asking for confirmation
                val event = AnalyticsEvent.newEvent()
                event.addParam("package id", viewModel?.subscription?.packageId)
                event.addParam("package name", viewModel?.subscription?.packageName)
                event.addParam("price coin", viewModel?.subscription?.priceCoin)
                event.addParam("expire period", viewModel?.subscription?.expirePeriod)
                event.track("cancel subscription clicked")
                showDialog?.value = true
            },
            modifier = Modifier
                .height(52.dp)
                .constrainAs(cancelButton) {
                    // Anchored only to the parent's bottom with 16dp margins on three sides, so
                    // its position does not depend on how tall the content above is.
                    width = Dimension.fillToConstraints
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    bottom.linkTo(parent.bottom, margin = 16.dp)
                },
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.dull_yellow))
        ) {
            // Unlike every other text on this screen, this label is a literal rather than a string
            // resource.
            Text(text = "Proceed to Cancel")
        }

        // The comparison with true treats both a null holder and a false value as hidden. This
        // check is re-evaluated each time the composable recomposes.
        if (showDialog?.value == true) {
            // The dismiss request does nothing, so a back press or an outside tap will not close
            // the dialog. Its visibility changes only through showDialog's value, and
            // ConfirmationDialog is given that holder as dialogState.
            Dialog(onDismissRequest = {}) {
                // The first two arguments are positional title and description strings. onProceed
                // forwards the caller's proceedButton unchanged, so any actual cancellation
                // happens outside this screen.
                ConfirmationDialog(
                    stringResource(id = R.string.unsubscribe_process),
                    stringResource(id = R.string.unsubscribe_desc),
                    dialogState = showDialog,
                    onProceed = proceedButton
                )
            }
        }
    }

}
