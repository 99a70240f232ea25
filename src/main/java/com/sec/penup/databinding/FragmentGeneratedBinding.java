/*
 * Inflates the fragment_generated layout and binds three required children, the posted container,
 * the ViewPager2 and the pager's LinearLayout, together with the FrameLayout root. inflate checks
 * each child in turn and throws a NullPointerException naming the first absent id. The resulting
 * fields are final and set once.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.R;

public final class FragmentGeneratedBinding {

    @NonNull
    public final LinearLayout generatedViewPagerLayout;

    @NonNull
    public final FrameLayout generatedPostedContainer;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * generatedPostedContainer is the second FrameLayout argument, not the first (the root).
     * viewPager and generatedViewPagerLayout follow in argument order.
     */
    public FragmentGeneratedBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ViewPager2 viewPager2, @NonNull LinearLayout linearLayout) {
        this.rootView = frameLayout;
        this.generatedPostedContainer = frameLayout2;
        this.viewPager = viewPager2;
        this.generatedViewPagerLayout = linearLayout;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGeneratedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the layout's root, and a non-null parent still
        // supplies its layout params. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_generated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Views are looked up in argument order; the first one missing is reported.
        int missingId = R.id.generatedPostedContainer;
        FrameLayout postedContainer = ViewBindings.findChildViewById(root, missingId);
        if (postedContainer != null) {
            missingId = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(root, missingId);
            if (viewPager != null) {
                missingId = R.id.generatedViewPagerLayout;
                LinearLayout pagerLayout = ViewBindings.findChildViewById(root, missingId);
                if (pagerLayout != null) {
                    // The root is cast to FrameLayout, so the layout's top view must be one.
                    return new FragmentGeneratedBinding((FrameLayout) root, postedContainer, viewPager, pagerLayout);
                }
            }
        }
        // Reaching this line means one lookup returned null. Example: if viewPager is absent,
        // missingId was last set to R.id.viewPager and the message carries that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
