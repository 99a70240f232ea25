/*
 * Ties the general layer effect dialog's layout to a title, a revert button and three
 * LayerEffectDialogSliderView sliders. inflate builds the view tree and passes it to bind, which
 * resolves each id in order. bind returns a holder, or throws for the first id it did not find.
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

import com.sec.penup.R;
import com.sec.penup.ui.drawing.dialog.LayerEffectDialogSliderView;

/**
 * The dialog of a layer effect with up to three sliders (layer_effect_general_dialog): the title,
 * the revert button and the sliders.
 */
public final class LayerEffectGeneralDialogBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button revertButton;

    @NonNull
    public final LayerEffectDialogSliderView sliderView1;

    @NonNull
    public final LayerEffectDialogSliderView sliderView2;

    @NonNull
    public final LayerEffectDialogSliderView sliderView3;

    /**
     * sliderView1 to sliderView3 share one type, so only the argument order bind uses keeps each
     * field tied to its matching slider id.
     */
    public LayerEffectGeneralDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull Button revertButton, @NonNull LayerEffectDialogSliderView sliderView1, @NonNull LayerEffectDialogSliderView sliderView2, @NonNull LayerEffectDialogSliderView sliderView3) {
        this.rootView = rootView;
        this.title = title;
        this.revertButton = revertButton;
        this.sliderView1 = sliderView1;
        this.sliderView2 = sliderView2;
        this.sliderView3 = sliderView3;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayerEffectGeneralDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayerEffectGeneralDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached makes inflate return the new root, not the parent. The root is then
        // added by hand, and attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.layer_effect_general_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static LayerEffectGeneralDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id at the first missing view. All
        // three slider ids must exist for bind to succeed; a layout lacking both slider_view2 and
        // slider_view3 is reported as missing slider_view2.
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

            id = R.id.slider_view1;
            LayerEffectDialogSliderView sliderView1 = ViewBindings.findChildViewById(rootView, id);
            if (sliderView1 == null) {
                break missingId;
            }

            id = R.id.slider_view2;
            LayerEffectDialogSliderView sliderView2 = ViewBindings.findChildViewById(rootView, id);
            if (sliderView2 == null) {
                break missingId;
            }

            id = R.id.slider_view3;
            LayerEffectDialogSliderView sliderView3 = ViewBindings.findChildViewById(rootView, id);
            if (sliderView3 == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a LinearLayout.
            return new LayerEffectGeneralDialogBinding((LinearLayout) rootView, title, revertButton, sliderView1, sliderView2, sliderView3);
        }
        // Turns the numeric id into its full resource name for the message before throwing
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
