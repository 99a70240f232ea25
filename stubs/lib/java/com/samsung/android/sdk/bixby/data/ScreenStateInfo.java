/*
 * Stands for: the voice assistant SDK's description of the screen the app shows (its state id).
 */
package com.samsung.android.sdk.bixby.data;

public class ScreenStateInfo {
    public final String stateId;

    public ScreenStateInfo(String stateId) {
        this.stateId = stateId;
    }
}
