package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.r_2;

import com.sec.penup.ui.setup.SignInCallback;

public abstract class FrameToolbarBinding extends r_2 {

    public final FrameLayout frameLayout;
    public final SignInCallback includedLayout;
    public final Toolbar toolbar;

    /**
     * The included layout is stored as given, so it can be null.
     */
    public FrameToolbarBinding(Object component, View root, FrameLayout fl, SignInCallback included, Toolbar t) {
        super(0, root, component);
        this.frameLayout = fl;
        this.includedLayout = included;
        this.toolbar = t;
    }
}
