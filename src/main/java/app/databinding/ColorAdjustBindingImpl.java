/*
 * Concrete slider binding whose state is a single dirty flag guarded by this object's monitor.
 * invalidateAll() sets the flag and then requests a rebind, and executeBindings() clears it
 * without updating any view. hasPendingBindings() returns true exactly while the flag is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.sec.penup.R;

public final class ColorAdjustBindingImpl extends ColorAdjustBinding {
  /**
   * Static table of 26 view ids mapped to slots 1 to 26, filled once when the class loads.
   */
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();
  
  /**
   * Only 0 and 1 are written; 1 means a rebind is pending.
   */
  public long dirtyFlags;
  
  static {
    // Slots 1 to 13 cover the hsb layout. Hue, saturation and bright each take a seek bar layout,
    // a title, a seek bar and a value, in that order.
    viewIdToIndex.put(R.id.hsb_layout, 1);
    viewIdToIndex.put(R.id.hue_seek_bar_layout, 2);
    viewIdToIndex.put(R.id.hue_title, 3);
    viewIdToIndex.put(R.id.hue_seek_bar, 4);
    viewIdToIndex.put(R.id.hue_value, 5);
    viewIdToIndex.put(R.id.saturation_seek_bar_layout, 6);
    viewIdToIndex.put(R.id.saturation_title, 7);
    viewIdToIndex.put(R.id.saturation_seek_bar, 8);
    viewIdToIndex.put(R.id.saturation_value, 9);
    viewIdToIndex.put(R.id.bright_seek_bar_layout, 10);
    viewIdToIndex.put(R.id.bright_title, 11);
    viewIdToIndex.put(R.id.bright_seek_bar, 12);
    viewIdToIndex.put(R.id.bright_value, 13);
    // Slots 14 to 26 repeat the same pattern for the rgb layout with red, green and blue; for
    // example, red takes 15 to 18 and blue takes 23 to 26.
    viewIdToIndex.put(R.id.rgb_layout, 14);
    viewIdToIndex.put(R.id.red_seek_bar_layout, 15);
    viewIdToIndex.put(R.id.red_title, 16);
    viewIdToIndex.put(R.id.red_seek_bar, 17);
    viewIdToIndex.put(R.id.red_value, 18);
    viewIdToIndex.put(R.id.green_seek_bar_layout, 19);
    viewIdToIndex.put(R.id.green_title, 20);
    viewIdToIndex.put(R.id.green_seek_bar, 21);
    viewIdToIndex.put(R.id.green_value, 22);
    viewIdToIndex.put(R.id.blue_seek_bar_layout, 23);
    viewIdToIndex.put(R.id.blue_title, 24);
    viewIdToIndex.put(R.id.blue_seek_bar, 25);
    viewIdToIndex.put(R.id.blue_value, 26);
  }
  
  /**
   * Hands all 20 views to the parent unchanged, in the same positional order.
   */
  public ColorAdjustBindingImpl(Object bindingComponent, View root, SeekBar seekBar0, ConstraintLayout layout0, EditText input0, SeekBar seekBar1, ConstraintLayout layout1, EditText input1, LinearLayout row0, SeekBar seekBar2, ConstraintLayout layout2, EditText input2, SeekBar seekBar3, ConstraintLayout layout3, EditText input3, SeekBar seekBar4, ConstraintLayout layout4, EditText input4, LinearLayout row1, SeekBar seekBar5, ConstraintLayout layout5, EditText input5) {
    super(bindingComponent, root, seekBar0, layout0, input0, seekBar1, layout1, input1, row0, seekBar2, layout2, input2, seekBar3, layout3, input3, seekBar4, layout4, input4, row1, seekBar5, layout5, input5);
  }
  
  /**
   * Clearing and setting dirtyFlags both hold this object's monitor, so hasPendingBindings() never reads a write in
   * progress.
   */
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  /**
   * Returns false right after executeBindings(), and true after invalidateAll() until the next
   * executeBindings().
   */
  public final boolean hasPendingBindings() {
    synchronized (this) {
      boolean pending;
      if (this.dirtyFlags == 0L) {
        pending=false;
      }else{
        pending=true;
      }
      return pending;
    } 
  }
  
  /**
   * Setting 1 makes hasPendingBindings() true before the rebind is requested.
   */
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    // requestRebind() runs after the monitor is released.
    requestRebind();
  }
}
