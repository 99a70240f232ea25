package com.sec.penup.ui.home;

import androidx.lifecycle.ViewModel;

import com.sec.penup.model.BannerItem;

public final class BannerViewModel extends ViewModel {
    public BannerItemFragment fragment;
    public BannerItem banner;
    public String id;
    public String label;
    public String suffix;
    public androidx.work.impl.model.e dispatchHolder;

    /**
     * A null or empty id yields null. Any other id is passed on together with ":".
     */
    public static String parseSuffix(String id) {
        if (id != null && id.length() != 0) {
            return (String) kotlin.collections.o_2.N0(1, kotlin.text.n_2.i1(id, new String[]{":"}, 0, 6));
        }
        return null;
    }
}
