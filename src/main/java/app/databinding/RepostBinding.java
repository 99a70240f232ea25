package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.r_2;

import com.sec.penup.ui.artwork.social.RepostView;

/**
 * Holds a FrameLayout and a RepostView, both final and set once in the constructor.
 */
public abstract class RepostBinding extends r_2 {
  public final FrameLayout frameLayout;
  
  public final RepostView repostView;
  
  public RepostBinding(Object bindingComponent, View root, FrameLayout frameLayout, RepostView repostView) {
    super(0, root, bindingComponent);
    this.frameLayout = frameLayout;
    this.repostView = repostView;
  }
}
