/*
 * Builds one Compose panel per group of brush attributes, and each panel reads its starting values
 * from a BrushEditState when it first enters composition. Those values sit in remember blocks with
 * no keys. A panel therefore keeps showing what it read at first composition, even if the model is
 * changed elsewhere, until it leaves composition and is created again. Each edit mutates a model
 * field in place and then calls incrementCounter, which gives observers of the Long flow in data.e
 * a new value per edit. Number labels go through BrushSettingsContent.formatToOneDecimal. The
 * shape and grain sliders are enabled only when a bitmap was present at first composition.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.profileinstaller.BrushEditState
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsContent.formatToOneDecimal
import app.ui.components.ComposeWidgets
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Panels for each brush attribute group. Every control follows one pattern: a local state seeded
 * from the model drives the widget, and its change handler writes the local state, then the
 * matching model field reached through data.activeAttributeInfo() or data.c, then calls incrementCounter.
 */
abstract class BrushAttributeViews() {
    companion object {
        /**
         * Shows a size slider ranging from penProperty.minSize to penProperty.maxSize, followed by
         * three labels for the current size, the max and the min, formatted in the device's first
         * locale. The slider writes BrushItem.size on data.c. If data.c is not a BrushItem, the
         * cast throws ClassCastException on first composition and again on every change.
         */
        @JvmStatic
        @Composable
        fun penSizeView(
            data: BrushEditState,
        ) {
            // Read here so that the labels can use the device's first configured locale. In a
            // locale with a comma decimal, 12.34 shows as "12,3". Panels that use the Locale.US
            // default show "12.3".
            val context = LocalContext.current
            // The current size is a generic state seeded from the BrushItem and remembered without
            // keys. If data.c is replaced by another item while this panel is shown, the thumb
            // keeps the old item's size, but new writes go to the new item.
            val size =
                remember {
                    mutableStateOf(
                        (data.c as BrushItem).size,
                    )
                }

            // The max and min are snapshots used only by the two labels. Nothing in this panel
            // writes them back, so they show the bounds as they were at first composition.
            val maxSize =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().penProperty.maxSize,
                    )
                }

            val minSize =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().penProperty.minSize,
                    )
                }

            // derivedStateOf inside remember recomputes only when a snapshot state object it reads
            // changes. If penProperty's fields are plain properties, the range stays as first
            // read. With a min of 1 and a max of 50, the slider spans 1..50.
            val brushSizeLimit by remember {
                derivedStateOf {
                    // Both ends are read straight from the model, not from the remembered minSize
                    // and maxSize above, and activeAttributeInfo() is called once per end.
                    data.activeAttributeInfo().penProperty.minSize..data.activeAttributeInfo().penProperty.maxSize
                }
            }

            // The first modifier adds 16 dp of bottom padding, and the second fills the width with
            // 12 dp on each side. Which modifier applies where is decided by
            // ComposeWidgets.ScrollContainer. Every panel below passes the same pair.
            ComposeWidgets.ScrollContainer(
                Modifier.padding(bottom = 16.dp),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            ) {
                // The weights 4, 0.25, 2, 2 and 2 sum to 10.25. The slider takes about 39% of the
                // width and each label about 20%.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Each change first stores the value locally, which moves the thumb on the
                    // next recomposition. It then writes the value to the BrushItem and bumps the
                    // counter, so observers see the model already updated.
                    Slider(
                        value = size.value,
                        onValueChange = {
                            size.value = it
                            (data.c as BrushItem).size = it
                            incrementCounter(data)
                        },
                        valueRange = brushSizeLimit,
                        colors =
                            SliderDefaults.colors(
                                thumbColor = MaterialTheme.colorScheme.onPrimary,
                                activeTrackColor = MaterialTheme.colorScheme.surface,
                                inactiveTrackColor = MaterialTheme.colorScheme.surface,
                            ),
                        modifier = Modifier.weight(4f),
                    )
                    Spacer(
                        modifier = Modifier.weight(0.25f),
                    )
                    // The labels read, from left to right, the current value, the max and the min,
                    // each right-aligned in its weight-2 cell.
                    Text(
                        text = formatToOneDecimal(size.value, context.resources.configuration.locales[0]),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(2f),
                        textAlign = TextAlign.End,
                    )
                    Text(
                        text = formatToOneDecimal(maxSize.value, context.resources.configuration.locales[0]),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(2f),
                        textAlign = TextAlign.End,
                    )
                    Text(
                        text = formatToOneDecimal(minSize.value, context.resources.configuration.locales[0]),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(2f),
                        textAlign = TextAlign.End,
                    )
                }
            }
        }

        /**
         * Three pressure sliders for size, opacity and flow, each fixed to 0..1. They write
         * data.activeAttributeInfo().penPressureAttribute and read it only once, at first composition.
         */
        @JvmStatic
        @Composable
        fun penPressureView(
            data: BrushEditState,
        ) {
            val size =
                remember { mutableFloatStateOf(data.activeAttributeInfo().penPressureAttribute.size) }
            val opacity =
                remember { mutableFloatStateOf(data.activeAttributeInfo().penPressureAttribute.opacity) }
            val flow =
                remember { mutableFloatStateOf(data.activeAttributeInfo().penPressureAttribute.flow) }
            ComposeWidgets.ScrollContainer(
                Modifier.padding(bottom = 16.dp),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            ) {
                // The weights 4, 0.5 and 1 give this slider 4/5.5 of the row, about 73%.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The labels here use formatToOneDecimal's Locale.US default, so a dot is
                    // shown whatever the device locale. %.1f rounds half up, so a pressure of 0.25
                    // shows as "0.3".
                    Slider(
                        value = size.value,
                        onValueChange = {
                            size.value = it
                            data.activeAttributeInfo().penPressureAttribute.size = it
                            incrementCounter(data)
                        },
                        valueRange = 0f..1f,
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        modifier = Modifier.weight(4f),
                    )
                    Spacer(
                        modifier = Modifier.weight(0.5f),
                    )
                    // This label has no textAlign, so it starts at the left of its weight-1 cell.
                    // The opacity and flow labels below are right-aligned in narrower weight-0.5
                    // cells.
                    Text(
                        text = formatToOneDecimal(size.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1f),
                    )
                }
                // The weights 4, 0.25 and 0.5 sum to 4.75, so this slider takes about 84% of the
                // row, wider than the size slider above.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = opacity.value,
                        onValueChange = {
                            opacity.value = it
                            data.activeAttributeInfo().penPressureAttribute.opacity = it
                            incrementCounter(data)
                        },
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        valueRange = 0f..1f,
                        modifier = Modifier.weight(4f),
                    )
                    Spacer(
                        modifier = Modifier.weight(0.25f),
                    )
                    Text(
                        text = formatToOneDecimal(opacity.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(0.5f),
                        textAlign = TextAlign.End,
                    )
                }
                // Uses the same 4 : 0.25 : 0.5 split as the opacity row.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = flow.value,
                        onValueChange = {
                            flow.value = it
                            data.activeAttributeInfo().penPressureAttribute.flow = it
                            incrementCounter(data)
                        },
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        valueRange = 0f..1f,
                        modifier = Modifier.weight(4f),
                    )
                    Spacer(
                        modifier = Modifier.weight(0.25f),
                    )
                    Text(
                        text = formatToOneDecimal(flow.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(0.5f),
                        textAlign = TextAlign.End,
                    )
                }
            }
        }

        /**
         * Shows a scatter slider over 0..1 and a rotation slider over 0..360 for the active shape
         * attribute, both placed in one row inside a column. Both are enabled only if
         * shapeAttribute.bitmap was non-null at first composition. That bitmap is read once and
         * never refreshed here, so choosing a shape elsewhere does not enable them until the panel
         * is composed again.
         */
        @JvmStatic
        @Composable
        fun shapeAttributeView(
            data: BrushEditState,
        ) {
            // Holds the bitmap only to decide whether the sliders are enabled; the bitmap itself
            // is not drawn.
            val shape = remember { mutableStateOf(data.activeAttributeInfo().shapeAttribute.bitmap) }
            // Scatter and rotation are seeded even when no bitmap is present, so the disabled
            // sliders still show the stored values.
            val scatter =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().shapeAttribute.scatter,
                    )
                }
            val rotation =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().shapeAttribute.rotation,
                    )
                }
            ComposeWidgets.ScrollContainer(
                Modifier.padding(bottom = 16.dp),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            ) {
                Column(modifier = Modifier) {
                    // Scatter and rotation share this row. The weights 4, 0.5, 1, 4, 0.5 and 1 sum
                    // to 11, giving each slider about 36% of the width and each label about 9%.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.weight(8f),
                    ) {
                        // A disabled Slider ignores input, so scatter is never written while no
                        // bitmap was present at first composition.
                        Slider(
                            value = scatter.value,
                            onValueChange = {
                                scatter.value = it
                                data.activeAttributeInfo().shapeAttribute.scatter = it
                                incrementCounter(data)
                            },
                            colors =
                                SliderDefaults
                                    .colors(
                                        thumbColor = MaterialTheme.colorScheme.onPrimary,
                                        activeTrackColor = MaterialTheme.colorScheme.surface,
                                        inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                    ),
                            valueRange = 0f..1f,
                            modifier = Modifier.weight(4f),
                            enabled = shape.value != null,
                        )
                        Spacer(
                            modifier = Modifier.weight(0.5f),
                        )
                        Text(
                            text = formatToOneDecimal(scatter.value),
                            style = MaterialTheme.typography.labelLarge,
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.End,
                        )
                        // Rotation is written to shapeAttribute.rotation on the same 0..360 scale
                        // the label shows in degrees, not normalized to 0..1 like scatter.
                        Slider(
                            value = rotation.value,
                            onValueChange = {
                                rotation.value = it
                                data.activeAttributeInfo().shapeAttribute.rotation = it
                                incrementCounter(data)
                            },
                            colors =
                                SliderDefaults
                                    .colors(
                                        thumbColor = MaterialTheme.colorScheme.onPrimary,
                                        activeTrackColor = MaterialTheme.colorScheme.surface,
                                        inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                    ),
                            valueRange = 0f..360f,
                            modifier = Modifier.weight(4f),
                            enabled = shape.value != null,
                        )
                        Spacer(
                            modifier = Modifier.weight(0.5f),
                        )
                        // toInt truncates toward zero, so 359.7 shows as "359°" while the stored
                        // value keeps its fraction. This label does not go through
                        // formatToOneDecimal.
                        Text(
                            text = "${rotation.value.toInt()}°",
                            style = MaterialTheme.typography.labelLarge,
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.End,
                        )
                    }
                }
            }
        }

        /**
         * Shows four sliders for the active grain attribute: movement, scale and depth over 0..1,
         * and rotation over 0..360. They are laid out as a movement row, then a row holding scale
         * and rotation, then a depth row. All four are enabled only when grainAttribute.bitmap was
         * non-null at first composition.
         */
        @JvmStatic
        @Composable
        fun grainAttributeView(
            data: BrushEditState,
        ) {
            // A snapshot of the grain bitmap, used only as the enabled flag. It is not refreshed
            // if a grain is chosen while the panel is shown.
            val grain = remember { mutableStateOf(data.activeAttributeInfo().grainAttribute.bitmap) }
            // The four values are seeded from grainAttribute whether or not a bitmap exists, so
            // disabled sliders still show them.
            val movement =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().grainAttribute.movement,
                    )
                }
            val scale =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().grainAttribute.scale,
                    )
                }
            val rotation =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().grainAttribute.rotation,
                    )
                }
            val depth =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().grainAttribute.depth,
                    )
                }
            ComposeWidgets.ScrollContainer(
                Modifier.padding(bottom = 16.dp),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            ) {
                // Stacks the three rows top to bottom. Only the middle row asks for a weight of 8
                // in the column.
                Column(modifier = Modifier) {
                    // The weights 4, 0.5 and 1 give the movement slider 4/5.5 of the row, about
                    // 73%.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Slider(
                            value = movement.value,
                            onValueChange = {
                                movement.value = it
                                data.activeAttributeInfo().grainAttribute.movement = it
                                incrementCounter(data)
                            },
                            colors =
                                SliderDefaults
                                    .colors(
                                        thumbColor = MaterialTheme.colorScheme.onPrimary,
                                        activeTrackColor = MaterialTheme.colorScheme.surface,
                                        inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                    ),
                            valueRange = 0f..1f,
                            modifier = Modifier.weight(4f),
                            enabled = grain.value != null,
                        )
                        Spacer(
                            modifier = Modifier.weight(0.5f),
                        )
                        Text(
                            text = formatToOneDecimal(movement.value),
                            style = MaterialTheme.typography.labelLarge,
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.End,
                        )
                    }
                    // Scale and rotation share this row with slider weights of 8. The weights sum
                    // to 19, so each slider gets about 42% of the width and each label about 5%.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.weight(8f),
                    ) {
                        // Only this slider sets disabled colors: with no grain bitmap, its thumb
                        // uses surfaceTint and its active track keeps surface. The other grain
                        // sliders use SliderDefaults' own disabled colors.
                        Slider(
                            value = scale.value,
                            onValueChange = {
                                scale.value = it
                                data.activeAttributeInfo().grainAttribute.scale = it
                                incrementCounter(data)
                            },
                            colors =
                                SliderDefaults
                                    .colors(
                                        thumbColor = MaterialTheme.colorScheme.onPrimary,
                                        activeTrackColor = MaterialTheme.colorScheme.surface,
                                        inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                        disabledThumbColor = MaterialTheme.colorScheme.surfaceTint,
                                        disabledActiveTrackColor = MaterialTheme.colorScheme.surface,
                                    ),
                            valueRange = 0f..1f,
                            modifier = Modifier.weight(8f),
                            enabled = grain.value != null,
                        )

                        Spacer(
                            modifier = Modifier.weight(0.5f),
                        )
                        Text(
                            text = formatToOneDecimal(scale.value),
                            style = MaterialTheme.typography.labelLarge,
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.End,
                        )
                        // Written to grainAttribute.rotation as degrees from 0 to 360.
                        Slider(
                            value = rotation.value,
                            onValueChange = {
                                rotation.value = it
                                data.activeAttributeInfo().grainAttribute.rotation = it
                                incrementCounter(data)
                            },
                            colors =
                                SliderDefaults
                                    .colors(
                                        thumbColor = MaterialTheme.colorScheme.onPrimary,
                                        activeTrackColor = MaterialTheme.colorScheme.surface,
                                        inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                    ),
                            valueRange = 0f..360f,
                            modifier = Modifier.weight(8f),
                            enabled = grain.value != null,
                        )
                        Spacer(
                            modifier = Modifier.weight(0.5f),
                        )
                        // Truncates as in the shape panel, so 0.9 shows as "0°".
                        Text(
                            text = "${rotation.value.toInt()}°",
                            style = MaterialTheme.typography.labelLarge,
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.End,
                        )
                    }
                    // The depth row uses the 4 : 0.5 : 1 split of the movement row.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Slider(
                            value = depth.value,
                            onValueChange = {
                                depth.value = it
                                data.activeAttributeInfo().grainAttribute.depth = it
                                incrementCounter(data)
                            },
                            colors =
                                SliderDefaults
                                    .colors(
                                        thumbColor = MaterialTheme.colorScheme.onPrimary,
                                        activeTrackColor = MaterialTheme.colorScheme.surface,
                                        inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                    ),
                            valueRange = 0f..1f,
                            modifier = Modifier.weight(4f),
                            enabled = grain.value != null,
                        )
                        Spacer(
                            modifier = Modifier.weight(0.5f),
                        )
                        Text(
                            text = formatToOneDecimal(depth.value),
                            style = MaterialTheme.typography.labelLarge,
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.End,
                        )
                    }
                }
            }
        }

        /**
         * Spacing, jitter and fall-off, each 0..1, all in a single row. They write
         * data.activeAttributeInfo().strokePathAttribute.
         */
        @JvmStatic
        @Composable
        fun strokePathView(
            data: BrushEditState,
        ) {
            // mutableFloatStateOf holds primitive floats, so no Float is boxed on each drag step.
            // The values are seeded once from strokePathAttribute.
            val spacing =
                remember { mutableFloatStateOf(data.activeAttributeInfo().strokePathAttribute.spacing) }
            val jitter =
                remember { mutableFloatStateOf(data.activeAttributeInfo().strokePathAttribute.jitter) }
            val fallOff =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().strokePathAttribute.fallOff,
                    )
                }
            ComposeWidgets.ScrollContainer(
                Modifier.padding(bottom = 16.dp),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            ) {
                // The weights 4, 0.5 and 1, repeated three times, sum to 16.5. Each slider gets
                // about 24% of the width and each label about 6%.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Spacing, jitter and fall-off each write only their own strokePathAttribute
                    // field and bump the counter once per change. None of them reads or limits the
                    // others.
                    Slider(
                        value = spacing.value,
                        onValueChange = {
                            spacing.value = it
                            data.activeAttributeInfo().strokePathAttribute.spacing = it
                            incrementCounter(data)
                        },
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        valueRange = 0f..1f,
                        modifier = Modifier.weight(4f),
                    )
                    Spacer(
                        modifier =
                            Modifier.weight(
                                0.5f,
                            ),
                    )
                    Text(
                        text =
                            formatToOneDecimal(
                                spacing.value,
                            ),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.End,
                    )
                    Slider(
                        value = jitter.value,
                        onValueChange = {
                            jitter.value = it
                            data.activeAttributeInfo().strokePathAttribute.jitter = it
                            incrementCounter(data)
                        },
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        valueRange = 0f..1f,
                        modifier = Modifier.weight(4f),
                    )
                    Spacer(
                        modifier =
                            Modifier.weight(
                                0.5f,
                            ),
                    )
                    Text(
                        text = formatToOneDecimal(jitter.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.End,
                    )
                    Slider(
                        value = fallOff.value,
                        onValueChange = {
                            fallOff.value = it
                            data.activeAttributeInfo().strokePathAttribute.fallOff = it
                            incrementCounter(data)
                        },
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        valueRange = 0f..1f,
                        modifier = Modifier.weight(4f),
                    )
                    Spacer(
                        modifier =
                            Modifier.weight(
                                0.5f,
                            ),
                    )
                    Text(
                        text = formatToOneDecimal(fallOff.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1f),
                        textAlign = TextAlign.End,
                    )
                }
            }
        }

        /**
         * Alpha slider over 0..100 for the brush color (the scale of colorAlpha and of the stored
         * min and max opacity). The stored min and max opacity are widened
         * so they always contain the last alpha chosen; they are never narrowed here.
         */
        @JvmStatic
        @Composable
        fun colorOpacityView(
            data: BrushEditState,
        ) {
            // Read so that the three labels use the device's first locale, as in penSizeView.
            val context = LocalContext.current
            // Seeded from the BrushItem's colorAlpha, so data.c must be a BrushItem, as in
            // penSizeView.
            val alpha =
                remember { mutableStateOf((data.c as BrushItem).colorAlpha) }

            // maxAlpha and minAlpha mirror the stored bounds for the labels. Unlike the size
            // panel, they are updated here when the slider widens a bound.
            val maxAlpha =
                remember { mutableFloatStateOf(data.activeAttributeInfo().penProperty.maxOpacity) }

            val minAlpha =
                remember { mutableFloatStateOf(data.activeAttributeInfo().penProperty.minOpacity) }
            ComposeWidgets.ScrollContainer(
                Modifier.padding(bottom = 16.dp),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            ) {
                // Uses the same 4, 0.25, 2, 2, 2 layout as the size panel. The labels read alpha,
                // max and min, in that order.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The counter is bumped once per change, right after colorAlpha is written and
                    // before either bound is widened. A bound change gets no bump of its own.
                    Slider(
                        value = alpha.value,
                        onValueChange = {
                            alpha.value = it
                            (data.c as BrushItem).colorAlpha = it
                            incrementCounter(data)

                            if (it > data.activeAttributeInfo().penProperty.maxOpacity) {
                                // Upper bound grows to the new alpha. With a max of 80 and an
                                // alpha of 90, the max becomes 90. An alpha of 50 leaves it at
                                // 80.
                                data.activeAttributeInfo().penProperty.maxOpacity = it
                                // Keeps the label in step with the model, since the label reads
                                // this state and not penProperty.
                                maxAlpha.value = it
                            }

                            if (it < data.activeAttributeInfo().penProperty.minOpacity) {
                                // Lower bound shrinks to the new alpha. With a min of 20 and an
                                // alpha of 10, the min becomes 10.
                                data.activeAttributeInfo().penProperty.minOpacity = it
                                // The checks compare against the model as it stands at each
                                // change. Starting from a min of 20, a drag from 30 down to 5
                                // lowers the min step by step and ends at 5.
                                minAlpha.value = it
                            }
                        },
                        valueRange = 0f..100f,
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        modifier = Modifier.weight(4f),
                    )
                    Spacer(
                        modifier = Modifier.weight(0.25f),
                    )
                    Text(
                        text = formatToOneDecimal(alpha.value, context.resources.configuration.locales[0]),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(2f),
                        textAlign = TextAlign.End,
                    )
                    Text(
                        text = formatToOneDecimal(maxAlpha.value, context.resources.configuration.locales[0]),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(2f),
                        textAlign = TextAlign.End,
                    )
                    Text(
                        text = formatToOneDecimal(minAlpha.value, context.resources.configuration.locales[0]),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(2f),
                        textAlign = TextAlign.End,
                    )
                }
            }
        }

        /**
         * Five taper sliders over 0..1 and one switch, all writing data.activeAttributeInfo().penTaperAttribute.
         * Each slider and its label split the row evenly at weight 1 each.
         */
        @JvmStatic
        @Composable
        fun penTaperView(
            data: BrushEditState,
        ) {
            // startSize and endSize hold frontTipSize and endTipSize, so the local names differ
            // from the model fields they write.
            val startSize =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().penTaperAttribute.frontTipSize,
                    )
                }
            val endSize =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().penTaperAttribute.endTipSize,
                    )
                }
            val size =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().penTaperAttribute.size,
                    )
                }
            val opacity =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().penTaperAttribute.opacity,
                    )
                }
            val tip =
                remember { mutableFloatStateOf(data.activeAttributeInfo().penTaperAttribute.tip) }

            // A Boolean state, not a float state, because it drives the switch's checked flag.
            val tipAnimation =
                remember {
                    mutableStateOf(data.activeAttributeInfo().penTaperAttribute.tipAnimation)
                }
            ComposeWidgets.ScrollContainer(
                Modifier.padding(bottom = 16.dp),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = startSize.value,
                        onValueChange = {
                            startSize.value = it
                            data.activeAttributeInfo().penTaperAttribute.frontTipSize = it
                            incrementCounter(data)
                        },
                        valueRange = 0f..1f,
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        modifier = Modifier.weight(1f),
                    )
                    // Labels in this panel set no textAlign, so each starts at the left of its
                    // half of the row.
                    Text(
                        text = formatToOneDecimal(startSize.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier =
                            Modifier.weight(
                                1f,
                            ),
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = endSize.value,
                        onValueChange = {
                            endSize.value = it
                            data.activeAttributeInfo().penTaperAttribute.endTipSize = it
                            incrementCounter(data)
                        },
                        valueRange = 0f..1f,
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        text = formatToOneDecimal(endSize.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1f),
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = size.value,
                        onValueChange = {
                            size.value = it
                            data.activeAttributeInfo().penTaperAttribute.size = it
                            incrementCounter(data)
                        },
                        valueRange = 0f..1f,
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        text = formatToOneDecimal(size.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1f),
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = opacity.value,
                        onValueChange = {
                            opacity.value = it
                            data.activeAttributeInfo().penTaperAttribute.opacity = it
                            incrementCounter(data)
                        },
                        valueRange = 0f..1f,
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        text = formatToOneDecimal(opacity.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1f),
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = tip.value,
                        onValueChange = {
                            tip.value = it
                            data.activeAttributeInfo().penTaperAttribute.tip = it
                            incrementCounter(data)
                        },
                        valueRange = 0f..1f,
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        text = formatToOneDecimal(tip.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier =
                            Modifier.weight(
                                1f,
                            ),
                    )
                }
                // The switch sits alone in its row, after the five slider rows.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // As the only weighted child, the switch's weight of 1 gives it the full row
                    // width. Each toggle writes tipAnimation and bumps the counter once, like the
                    // sliders.
                    Switch(
                        checked = tipAnimation.value,
                        onCheckedChange = {
                            tipAnimation.value = it
                            data.activeAttributeInfo().penTaperAttribute.tipAnimation = it
                            incrementCounter(data)
                        },
                        modifier =
                            Modifier.weight(
                                1f,
                            ),
                    )
                }
            }
        }

        /**
         * Four tilt sliders writing data.activeAttributeInfo().penTiltAttribute. Degree is edited on the same 0..1
         * scale as the others, not 0..360 like the rotation sliders.
         */
        @JvmStatic
        @Composable
        fun penTiltView(
            data: BrushEditState,
        ) {
            // Degree, opacity, gradation and size are seeded once from penTiltAttribute, and each
            // slider writes back only its own field.
            val degree =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().penTiltAttribute.degree,
                    )
                }
            val opacity =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().penTiltAttribute.opacity,
                    )
                }
            val gradation =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().penTiltAttribute.gradation,
                    )
                }
            val size =
                remember {
                    mutableFloatStateOf(
                        data.activeAttributeInfo().penTiltAttribute.size,
                    )
                }

            ComposeWidgets.ScrollContainer(
                Modifier.padding(bottom = 16.dp),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            ) {
                // A degree of 0.5 shows as "0.5" and is stored as 0.5; no conversion to an angle
                // is done here.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = degree.value,
                        onValueChange = {
                            degree.value = it
                            data.activeAttributeInfo().penTiltAttribute.degree = it
                            incrementCounter(data)
                        },
                        valueRange = 0f..1f,
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        modifier = Modifier.weight(1f),
                    )
                    // The label and slider each have weight 1, so each takes half the row, as in
                    // the taper panel.
                    Text(
                        text = formatToOneDecimal(degree.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1f),
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = opacity.value,
                        onValueChange = {
                            opacity.value = it
                            data.activeAttributeInfo().penTiltAttribute.opacity = it
                            incrementCounter(data)
                        },
                        valueRange = 0f..1f,
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        text = formatToOneDecimal(opacity.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1f),
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = gradation.value,
                        onValueChange = {
                            gradation.value = it
                            data.activeAttributeInfo().penTiltAttribute.gradation = it
                            incrementCounter(data)
                        },
                        valueRange = 0f..1f,
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        text = formatToOneDecimal(gradation.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier =
                            Modifier.weight(
                                1f,
                            ),
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Slider(
                        value = size.value,
                        onValueChange = {
                            size.value = it
                            data.activeAttributeInfo().penTiltAttribute.size = it
                            incrementCounter(data)
                        },
                        valueRange = 0f..1f,
                        colors =
                            SliderDefaults
                                .colors(
                                    thumbColor = MaterialTheme.colorScheme.onPrimary,
                                    activeTrackColor = MaterialTheme.colorScheme.surface,
                                    inactiveTrackColor = MaterialTheme.colorScheme.surface,
                                ),
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        text = formatToOneDecimal(size.value),
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }

        /**
         * Adds one to the Long held in data.e, cast to MutableStateFlow<Long>: 41 becomes 42.
         * StateFlow emits only when the new value differs from the current one, so a fresh number
         * per edit lets collectors notice a change even though the attribute objects are mutated
         * in place. At Long.MAX_VALUE the sum wraps to Long.MIN_VALUE, which is still a new value.
         * If data.e is not a MutableStateFlow, the cast throws ClassCastException.
         */
        @JvmStatic
        fun incrementCounter(data: BrushEditState) {
            (data.e as MutableStateFlow<Long>).value =
                (data.e as MutableStateFlow<Long>).value
                    .plus(1L)
        }

        /**
         * Adds one to data.f and then to data.g, in the same way as incrementCounter: f 3 and g 7
         * become 4 and 8. data.e is left unchanged.
         */
        @JvmStatic
        fun incrementTwoCounters(data: BrushEditState) {
            (data.f as MutableStateFlow<Long>).value = (data.f as MutableStateFlow<Long>).value + 1L
            (data.g as MutableStateFlow<Long>).value = (data.g as MutableStateFlow<Long>).value + 1L
        }
    }
}
