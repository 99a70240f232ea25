package com.samsung.sesl.compose.component;

import java.util.ArrayList;

/**
 * convertSize maps one packed long size to another. measure receives its children as a raw
 * ArrayList.
 */
public interface SeslSizeMeasurer {
    long convertSize(long size);

    androidx.compose.ui.layout.s0_2 measure(androidx.compose.ui.layout.o1_2 scope, ArrayList measurables);
}
