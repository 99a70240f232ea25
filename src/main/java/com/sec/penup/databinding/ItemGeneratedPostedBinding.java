/*
 * Inflates the item_generated_posted layout and binds its checkbox and page image under a
 * FrameLayout root. inflate looks the two children up in order and throws a NullPointerException
 * naming the first absent id, so it only returns once both are found.
 */
package com.sec.penup.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetAnimatedCheckBox;


public final class ItemGeneratedPostedBinding {

    @NonNull
    public final WinsetAnimatedCheckBox checkBox;

    @NonNull
    public final RoundedCornerImageLayout pageImage;

    @NonNull
    public final FrameLayout rootLayout;

    public ItemGeneratedPostedBinding(@NonNull FrameLayout frameLayout, @NonNull WinsetAnimatedCheckBox winsetAnimatedCheckBox, @NonNull RoundedCornerImageLayout roundedCornerImageLayout) {
        this.rootLayout = frameLayout;
        this.checkBox = winsetAnimatedCheckBox;
        this.pageImage = roundedCornerImageLayout;
    }

    @NonNull
    public static ItemGeneratedPostedBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // The parent may be null. attachToRoot false keeps the item detached and returns the
        // layout's own root.
        View viewInflate = layoutInflater.inflate(R.layout.item_generated_posted, viewGroup, false);
        // Id of the required view looked up last, reported if it is missing
        int missingId = R.id.checkBox;
        WinsetAnimatedCheckBox winsetAnimatedCheckBox = (WinsetAnimatedCheckBox) ViewBindings.findChildViewById(viewInflate, R.id.checkBox);
        if (winsetAnimatedCheckBox != null) {
            missingId = R.id.coloring_page;
            RoundedCornerImageLayout roundedCornerImageLayout = (RoundedCornerImageLayout) ViewBindings.findChildViewById(viewInflate, R.id.coloring_page);
            if (roundedCornerImageLayout != null) {
                // The root is cast to FrameLayout, so the layout's top view must be one.
                return new ItemGeneratedPostedBinding((FrameLayout) viewInflate, winsetAnimatedCheckBox, roundedCornerImageLayout);
            }
        }
        // Example: with the checkbox present but coloring_page absent, missingId is
        // R.id.coloring_page and the message carries that name.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }
}
