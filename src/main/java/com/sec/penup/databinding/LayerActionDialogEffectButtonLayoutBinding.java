/*
 * Holds a LinearLayout, an ImageView and a label TextView as final fields set once by the
 * constructor.
 */
package com.sec.penup.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LayerActionDialogEffectButtonLayoutBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * rootLayout takes the second LinearLayout argument, not the first.
     */
    public LayerActionDialogEffectButtonLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootLayout = linearLayout2;
        this.iconImage = imageView;
        this.labelText = textView;
    }
}
