/*
 * Exposes the normal, medium and semi-bold font weights as static fields, read once from the
 * FontWeight companion when the class loads.
 */
package com.samsung.sesl.compose.ui.text;



import androidx.compose.ui.text.font.FontWeight;
public abstract class SeslFontWeights {
    public static final FontWeight weightNormal;
    public static final FontWeight weightMedium;
    public static final FontWeight weightSemiBold;

    static {
        weightNormal = FontWeight.Companion.getNormal();
        weightMedium = FontWeight.Companion.getMedium();
        weightSemiBold = FontWeight.Companion.getSemiBold();
    }
}
