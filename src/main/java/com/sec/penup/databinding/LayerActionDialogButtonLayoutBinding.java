/*
 * Holds a LinearLayout, two ImageViews and a label TextView as final fields set once by the
 * constructor.
 */
package com.sec.penup.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LayerActionDialogButtonLayoutBinding {

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView secondIcon;

    /**
     * rootLayout takes the second LinearLayout argument. The ImageViews fill firstIcon and then
     * secondIcon in argument order.
     */
    public LayerActionDialogButtonLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView) {
        this.rootLayout = linearLayout2;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.labelText = textView;
    }
}
