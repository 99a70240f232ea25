/*
 * Holds final references to a LinearLayout container and nine ImageButton-and-FrameLayout pairs
 * numbered 0 to 8, all set once in the constructor. The binding observes no fields and accepts no
 * variables, so concrete subclasses such as ToolbarBinding2 keep the dirty flags and rebind
 * requests.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public abstract class ToolButtonsBinding extends ViewDataBinding {

   public final ImageButton button0;
   public final FrameLayout frame0;
   public final ImageButton button1;
   public final FrameLayout frame1;
   public final ImageButton button2;
   public final FrameLayout frame2;
   public final ImageButton button3;
   public final FrameLayout frame3;
   public final ImageButton button4;
   public final FrameLayout frame4;
   public final ImageButton button5;
   public final FrameLayout frame5;
   public final ImageButton button6;
   public final FrameLayout frame6;
   public final ImageButton button7;
   public final FrameLayout frame7;
   public final ImageButton button8;
   public final FrameLayout frame8;
   public final LinearLayout container;

   /**
    * The container comes first, then each button directly followed by its frame in index order.
    * Subclasses must pass all nineteen views in that order, since the order alone decides which
    * view lands in which field.
    */
   public ToolButtonsBinding(
      Object bindingComponent,
      View root,
      LinearLayout container,
      ImageButton button0,
      FrameLayout frame0,
      ImageButton button1,
      FrameLayout frame1,
      ImageButton button2,
      FrameLayout frame2,
      ImageButton button3,
      FrameLayout frame3,
      ImageButton button4,
      FrameLayout frame4,
      ImageButton button5,
      FrameLayout frame5,
      ImageButton button6,
      FrameLayout frame6,
      ImageButton button7,
      FrameLayout frame7,
      ImageButton button8,
      FrameLayout frame8
   ) {
      // Zero observable fields, which is why onFieldChange() below never reports a change.
      super(bindingComponent, root, 0);
      this.container = container;
      this.button0 = button0;
      this.frame0 = frame0;
      this.button1 = button1;
      this.frame1 = frame1;
      this.button2 = button2;
      this.frame2 = frame2;
      this.button3 = button3;
      this.frame3 = frame3;
      this.button4 = button4;
      this.frame4 = frame4;
      this.button5 = button5;
      this.frame5 = frame5;
      this.button6 = button6;
      this.frame6 = frame6;
      this.button7 = button7;
      this.frame7 = frame7;
      this.button8 = button8;
      this.frame8 = frame8;
   }

  /**
   * False for every variable id, since there is nothing to bind into these buttons.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
