/*
 * Lists local and network connection kinds, each carrying a distinct bit-flag integer.
 */
package com.samsung.android.sdk.scs.ai.asr;

public enum ConnectionType {
    LOCAL(0b001), NETWORK(0b010);

    private final int type;

    ConnectionType(int type) {
        this.type = type;
    }

    public int getTypeInt() {
        return type;
    }
}
