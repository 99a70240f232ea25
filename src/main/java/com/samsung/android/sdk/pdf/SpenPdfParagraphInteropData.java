/*
 * Mutable paragraph holder: a list of text runs passed through the native ports.
 */
package com.samsung.android.sdk.pdf;

import java.util.ArrayList;

public final class SpenPdfParagraphInteropData {
    /**
     * Starts as an empty list, so the getter returns non-null unless a caller stores null through
     * the setter.
     */
    private ArrayList<SpenPdfTextInteropData> listPdfText = new ArrayList<>();

    public final ArrayList<SpenPdfTextInteropData> getListPdfText() {
        return this.listPdfText;
    }

    public final void setListPdfText(ArrayList<SpenPdfTextInteropData> listPdfText) {
        this.listPdfText = listPdfText;
    }
}
