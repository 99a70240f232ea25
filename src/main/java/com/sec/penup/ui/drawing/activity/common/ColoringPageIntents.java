/*
 * Builds an explicit Intent for a GET_CONTENT action in one external app, pinned with setPackage
 * so no other app can resolve it.
 */
package com.sec.penup.ui.drawing.activity.common;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;


public abstract class ColoringPageIntents {
    public static Intent createColoringPageIntent(FragmentActivity fragmentActivity) {
        Intent intent = new Intent("com.samsung.android.app.sketchbook.action.GET_CONTENT");
        intent.setPackage("com.samsung.android.app.sketchbook");
        // CLEAR_TOP together with SINGLE_TOP makes a target activity that is already running
        // receive this Intent through onNewIntent instead of a new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("type", "text");
        intent.putExtra("returnType", "done");
        intent.putExtra("doneButtonLabelResId", R.string.coloring_page_start_coloring);
        // The caller's own package name goes under packageInfo; every other extra is a fixed
        // value.
        intent.putExtra("packageInfo", fragmentActivity.getPackageName());
        intent.putExtra("imageStyle", "coloring");
        intent.putExtra("isFixedStyle", true);
        intent.putExtra("ratio", "1:1");
        return intent;
    }

    // tuneColoringPageBitmap(resolver, uri, width, height, continuation) ran ColoringPageBitmapTuner$tuneBitmap$2, which
    // stands nowhere; no one calls it.
}
