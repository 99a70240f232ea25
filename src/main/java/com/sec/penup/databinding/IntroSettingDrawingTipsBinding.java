/*
 * Binds the drawing tips intro screen. inflate builds the layout with no parent and passes its
 * root to bind, which finds four required views and publishes each under two field names. A
 * missing view stops binding with a NullPointerException naming its resource id.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.R;

public final class IntroSettingDrawingTipsBinding {

    @NonNull
    private final RelativeLayout rootView;

    /** The tips screen's names for the same four views. */
    @NonNull
    public final LinearLayout dotLineContainer;

    @NonNull
    public final TextView introTextView;

    @NonNull
    public final Button nextBtn;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Second names, set from the same arguments: indicatorLayout is dotLineContainer, titleText is
     * introTextView, nextButton is nextBtn and tipsPager is viewPager.
     */
    @NonNull
    public final LinearLayout indicatorLayout;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager2 tipsPager;

    /**
     * The RelativeLayout is the root. The other arguments arrive as indicator, title,
     * button, pager, which differs from the order the fields are declared in.
     */
    public IntroSettingDrawingTipsBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull Button button, @NonNull ViewPager2 viewPager2) {
        this.indicatorLayout = linearLayout;
        this.titleText = textView;
        this.nextButton = button;
        this.tipsPager = viewPager2;
        this.rootView = relativeLayout;
        this.dotLineContainer = linearLayout;
        this.introTextView = textView;
        this.nextBtn = button;
        this.viewPager = viewPager2;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntroSettingDrawingTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent and is not attached.
        return bind(inflater.inflate(R.layout.intro_setting_drawing_tips, null, false));
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static IntroSettingDrawingTipsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of the labeled block leaves it on the view
        // that was not found. The label and the String after the block share the name missingId,
        // which Java allows.
        missingId: {
            id = R.id.dot_line_container;
            LinearLayout dotLineContainer = ViewBindings.findChildViewById(rootView, id);
            if (dotLineContainer == null) {
                break missingId;
            }
            id = R.id.intro_text_view;
            TextView introTextView = ViewBindings.findChildViewById(rootView, id);
            if (introTextView == null) {
                break missingId;
            }
            id = R.id.next_btn;
            Button nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The cast requires the layout root to be a RelativeLayout.
            return new IntroSettingDrawingTipsBinding((RelativeLayout) rootView, dotLineContainer, introTextView, nextBtn, viewPager);
        }
        // Example: if next_btn is absent, id equals R.id.next_btn and the message ends with that
        // id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
