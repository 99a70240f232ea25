/*
 * Builds the timelapse length options as one switch row per TimelapseLength entry, in enum order,
 * with spacers between the rows. Entries with fixed seconds get a plural label. The custom entry
 * also shows the current custom seconds as its description. Rows whose length isn't valid for the
 * video duration are disabled, and clicks go through a TimelapseLengthAction.
 */
package com.sec.penup.ui.timelapseoptions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.remember
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.sec.penup.R
import com.sec.penup.common.timelapse.TimelapseLength
import components.ItemSpacer
import components.SettingsSwitchRow
import timelapse.isValidForDraft

fun TimelapseLengthList(
    customSeconds: Int?,
    selectedLength: TimelapseLength,
    videoDurationMs: Long?,
    draftSeconds: Int?,
    lengthState: e1_2,
    onLengthSelected: (TimelapseLength) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    TimelapseLength.entries.forEachIndexed { index, length ->
        val label = when {
            // The seconds value is passed both as the quantity and as the format argument, so 15
            // picks the matching plural form and also fills in the number.
            length.seconds != null -> pluralStringResource(
                length.labelResId,
                length.seconds,
                length.seconds,
            )
            else -> stringResource(length.labelResId)
        }
        val isCustom = length == TimelapseLength.CUSTOM
        // The description appears only on the custom row, and only once a custom value exists.
        val description = if (isCustom && customSeconds != null) {
            pluralStringResource(R.plurals.timelapse_length_n_seconds, customSeconds, customSeconds)
        } else {
            null
        }
        val isChecked = length == selectedLength
        val draftValid = length.isValidForDraft(videoDurationMs)
        // Keying remember on every input keeps the same action object across recompositions until
        // one of those inputs changes.
        val onClick = remember(isCustom, draftSeconds, lengthState, onLengthSelected, length) {
            TimelapseLengthAction(isCustom, draftSeconds, onLengthSelected, length, lengthState)
        }
        SettingsSwitchRow(
            text = label,
            description = description,
            checked = isChecked,
            enabled = draftValid,
            onCheckedChange = onClick,
        )
        if (index != TimelapseLength.entries.lastIndex) {
            ItemSpacer()
        }
    }
}
