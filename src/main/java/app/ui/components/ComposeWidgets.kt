package app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.samsung.sesl.compose.component.SeslDialogWindow
import com.samsung.sesl.compose.component.SeslScrollIndicator
import com.samsung.sesl.compose.component.SeslSwitch
import com.sec.penup.R
import app.provider.SeslTheme

/**
 * The app's shared compose widgets and colours; callers name them ComposeWidgets.X.
 */
object ComposeWidgets {

/**
 * Applies the SESL theme with its default settings to [content].
 */
@JvmStatic
@Composable
fun ContentSurface(content: @Composable () -> Unit) {
    SeslTheme {
        // The box fills all available space, so content can align against the full area.
        Box(modifier = Modifier.fillMaxSize()) { content() }
    }
}

/**
 * Applies the SESL theme to [content], passing [checked] as the theme's first setting.
 */
@JvmStatic
@Composable
fun CheckedContainer(checked: Boolean, content: @Composable () -> Unit) {
    SeslTheme(checked) {
        content()
    }
}

/**
 * A dialog with a confirm and a dismiss button.  An optional title is shown
 * if provided; [content] forms the dialog body.
 */
@JvmStatic
@Composable
fun ConfirmDialog(
    confirmButtonLabel: String,
    dismissButtonLabel: String,
    onConfirm: () -> Unit,
    dismissDialog: () -> Unit,
    title: String? = null,
    confirmEnabled: Boolean = true,
    containerColor: Color? = null,
    content: @Composable () -> Unit
) {
    SeslDialogWindow(
        onDismissRequest = dismissDialog,
        confirmButton = @Composable {
            TextButton(
                onClick = onConfirm,
                enabled = confirmEnabled,
                colors = if (containerColor != null) {
                    ButtonDefaults.textButtonColors(containerColor = containerColor)
                } else {
                    ButtonDefaults.textButtonColors()
                },
            ) {
                Text(confirmButtonLabel)
            }
        },
        dismissButton = @Composable { TextButton(onClick = dismissDialog) { Text(dismissButtonLabel) } },
        title = title?.let { titleText -> @Composable { Text(text = titleText) } },
        content = content,
    )
}

/**
 * A switch whose surrounding box toggles [checked].  The optional [label]
 * is used as the switch's content description.
 */
@JvmStatic
@Composable
fun LabeledSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    label: String?,
) {
    val role = Role.Switch
    Box(
        modifier = Modifier.wrapContentSize().composed {
            Modifier.toggleable(
                value = checked,
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                role = role,
                onValueChange = onCheckedChange,
            )
        },
    ) {
        SeslSwitch(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier.semantics { label?.let { contentDescription = it } },
            enabled = enabled,
        )
    }
}

/**
 * A full-width slider over 0..1 whose accessibility description combines
 * [title] and the slider label.
 */
@OptIn(ExperimentalMaterial3Api::class)
@JvmStatic
@Composable
fun TitledSlider(
    title: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
) {
    val sliderDescription = stringResource(R.string.slider)
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().height(27.dp).semantics {
            contentDescription = "$title $sliderDescription"
            // Announces the raw float, for example "0.5", the same text the thumb shows.
            stateDescription = value.toString()
        },
        onValueChangeFinished = onValueChangeFinished,
        thumb = { Text(text = value.toString()) },
        track = { SliderDefaults.Track(sliderState = it) },
        valueRange = 0f..1f,
    )
}

/**
 * Places [content] in a vertically scrolling column inside a box, with a
 * scroll indicator at the top end.  A scroll state is remembered when
 * [scrollState] is null.
 */
@JvmStatic
@Composable
fun ScrollContainer(
    modifier: Modifier,
    contentModifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    scrollState: ScrollState? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // A state passed in lets the caller read or drive the scroll position.
    val state = scrollState ?: rememberScrollState()
    Box(modifier = modifier) {
        Column(
            modifier = contentModifier.verticalScroll(state),
            verticalArrangement = verticalArrangement,
        ) {
            content()
        }
        // Declared after the column, so it is drawn on top of it. It sits in the box rather than
        // the column, so it stays in place while the content scrolls. It shares the column's
        // scroll state.
        SeslScrollIndicator(state, Modifier.align(Alignment.TopEnd))
    }
}

/**
 * A dialog showing [message] with confirm and dismiss buttons.  The
 * optional [containerColor] colors the confirm button.
 */
@JvmStatic
@Composable
fun MessageDialog(
    message: String,
    confirmButtonLabel: String,
    dismissButtonLabel: String,
    onConfirm: () -> Unit,
    dismissDialog: () -> Unit,
    containerColor: Color? = null,
) {
    // `containerColor` is named because the next positional parameter is `title`. This dialog has
    // no title.
    ConfirmDialog(
        confirmButtonLabel,
        dismissButtonLabel,
        onConfirm,
        dismissDialog,
        containerColor = containerColor,
    ) {
        Text(text = message)
    }
}

/**
 * A slider over [range] whose accessibility description combines [title],
 * [subtitle] and the slider label.  [trackColor] colors the thumb and the
 * active track; without it the theme's slider thumb colour is used.
 */
@OptIn(ExperimentalMaterial3Api::class)
@JvmStatic
@Composable
fun SliderWithLabel(
    modifier: Modifier = Modifier.fillMaxWidth().height(27.dp),
    title: String = "",
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    subtitle: String = "",
    trackColor: Color? = null,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit = {},
) {
    val sliderDescription = stringResource(R.string.slider)
    // One colour serves both the thumb and the active track, so they always match.
    val thumbColor = trackColor ?: colorResource(R.color.winset_slider_thumb_color)
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.semantics {
            contentDescription = "$title $subtitle $sliderDescription"
        },
        onValueChangeFinished = onValueChangeFinished,
        thumb = {
            SliderDefaults.Thumb(
                interactionSource = remember { MutableInteractionSource() },
                colors = SliderDefaults.colors(thumbColor = thumbColor),
            )
        },
        track = {
            SliderDefaults.Track(
                sliderState = it,
                colors = SliderDefaults.colors(activeTrackColor = thumbColor),
            )
        },
        valueRange = range,
    )
}

/**
 * A full-width card with rounded corners whose container colour follows
 * the system theme.
 */
@JvmStatic
@Composable
fun MaterialSurface(
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = CardDefaults.cardColors()
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(26.dp),
        colors = colors.copy(containerColor = getTextColor()),
        content = content,
    )
}

/**
 * Draws a small circular swatch of [color], centred in the available space.
 */
@JvmStatic
@Composable
fun ColoredIcon(
    color: Long,
) {
    val imageSourceColor = colorResource(R.color.brush_settings_image_source_color)
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.size(13.dp)) {
            drawCircle(color = imageSourceColor)
            // The outer circle fills the 13dp canvas (radius 6.5dp); this one has radius 5.5dp,
            // leaving a 1dp ring of the image-source colour. `color` is read as a packed ARGB
            // Long, for example 0xFFFF0000.
            drawCircle(color = Color(color), radius = size.minDimension / 2 - 1.dp.toPx())
        }
    }
}

/**
 * A dialog with a single text field.  [onValueChange] decides from the
 * current text whether the confirm button is enabled; confirming closes
 * the dialog and passes the text to [onConfirm].
 */
@OptIn(ExperimentalMaterial3Api::class)
@JvmStatic
@Composable
fun TextInputDialog(
    title: String,
    confirmButtonLabel: String,
    dismissButtonLabel: String,
    onConfirm: (String) -> Unit,
    dismissDialog: () -> Unit,
    onValueChange: (String) -> Boolean,
    onTextChange: (String) -> Unit,
) {
    // Starts empty each time the dialog enters composition; the text is lost once it leaves.
    var text by remember { mutableStateOf("") }
    // Runs on every recomposition, including the first with an empty string, so it should be a
    // cheap, side-effect-free check. Rejecting "" keeps confirm disabled until something is typed.
    val confirmEnabled = onValueChange(text)
    // The lambda is rebuilt only when either callback changes, yet it still reads `text` through
    // its state delegate at call time, so the latest typed value is passed. The dialog is
    // dismissed before `onConfirm` runs.
    val confirm = remember(dismissDialog, onConfirm) {
        {
            dismissDialog()
            onConfirm(text)
        }
    }
    ConfirmDialog(
        confirmButtonLabel,
        dismissButtonLabel,
        confirm,
        dismissDialog,
        title,
        confirmEnabled,
    ) {
        TextField(
            value = text,
            onValueChange = {
                onTextChange(it)
                text = it
            },
        )
    }
}

/** Flips the content horizontally when the layout direction is right-to-left. */
@Composable
fun Modifier.mirrorForLayoutDirection(): Modifier {
    val direction = LocalLayoutDirection.current
    return graphicsLayer {
        // Scaling by -1 about the layer's centre flips only how the content is drawn; the layout
        // bounds stay the same.
        scaleX = if (direction == LayoutDirection.Rtl) -1f else 1f
    }
}

/** Returns near-black in dark theme and light grey in light theme. */
@JvmStatic
@Composable
fun getAccentColor() = if (isSystemInDarkTheme()) Color(0xFF010102) else Color(0xFFF1F1F3)

/** Returns near-white in dark theme and near-black in light theme. */
@JvmStatic
@Composable
fun getHighlightColor() = if (isSystemInDarkTheme()) Color(0xFFFCFCFF) else Color(0xFF010102)

/** Returns a dark grey in dark theme and a light grey in light theme. */
@JvmStatic
@Composable
fun getSurfaceColor() = if (isSystemInDarkTheme()) Color(0xFF3A3A3D) else Color(0xFFE4E4E7)

/** Returns a light blue in dark theme and a darker blue in light theme. */
@JvmStatic
@Composable
fun getOutlineColor() = if (isSystemInDarkTheme()) Color(0xFF578FFF) else Color(0xFF2E65D4)

/** Returns a very dark grey in dark theme and near-white in light theme. */
@JvmStatic
@Composable
fun getTextColor() = if (isSystemInDarkTheme()) Color(0xFF17171A) else Color(0xFFFCFCFF)

/** Returns a color modified by an alpha for disabled components. */
fun Color.dimIfDisabled(enabled: Boolean): Color = if (!enabled) copy(alpha = 0.4f) else this
}
