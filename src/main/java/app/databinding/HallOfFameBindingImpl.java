/*
 * Builds the hall of fame binding from an inflated root. The static tables tell mapBindings where
 * each view and included layout lands in a 9-slot array, and the private constructor casts those
 * slots into the parent's fields. Invalidating, executing and checking for pending work always
 * handle this object's own flag first, then the banner binding, then the blocked binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedRelativeLayout;

public final class HallOfFameBindingImpl extends HallOfFameBinding {
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  public static final SparseIntArray viewIdToIndex;
  
  /**
   * Starts at -1, so hasPendingBindings() reports pending from construction on. The constructor's invalidateAll() call then
   * replaces it with 4.
   */
  public long dirtyFlags = -1L;
  
  static {
    // 9 is the length of the bindings array. Slots 0 to 2 are the views whose tags the constructor
    // clears, 3 and 4 are the included layouts, and 5 to 8 are views found by id.
    ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(9);
    includedLayouts = layouts;
    // The include under slot 1's view becomes slot 3, later cast to AvatarImageBinding; the
    // include under slot 2's view becomes slot 4, cast to SingleButtonBinding2.
    layouts.setIncludes(1, new String[] { "hof_banner" }, new int[] { 3 }, new int[] { R.layout.hof_banner });
    includedLayouts.setIncludes(2, new String[] { "hall_of_fame_blocked" }, new int[] { 4 }, new int[] { R.layout.hall_of_fame_blocked });
    // These ids fill slots 5 to 8. For example, the toolbar id gives slot 7, cast to the Toolbar
    // field, and fragment_container gives slot 8, the bottom frame.
    viewIdToIndex = new SparseIntArray();
    viewIdToIndex.put(R.id.more_settings, 5);
    viewIdToIndex.put(R.id.app_bar_player_view_1, 6);
    viewIdToIndex.put(R.id.toolbar, 7);
    viewIdToIndex.put(R.id.fragment_container, 8);
  }
  
  public HallOfFameBindingImpl(View root) {
    // mapBindings walks the view tree under root once and returns the 9-slot array that the
    // private constructor unpacks.
    this(root, mapBindings(null, root, 9, includedLayouts, viewIdToIndex));
  }
  
  // bindings holds the views found under root, indexed as in viewIdToIndex and includedLayouts
  private HallOfFameBindingImpl(View root, Object[] bindings) {
    // Slot positions differ from parameter order: for example, the app bar is slot 6, the content
    // frame slot 2 and the coordinator slot 5.
    super(null, root, (AppBarLayout)bindings[6], (AvatarImageBinding)bindings[3], (FrameLayout)bindings[2], (SingleButtonBinding2)bindings[4], (CollapsingToolbarLayout)bindings[1], (CoordinatorLayout)bindings[5], (FrameLayout)bindings[8], (Toolbar)bindings[7]);
    // Each nested binding is registered with setContainedBinding so it is attached to this
    // binding; the null checks skip an include that was not found.
    AvatarImageBinding avatarImageBinding=this.hofBannerBinding;
    if (avatarImageBinding != null)
      setContainedBinding(avatarImageBinding);
    // Clearing these tags removes the markers that mapBindings used to locate the views.
    this.contentFrame.setTag(null);
    SingleButtonBinding2 singleButtonBinding2=this.hallOfFameBlockedBinding;
    if (singleButtonBinding2 != null)
      setContainedBinding(singleButtonBinding2);
    this.collapsingToolbar.setTag(null);
    ((RoundedRelativeLayout)bindings[0]).setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // invalidateAll() runs last, after every field and tag has been set.
    invalidateAll();
  }
  
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
    // The flag is cleared under the monitor, but the nested bindings run after it is released, so
    // the lock is not held while they execute.
    this.hofBannerBinding.executePendingBindings();
    this.hallOfFameBlockedBinding.executePendingBindings();
  }
  
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    } 
    // The nested bindings are asked only when this object's flag is 0, and the first true answer
    // returns without asking the later one.
    if (this.hofBannerBinding.hasPendingBindings()) {
      return true;
    }
    if (this.hallOfFameBlockedBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  public final void invalidateAll() {
    synchronized (this) {
      // The own flag is set before either nested binding is invalidated and before requestRebind()
      // is called.
      this.dirtyFlags = 4L;
    } 
    this.hofBannerBinding.invalidateAll();
    this.hallOfFameBlockedBinding.invalidateAll();
    requestRebind();
  }
}
