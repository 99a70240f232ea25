package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ColorAdjustBindingImpl extends ColorAdjustBinding {
  /**
   * Maps view ids to slots 1 through 26, with no gaps or repeats. SparseIntArray keeps one value
   * per key, so a repeated id would overwrite an earlier slot.
   */
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();
  
  public long dirtyFlags;
  
  static {
    viewIdToIndex.put(2131428374, 1);
    viewIdToIndex.put(2131428376, 2);
    viewIdToIndex.put(2131428377, 3);
    viewIdToIndex.put(2131428375, 4);
    viewIdToIndex.put(2131428378, 5);
    viewIdToIndex.put(2131428988, 6);
    viewIdToIndex.put(2131428989, 7);
    viewIdToIndex.put(2131428987, 8);
    viewIdToIndex.put(2131428990, 9);
    viewIdToIndex.put(2131427595, 10);
    viewIdToIndex.put(2131427596, 11);
    viewIdToIndex.put(2131427594, 12);
    viewIdToIndex.put(2131427597, 13);
    viewIdToIndex.put(2131428965, 14);
    viewIdToIndex.put(2131428907, 15);
    viewIdToIndex.put(2131428908, 16);
    viewIdToIndex.put(2131428906, 17);
    viewIdToIndex.put(2131428909, 18);
    viewIdToIndex.put(2131428305, 19);
    viewIdToIndex.put(2131428306, 20);
    viewIdToIndex.put(2131428304, 21);
    viewIdToIndex.put(2131428307, 22);
    viewIdToIndex.put(2131427559, 23);
    viewIdToIndex.put(2131427560, 24);
    viewIdToIndex.put(2131427558, 25);
    viewIdToIndex.put(2131427561, 26);
  }
  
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
  
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    // requestRebind() runs after the monitor is released.
    requestRebind();
  }
}
