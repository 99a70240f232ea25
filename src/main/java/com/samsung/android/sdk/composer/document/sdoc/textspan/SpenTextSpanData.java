/*
 * Plain public-field record; the constructor sets only type, leaving other fields at zero until
 * assigned.
 */
package com.samsung.android.sdk.composer.document.sdoc.textspan;

public final class SpenTextSpanData {
    public int end;
    public int expansion;
    public float fontSize;
    public int mArg1;
    public int mArg2;
    public int start;
    public int type;

    public SpenTextSpanData(int type) {
        this.type = type;
    }
}
