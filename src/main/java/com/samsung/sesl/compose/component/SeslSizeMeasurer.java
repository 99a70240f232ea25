/*
 * Declares a contract to convert a packed long size and to measure measurables in a subcompose
 * scope.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.ui.layout.MeasureResult;
import java.util.ArrayList;

public interface SeslSizeMeasurer {
    long convertSize(long size);

    MeasureResult measure(androidx.compose.ui.layout.SubcomposeMeasureScope scope, ArrayList measurables);
}
