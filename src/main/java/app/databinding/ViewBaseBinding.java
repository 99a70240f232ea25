package app.databinding;

import android.view.View;

import androidx.databinding.r_2;

public abstract class ViewBaseBinding extends r_2 {
    /**
     * Unlike the other bases, which pass 0, this one lets the caller choose the int.
     */
    public ViewBaseBinding(int i, View view, Object componentHolder) {
        super(i, view, componentHolder);
    }
}
