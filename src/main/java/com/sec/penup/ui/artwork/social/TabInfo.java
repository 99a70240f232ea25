/*
 * Per-tab record of the creation arguments, tag and fragment class, plus the tab's fragment
 * instance, which closeTabs resets to null.
 */
package com.sec.penup.ui.artwork.social;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class TabInfo {

    public Fragment fragment;
    public final String tag;
    public final Class clazz;
    public Bundle args;

    public TabInfo(Bundle args, String tag, Class clazz) {
        this.tag = tag;
        this.clazz = clazz;
        this.args = args;
    }
}
