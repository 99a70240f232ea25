/*
 * Holds one snapshot state, initially null, that signals a change only when a new value differs by
 * equals.
 */
package com.samsung.sesl.compose.template;



import androidx.compose.runtime.MutableState;
public final class SelectionStateHolder {
    public final MutableState state = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
}
