/*
 * Abstract binding for a layout of six slider groups, each made of a SeekBar, its ConstraintLayout
 * and an EditText, plus two LinearLayout rows. It only stores the views it is given and accepts no
 * variables. It ignores observable field changes, so nothing here keeps a seek bar and its text
 * field in step.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ColorAdjustBinding extends ViewDataBinding {
  public final SeekBar seekBar0;
  
  public final ConstraintLayout layout0;
  
  public final EditText input0;
  
  public final SeekBar seekBar1;
  
  public final ConstraintLayout layout1;
  
  public final EditText input1;
  
  public final LinearLayout row0;
  
  public final SeekBar seekBar2;
  
  public final ConstraintLayout layout2;
  
  public final EditText input2;
  
  public final SeekBar seekBar3;
  
  public final ConstraintLayout layout3;
  
  public final EditText input3;
  
  public final SeekBar seekBar4;
  
  public final ConstraintLayout layout4;
  
  public final EditText input4;
  
  public final LinearLayout row1;
  
  public final SeekBar seekBar5;
  
  public final ConstraintLayout layout5;
  
  public final EditText input5;
  
  /**
   * Parameters are positional and many share a type, so swapping two SeekBars or two EditTexts
   * still compiles but wires the wrong views. The order is group 0, group 1, row0, groups 2 to 4,
   * row1, then group 5.
   */
  public ColorAdjustBinding(Object bindingComponent, View root, SeekBar seekBar0, ConstraintLayout layout0, EditText input0, SeekBar seekBar1, ConstraintLayout layout1, EditText input1, LinearLayout row0, SeekBar seekBar2, ConstraintLayout layout2, EditText input2, SeekBar seekBar3, ConstraintLayout layout3, EditText input3, SeekBar seekBar4, ConstraintLayout layout4, EditText input4, LinearLayout row1, SeekBar seekBar5, ConstraintLayout layout5, EditText input5) {
    // Zero local observable fields, so no data change is tracked.
    super(bindingComponent, root, 0);
    this.seekBar0 = seekBar0;
    this.layout0 = layout0;
    this.input0 = input0;
    this.seekBar1 = seekBar1;
    this.layout1 = layout1;
    this.input1 = input1;
    this.row0 = row0;
    this.seekBar2 = seekBar2;
    this.layout2 = layout2;
    this.input2 = input2;
    this.seekBar3 = seekBar3;
    this.layout3 = layout3;
    this.input3 = input3;
    this.seekBar4 = seekBar4;
    this.layout4 = layout4;
    this.input4 = input4;
    this.row1 = row1;
    this.seekBar5 = seekBar5;
    this.layout5 = layout5;
    this.input5 = input5;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
