/*
 * Builds the body of the custom-length dialog as a composable lambda: a centered row with a native
 * number picker and a seconds label. The picker is created once through createMaxSecondsPicker and
 * then re-synced through updateMaxSecondsPicker, so pickerMax and valueState drive both the first
 * build and later updates.
 */
package com.sec.penup.ui.timelapseoptions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.d1_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.samsung.sesl.compose.template.d_2
import com.sec.penup.R

fun CustomLengthDialogContent(
    pickerMax: Int,
    valueState: d1_2,
): @Composable d_2.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 120 by 164 dp box, together with clipToBounds, keeps the native picker's wheel
        // from drawing outside its slot in the row.
        Box(
            modifier = Modifier
                .width(120.dp)
                .height(164.dp)
                .clipToBounds(),
            contentAlignment = Alignment.Center,
        ) {
            // The factory runs only when the view is first created. The update callback runs after
            // it and again on recomposition, which is how a changed pickerMax or state value
            // reaches an existing picker.
            AndroidView(
                factory = { context -> createMaxSecondsPicker(context, pickerMax, valueState) },
                modifier = Modifier.fillMaxSize(),
                update = { picker -> updateMaxSecondsPicker(picker, pickerMax, valueState) },
            )
        }

        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.seconds),
            fontSize = 22.sp,
        )
    }
}
