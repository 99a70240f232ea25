/*
 * Ties the colour balance dialog's layout to four typed views. inflate builds the view tree from
 * the layout resource and passes it to bind. bind finds the title, the revert button, the tab
 * layout and the tab content container by id, then returns a holder or throws for the first id it
 * could not find. The holder only stores references and reacts to nothing.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.sec.penup.R;

/**
 * The colour balance dialog (layer_effect_color_balance_dialog): the title, the revert button, the
 * tabs and the container of the current tab's sliders.
 */
public final class LayerEffectColorBalanceDialogBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button revertButton;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final LinearLayout tabContentContainer;

    public LayerEffectColorBalanceDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull Button revertButton, @NonNull TabLayout tabLayout, @NonNull LinearLayout tabContentContainer) {
        this.rootView = rootView;
        this.title = title;
        this.revertButton = revertButton;
        this.tabLayout = tabLayout;
        this.tabContentContainer = tabContentContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayerEffectColorBalanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are not applied until it is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayerEffectColorBalanceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the new root rather than the parent.
        // When attachToParent is true the root is added by hand, and a null parent then throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.layer_effect_color_balance_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static LayerEffectColorBalanceDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id holding the first missing id
        // in this order.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.revert_button;
            Button revertButton = ViewBindings.findChildViewById(rootView, id);
            if (revertButton == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tab_content_container;
            LinearLayout tabContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContentContainer == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed. The cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            return new LayerEffectColorBalanceDialogBinding((LinearLayout) rootView, title, revertButton, tabLayout, tabContentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
