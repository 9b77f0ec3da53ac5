/*
 * Renders a subscription package detail page inside a modal bottom sheet layout, driven by the
 * holders in DetailState. The status holder feeds the title, auto-update value, end date and
 * action button. A separate cancellation flag drives the sheet: the flag turning true shows it,
 * turning false hides it, and each move to Hidden is reported through onSheetDismiss. System back
 * first closes an expanded sheet and otherwise finishes the host activity, setting RESULT_OK when
 * the package is cancelled. Button and support-text taps go straight to the caller's lambdas.
 */
package unnamed

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.launch
import noice.app.R
import noice.app.enums.MonthFormat
import java.util.Locale

/**
 * state may be null, and every read then falls back. The title shows the my_package string, the
 * cancelled checks act as not cancelled, and the sheet effect does nothing because both of its
 * comparisons fail on null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PackageDetailScreen(
    state: DetailState?,
    onSheetDismiss: () -> Unit,
    backClick: () -> Unit,
    supportEmailClick: (String) -> Unit,
    actionButtonClick: () -> Unit,
) {
    // remember has no key, so the holder from the first composition is kept even if a different
    // state is passed later. Reading .value below still follows that one holder.
    val subscriptionData = remember { state?.status }
    // This holder is captured from the first composition in the same way as status. It alone
    // drives the sheet, while status.isCancelled drives the texts and button colours, so the two
    // can disagree if they are updated separately.
    val isCancelled = remember { state?.isCancelledState }
    // skipHalfExpanded = true makes show() go straight to Expanded. The sheet therefore only rests
    // in Hidden or Expanded, which are the two values that BackHandler and the effects below
    // compare against.
    val sheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // hide() is a suspend function and the BackHandler callback is not, so it is launched in this
    // composition-bound scope, which is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // BackHandler is enabled with no condition, so every system back press is consumed here. If
    // Utils.getActivity finds no activity, the press closes nothing.
    BackHandler {
        if (sheetState.currentValue == ModalBottomSheetValue.Expanded) {
            coroutineScope.launch {
                sheetState.hide()
            }
        } else {
            val activity = Utils.getActivity(context)
            activity?.let {
                // The result is set only for a cancelled package. Otherwise the activity finishes
                // with whatever result was set earlier, which on Android defaults to
                // RESULT_CANCELED.
                if (subscriptionData?.value?.isCancelled == true) {
                    activity.setResult(Activity.RESULT_OK)
                }
                activity.finish()
            }
        }
    }

    // Notifies the caller each time the sheet changes to hidden
    var lastSheetValue = remember { sheetState.currentValue }
    // Keyed on Unit, this collector starts once and runs for the screen's lifetime. It captured
    // lastSheetValue from the first composition, and each recomposition makes a fresh local that
    // it never reads. Example: Hidden to Expanded only records the value, and Expanded to Hidden
    // records it and calls onSheetDismiss once.
    LaunchedEffect(Unit) {
        snapshotFlow { sheetState.currentValue }
            .collect { currentState ->
                if (lastSheetValue != currentState) {
                    lastSheetValue = currentState
                    if (currentState == ModalBottomSheetValue.Hidden) {
                        onSheetDismiss()
                    }

                }
            }
    }

    // The effect restarts whenever the flag's value changes. If it goes from false to true while
    // the sheet is Hidden, show() runs. If it goes from true to false while the sheet is Expanded,
    // hide() runs. If the user swipes the sheet away while the flag stays true, the key does not
    // change, so the sheet stays hidden until the flag changes again.
    LaunchedEffect(isCancelled?.value) {
        if (isCancelled?.value == false && sheetState.currentValue == ModalBottomSheetValue.Expanded) {
            sheetState.hide()
        } else if (isCancelled?.value == true && sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            sheetState.show()
        }
    }

    // The sheet content receives the same remembered isCancelled holder, so it reads the flag that
    // opened it.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            PackageDetailSheetContent(isCancelled)
        },
        sheetShape = RoundedCornerShape(16.dp)
    ) {
        // Rows use two columns. Labels align their start to statusLabel, which sits 16dp from the
        // parent's start. Values align their end to activeLabel, which sits 16dp from the parent's
        // end. Each value is centred vertically on its label's top and bottom.
        ConstraintLayout(modifier = Modifier.background(Color.Black).fillMaxSize()) {
            val (toolbar, image, title, statusLabel, activeLabel, autoUpdateLabel, autoUpdateValue,
                activePeriodLabel, activePeriodValue, methodLabel, methodRow, divider, needHelp,
                helpText, actionButton) = createRefs()

            TopBar(
                Modifier.constrainAs(toolbar) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
                stringResource(R.string.my_package),
                onBackClick = backClick
            )

            Image(
                painter = painterResource(R.drawable.sub_detail_image),
                contentDescription = stringResource(R.string.app_name),
                modifier = Modifier.constrainAs(image) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(toolbar.bottom, 24.dp)
                }
            )

            // A missing status or a null title falls back to the same my_package string used in
            // the top bar.
            Text(
                text = subscriptionData?.value?.title ?: stringResource(R.string.my_package),
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(image.bottom, 16.dp)
                },
                style = AppTypography.titleStyle
            )

            Text(
                text = stringResource(R.string.package_status),
                modifier = Modifier.constrainAs(statusLabel) {
                    start.linkTo(parent.start, 16.dp)
                    top.linkTo(title.bottom, 32.dp)
                },
                color = colorResource(R.color.neutral_grey),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.readex_pro))
            )

            // This badge is shown whatever the cancellation state. It is also the right-hand
            // anchor: the value texts, the method row and the button's end all link to its end.
            Text(
                text = stringResource(R.string.active_label),
                modifier = Modifier
                    .constrainAs(activeLabel) {
                        end.linkTo(parent.end, 16.dp)
                        top.linkTo(statusLabel.top)
                        bottom.linkTo(statusLabel.bottom)
                    }
                    .background(colorResource(R.color.dark_green1), RoundedCornerShape(4.dp))
                    .padding(start = 8.dp, end = 8.dp),
                style = AppTypography.labelStyle
            )

            Text(
                text = stringResource(R.string.auto_update),
                modifier = Modifier.constrainAs(autoUpdateLabel) {
                    start.linkTo(statusLabel.start)
                    top.linkTo(statusLabel.bottom, 16.dp)
                },
                color = colorResource(R.color.neutral_grey),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.readex_pro))
            )

            // A cancelled package shows the tidak string. Anything else, including a null status,
            // shows the yes string.
            Text(
                text = if (subscriptionData?.value?.isCancelled == true) {
                    stringResource(R.string.tidak)
                } else {
                    stringResource(R.string.yes)
                },
                modifier = Modifier.constrainAs(autoUpdateValue) {
                    end.linkTo(activeLabel.end)
                    top.linkTo(autoUpdateLabel.top)
                    bottom.linkTo(autoUpdateLabel.bottom)
                },
                color = colorResource(R.color.white),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.readex_pro))
            )

            Text(
                text = stringResource(R.string.active_period),
                modifier = Modifier.constrainAs(activePeriodLabel) {
                    start.linkTo(statusLabel.start)
                    top.linkTo(autoUpdateLabel.bottom, 16.dp)
                },
                color = colorResource(R.color.neutral_grey),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.readex_pro))
            )

            Text(
                text = DateUtils.formatDate(
                    subscriptionData?.value?.endDate.toString(),
                    MonthFormat.THREE_LETTER
                ),
                modifier = Modifier.constrainAs(activePeriodValue) {
                    end.linkTo(activeLabel.end)
                    top.linkTo(activePeriodLabel.top)
                    bottom.linkTo(activePeriodLabel.bottom)
                },
                color = colorResource(R.color.white),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.readex_pro))
            )

            Text(
                text = stringResource(R.string.subscription_method),
                modifier = Modifier.constrainAs(methodLabel) {
                    start.linkTo(activePeriodLabel.start)
                    top.linkTo(activePeriodLabel.bottom, 16.dp)
                },
                color = colorResource(R.color.neutral_grey),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(Font(R.font.readex_pro))
            )

            Row(
                modifier = Modifier
                    .constrainAs(methodRow) {
                        end.linkTo(activeLabel.end)
                        top.linkTo(methodLabel.top)
                        bottom.linkTo(methodLabel.bottom)
                    }
                    .background(Color.Transparent)
                    .padding(0.dp)
            ) {
                // Unlike the other fields, this reads the state parameter directly rather than the
                // remembered holder, so it follows a newly passed state. The method is lowercased
                // with Locale.ROOT so the default locale's case rules cannot change it before it
                // is compared with the PaymentType values. A null or unmatched method gives empty
                // text.
                val paymentText =
                    if (state?.status?.value?.paymentMethod?.lowercase(Locale.ROOT) == PaymentType.VOUCHER.value) {
                        stringResource(R.string.kode_voucher)
                    } else if (state?.status?.value?.paymentMethod?.lowercase(Locale.ROOT) == PaymentType.COIN.value) {
                        stringResource(R.string.coin)
                    } else if (state?.status?.value?.paymentMethod?.lowercase(Locale.ROOT) == PaymentType.IAP_ANDROID.value) {
                        stringResource(R.string.google_pay)
                    } else {
                        ""
                    }
                // This uses the same matching chain as the text above, but an unmatched or null
                // method falls back to the coin icon. Such a method shows that icon next to empty
                // text.
                val paymentIcon =
                    if (state?.status?.value?.paymentMethod?.lowercase(Locale.ROOT) == PaymentType.VOUCHER.value) {
                        painterResource(R.drawable.ic_voucher)
                    } else if (state?.status?.value?.paymentMethod?.lowercase(Locale.ROOT) == PaymentType.COIN.value) {
                        painterResource(R.drawable.ic_noice_coin)
                    } else if (state?.status?.value?.paymentMethod?.lowercase(Locale.ROOT) == PaymentType.IAP_ANDROID.value) {
                        painterResource(R.drawable.googleg_standard_color_18)
                    } else {
                        painterResource(R.drawable.ic_noice_coin)
                    }
                Text(
                    text = paymentText,
                    color = colorResource(R.color.white),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = FontFamily(Font(R.font.readex_pro))
                )
                // The spacer gives a fixed 8dp gap between the method name and its icon.
                Spacer(Modifier.width(8.dp))
                // ContentScale.None draws the icon at its intrinsic size without scaling.
                Image(
                    painter = paymentIcon,
                    contentDescription = "image description",
                    contentScale = ContentScale.None
                )
            }

            // The divider sits 32dp below the method label, not below methodRow. A method row
            // taller than its label could therefore come close to it.
            Divider(
                modifier = Modifier.constrainAs(divider) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(methodLabel.bottom, 32.dp)
                },
                color = DividerColor
            )

            Text(
                text = stringResource(R.string.need_help),
                modifier = Modifier.constrainAs(needHelp) {
                    top.linkTo(divider.bottom, 16.dp)
                    start.linkTo(statusLabel.start)
                },
                color = LightTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight(600),
                fontFamily = FontFamily(Font(R.font.readex_pro)),
                letterSpacing = 0.5.sp,
                lineHeight = 15.sp
            )

            // Arguments are passed by position. supportEmailClick is forwarded unchanged as the
            // String callback, so what happens on a tap is decided by the caller.
            ClickableHighlightText(
                Modifier.constrainAs(helpText) {
                    top.linkTo(needHelp.bottom, 8.dp)
                    start.linkTo(statusLabel.start)
                },
                stringResource(R.string.coin_detail_help_str_normal),
                listOf("support@mail.example"),
                colorResource(R.color.dull_yellow),
                true,
                14.sp,
                FontFamily(Font(R.font.readex_pro)),
                FontWeight(400),
                LightTextColor,
                17.sp,
                0.1.sp,
                supportEmailClick
            )

            // Both states use the same actionButtonClick. The caller has to check the state itself
            // to decide between subscribing again and unsubscribing.
            Button(
                onClick = actionButtonClick,
                modifier = Modifier
                    .height(52.dp)
                    .constrainAs(actionButton) {
                        // fillToConstraints stretches the button between statusLabel.start and
                        // activeLabel.end. That gives the parent width minus 16dp on each side,
                        // for example 360dp minus 32dp equals 328dp.
                        width = Dimension.fillToConstraints
                        start.linkTo(statusLabel.start)
                        end.linkTo(activeLabel.end)
                        top.linkTo(helpText.bottom, 24.dp)
                    },
                shape = RoundedCornerShape(14.dp),
                border = BorderStroke(
                    2.dp,
                    if (subscriptionData?.value?.isCancelled == true) {
                        colorResource(R.color.dull_yellow)
                    } else {
                        ButtonBorderColor
                    }
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (subscriptionData?.value?.isCancelled == true) {
                        colorResource(R.color.dull_yellow)
                    } else {
                        Color.Transparent
                    }
                )
            ) {
                Text(
                    text = if (subscriptionData?.value?.isCancelled == true) {
                        stringResource(R.string.subscribe_again)
                    } else {
                        stringResource(R.string.unsubscribe)
                    },
                    color = if (subscriptionData?.value?.isCancelled == true) {
                        DarkTextColor
                    } else {
                        colorResource(R.color.dull_yellow)
                    },
                    style = AppTypography.buttonStyle
                )
            }
        }
    }

}
