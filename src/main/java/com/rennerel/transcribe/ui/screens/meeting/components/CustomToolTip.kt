/*
 * Draws a speech-bubble tooltip that asks the user to change language. A small triangle arrow is
 * painted on a 24dp Canvas and stacked above a rounded, bordered card holding a title, a close
 * icon, a description and a full-width button. Every color comes from LocalCustomColorsPalette. No
 * visibility state is kept here: the close icon calls onDismiss and the button calls onOkayClick,
 * and the caller decides what happens next.
 */
package com.rennerel.transcribe.ui.screens.meeting.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.rennerel.transcribe.R
import com.rennerel.transcribe.ui.screens.noRippleClickable
import com.rennerel.transcribe.ui.theme.LocalCustomColorsPalette
import com.rennerel.transcribe.utils.fonts.Fonts

@Composable
fun TriangleShape(
    modifier: Modifier = Modifier,
    color : Color = LocalCustomColorsPalette.current.toolTipBgColor,
    borderColor : Color = LocalCustomColorsPalette.current.toolTipBorderColor,
    cornerRadius: Float = 30f,
    borderWidth: Float = 0f
) = Canvas(modifier = modifier.size(24.dp)) {
    // Draw the border-colored shape first, underneath the fill
    val pathBorder = Path().apply {
        // cornerRadius and borderWidth are raw pixels, while size comes from the 24dp canvas, so
        // the arrow's shape changes with screen density. With borderWidth 0 and a 66px canvas, the
        // sides run from the bottom corners to (18, 30), then curve through control point (33, 15)
        // to (48, 30).
        moveTo(borderWidth / 2, size.height - borderWidth)
        lineTo(size.width / 2 - cornerRadius / 2, cornerRadius + borderWidth / 2)
        quadraticBezierTo(size.width / 2, borderWidth / 2 + cornerRadius / 2, size.width / 2 + cornerRadius / 2, cornerRadius + borderWidth / 2)
        lineTo(size.width - borderWidth / 2, size.height - borderWidth)
        close()
    }

    // The border triangle is painted first so the fill can cover it. With the default borderWidth
    // of 0, both paths are identical and the border color never shows. With borderWidth b, the
    // border's tip sits b/2 higher than the fill's tip, leaving a thin rim along the top.
    drawPath(pathBorder, borderColor)

    // Draw the color fill on top of the border shape
    val pathFill = Path().apply {
        moveTo(0f, size.height - borderWidth)
        lineTo(size.width / 2 - cornerRadius / 2, cornerRadius + borderWidth)
        quadraticBezierTo(size.width / 2, borderWidth + cornerRadius / 2, size.width / 2 + cornerRadius / 2, cornerRadius + borderWidth)
        lineTo(size.width, size.height - borderWidth)
        close()
    }
    // The fill spans the full canvas width at its base, so it covers the border triangle's bottom
    // corners.
    drawPath(pathFill, color)
}


/**
 * The defaults of TriangleShape are used here, so the arrow has no visible border even though the
 * card below has a 1dp border.
 */
@Composable
fun LanguageTooltip(onDismiss: () -> Unit,
                    onOkayClick : () -> Unit) {
    // With End alignment and 20dp end padding, the 24dp arrow's center sits 32dp from the card's
    // right edge, which is 208dp from the left of the 240dp card. The arrow's base touches the
    // card's top edge.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // Triangle Shape (Tooltip Arrow)
        TriangleShape(modifier = Modifier
            .align(Alignment.End)
            .padding(end = 20.dp))

        // Main Tooltip Card
        Box(
            modifier = Modifier
                .background(
                    color = LocalCustomColorsPalette.current.toolTipBgColor,
                    shape = RoundedCornerShape(12.dp)
                )
                .border(
                    width = 1.dp,
                    color = LocalCustomColorsPalette.current.toolTipBorderColor,
                    shape = RoundedCornerShape(12.dp)
                )
                .width(240.dp)
        ) {
            // The padding leaves 208dp of width for the content inside the 240dp card.
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header Row with Title and Close Button
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top) {
                    // SpaceBetween pushes the close icon to the far right of the title row,
                    // however short the title is.
                    Text(
                        text = stringResource(R.string.change_language),
                        style = TextStyle(
                            color = LocalCustomColorsPalette.current.toolTipTextColor,
                            fontSize = 16.sp,
                            fontFamily = Fonts.semibold
                        )
                    )
                    // The icon is only 20dp square, so its tap target is that small as well.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = stringResource(R.string.close_icon),
                        modifier = Modifier
                            .size(20.dp)
                            .noRippleClickable {
                                // Only this callback runs, so removing the tooltip is left to the
                                // caller.
                                onDismiss()
                            },
                        tint = LocalCustomColorsPalette.current.toolTipCrossColor
                    )
                }

                // The spacers give 8dp between title and description and 12dp before the button.
                Spacer(Modifier.height(8.dp))

                // Description Text
                Text(
                    text = stringResource(R.string.choose_your_native_preferable_language_here),
                    color = LocalCustomColorsPalette.current.toolTipTextColor,
                    fontSize = 14.sp,
                    fontFamily = Fonts.regular
                )

                // The button fills the 208dp content width at a fixed 48dp height. Its click goes
                // straight to onOkayClick, and only its container color is overridden.
                Spacer(Modifier.height(12.dp))

                // Okay Button
                Button(
                    onClick = onOkayClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = LocalCustomColorsPalette.current.toolTipBtnColor)
                ) {

                }
            }
        }
    }
}
