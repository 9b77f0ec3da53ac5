/*
 * Lays out a scrolling skeleton placeholder: a centred column of blocks, each clipped to a rounded
 * or circular shape and then given shimmerEffect. Outer padding and the gaps between children come
 * from Dimens. Sizes inside are fixed dp values or fractions of the column's width. In each chain
 * the clip comes before shimmerEffect, so the effect is drawn inside the shape.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import noice.app.ui.utils.shimmerEffect

@Composable
fun RoomDetailShimmer(modifier: Modifier = Modifier) {
    // Shared 6dp corner shape for most bars; the top block and the lower pair of boxes use other
    // radii.
    val cardShape = RoundedCornerShape(6.dp)
    // Padding comes after verticalScroll, so it sits inside the scrolling content and scrolls with
    // it; the bottom edge uses the separate Dimens.bottomSpacing.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .verticalScroll(rememberScrollState())
            .padding(
                start = Dimens.spacing,
                top = Dimens.spacing,
                end = Dimens.spacing,
                bottom = Dimens.bottomSpacing
            ),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Large 196 by 226 dp block, with corners from Dimens.cornerRadius rather than the shared
        // 6dp shape.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .width(196.dp)
                .height(226.dp)
                .shimmerEffect()
        )

        // Three pieces, 67 + 4 + 20 + 4 + 27 = 122dp wide, centred by the column.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .clip(cardShape)
                    .width(67.dp)
                    .height(20.dp)
                    .shimmerEffect()
            )
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(20.dp)
                    .shimmerEffect()
            )
            Box(
                modifier = Modifier
                    .clip(cardShape)
                    .width(27.dp)
                    .height(20.dp)
                    .shimmerEffect()
            )
        }

        // Three 19dp bars: 125 + 52 + 52 plus two 4dp gaps = 237dp wide.
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Box(
                modifier = Modifier
                    .clip(cardShape)
                    .width(125.dp)
                    .height(19.dp)
                    .shimmerEffect()
            )
            Box(
                modifier = Modifier
                    .clip(cardShape)
                    .width(52.dp)
                    .height(19.dp)
                    .shimmerEffect()
            )
            Box(
                modifier = Modifier
                    .clip(cardShape)
                    .width(52.dp)
                    .height(19.dp)
                    .shimmerEffect()
            )
        }

        // fillMaxWidth(0.7f) takes 70% of the width left inside the column's padding, so 300dp of
        // content width gives a 210dp bar.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .clip(cardShape)
                .height(20.dp)
                .shimmerEffect()
        )

        // The weighted box takes the width left after the 52dp square and the 8dp gap, so 300dp
        // leaves 240dp. Both boxes are clipped to both shapes, so the 14dp corners are what show.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(
                modifier = Modifier
                    .clip(cardShape)
                    .weight(1f)
                    .clip(RoundedCornerShape(14.dp))
                    .height(52.dp)
                    .shimmerEffect()
            )
            Box(
                modifier = Modifier
                    .clip(cardShape)
                    .size(52.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .shimmerEffect()
            )
        }

        // The spacer is a column child, so the column's spacing gap falls on both sides of it. The
        // break here is two Dimens.spacing gaps plus 8dp.
        Spacer(modifier = Modifier.padding(top = 8.dp))

        // align(Alignment.Start) overrides the column's centring for this 30%-width bar only.
        Box(
            modifier = Modifier
                .clip(cardShape)
                .fillMaxWidth(0.3f)
                .align(Alignment.Start)
                .height(20.dp)
                .shimmerEffect()
        )

        // Same pattern as above: two spacing gaps plus 4dp.
        Spacer(modifier = Modifier.padding(top = 4.dp))

        // Start-aligned group whose width comes from its widest child, the 85dp row (8 padding +
        // 59 + 4 + 14). The 58dp circle is centred in that width, 13.5dp from its left edge, and
        // the 26dp bar is 29.5dp from it.
        Column(
            modifier = Modifier.align(Alignment.Start),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(58.dp)
                    .shimmerEffect()
            )
            Row(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .clip(cardShape)
                        .width(59.dp)
                        .height(14.dp)
                        .shimmerEffect()
                )
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(14.dp)
                        .shimmerEffect()
                )
            }
            Box(
                modifier = Modifier
                    .clip(cardShape)
                    .width(26.dp)
                    .height(12.dp)
                    .shimmerEffect()
            )
        }
    }
}
