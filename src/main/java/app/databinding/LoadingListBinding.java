package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.ui.widget.LoadingImageLayout;

/**
 * Base for the loading list layout. Holds five final view references, each assigned once here.
 */
public abstract class LoadingListBinding extends androidx.databinding.r_2 {
    public final LoadingImageLayout loadingLayout;
    public final LinearLayout listLayout;
    public final LinearLayout footerLayout;
    public final TextView emptyText;
    public final FrameLayout container;
/**
 * view is only passed to the superclass. This class keeps no field for it.
 */
public LoadingListBinding(Object view, View root_, LoadingImageLayout loadingLayout, 
            LinearLayout listLayout, LinearLayout footerLayout, TextView emptyText, 
            FrameLayout container) {
        super(0, root_, view);
        this.loadingLayout = loadingLayout;
        this.listLayout = listLayout;
        this.footerLayout = footerLayout;
        this.emptyText = emptyText;
        this.container = container;
    }
}
