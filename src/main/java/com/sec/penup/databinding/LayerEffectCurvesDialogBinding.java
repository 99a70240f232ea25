/*
 * Ties the curves dialog's layout to ten typed views: the title row and title, the revert button,
 * the CurvesView, a horizontal scroll view, a button group, and the master, red, green and blue
 * channel buttons. inflate builds the tree from the layout resource and hands it to bind. bind
 * looks up every id in a fixed order and either returns a filled holder or throws for the first
 * missing id. The holder stores references only.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.dialog.CurvesView;

/**
 * The curves dialog (layer_effect_curves_dialog): the title row, the curves view and the channel
 * buttons in their scroll row.
 */
public final class LayerEffectCurvesDialogBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout titleRow;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button revertButton;

    @NonNull
    public final CurvesView curvesView;

    @NonNull
    public final HorizontalScrollView horizontalScrollView;

    @NonNull
    public final LinearLayout channelButtonGroup;

    @NonNull
    public final Button channelMaster;

    @NonNull
    public final Button channelRed;

    @NonNull
    public final Button channelGreen;

    @NonNull
    public final Button channelBlue;

    /**
     * Parameters follow the lookup order in bind. The revert button and the four channel buttons
     * are all Button, so a swap here compiles but misbinds, for example red to green.
     */
    public LayerEffectCurvesDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleRow, @NonNull TextView title, @NonNull Button revertButton, @NonNull CurvesView curvesView, @NonNull HorizontalScrollView horizontalScrollView, @NonNull LinearLayout channelButtonGroup, @NonNull Button channelMaster, @NonNull Button channelRed, @NonNull Button channelGreen, @NonNull Button channelBlue) {
        this.rootView = rootView;
        this.titleRow = titleRow;
        this.title = title;
        this.revertButton = revertButton;
        this.curvesView = curvesView;
        this.horizontalScrollView = horizontalScrollView;
        this.channelButtonGroup = channelButtonGroup;
        this.channelMaster = channelMaster;
        this.channelRed = channelRed;
        this.channelGreen = channelGreen;
        this.channelBlue = channelBlue;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayerEffectCurvesDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from the resource are not applied at
        // inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayerEffectCurvesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value as the new root instead of the
        // parent. The root is then added explicitly, which throws NullPointerException when
        // attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.layer_effect_curves_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each view by its id; a missing one is named in the exception. */
    @NonNull
    public static LayerEffectCurvesDialogBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id before searching, so a break leaves id at the first missing view
        // in this order. For example, if both title_row and title are absent, the error names
        // title_row.
        missingId: {
            id = R.id.title_row;
            LinearLayout titleRow = ViewBindings.findChildViewById(rootView, id);
            if (titleRow == null) {
                break missingId;
            }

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

            id = R.id.curves_view;
            // The result type is inferred from the variable, so a view of another class under this
            // id fails here with ClassCastException instead of reaching the null check.
            CurvesView curvesView = ViewBindings.findChildViewById(rootView, id);
            if (curvesView == null) {
                break missingId;
            }

            id = R.id.horizontal_scroll_view;
            HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView == null) {
                break missingId;
            }

            id = R.id.channel_button_group;
            LinearLayout channelButtonGroup = ViewBindings.findChildViewById(rootView, id);
            if (channelButtonGroup == null) {
                break missingId;
            }

            id = R.id.channel_master;
            Button channelMaster = ViewBindings.findChildViewById(rootView, id);
            if (channelMaster == null) {
                break missingId;
            }

            id = R.id.channel_red;
            Button channelRed = ViewBindings.findChildViewById(rootView, id);
            if (channelRed == null) {
                break missingId;
            }

            id = R.id.channel_green;
            Button channelGreen = ViewBindings.findChildViewById(rootView, id);
            if (channelGreen == null) {
                break missingId;
            }

            id = R.id.channel_blue;
            Button channelBlue = ViewBindings.findChildViewById(rootView, id);
            if (channelBlue == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed. The cast requires the inflated root to
            // be a LinearLayout.
            return new LayerEffectCurvesDialogBinding((LinearLayout) rootView, titleRow, title, revertButton, curvesView, horizontalScrollView, channelButtonGroup, channelMaster, channelRed, channelGreen, channelBlue);
        }
        // getResourceName gives the full package:type/entry name. The local variable may share the
        // label's name because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
