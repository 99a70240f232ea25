/*
 * Shows a dialog where the user picks slideshow speed, transition effect and whether to repeat,
 * pre-filled from the slideshow preferences. getBuilder builds a custom title and takes its
 * content from createView. createView attaches check-change listeners to both radio groups, loads
 * the saved values, then checks the saved or default buttons so those listeners record the
 * starting index and ID. Pressing OK copies the recorded values and the repeat box into the
 * preferences. It then hands the speed index, effect index and repeat flag to the listener set
 * through newInstance or setListener.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.SecurePreferences;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.dialog.listener.OnSlideShowSettingListener;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetAnimatedCheckBox;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetRadioButton;

public class SlideShowSettingAlertDialogFragment extends WinsetBaseAlertDialogFragment implements
    DialogInterface.OnClickListener {
  public static final String TAG = "SlideShowSettingDialog";
  private OnSlideShowSettingListener mOnSlideShowSettingListener;
  private RadioGroup mSpeedRadio;
  private RadioGroup mEffectRadio;
  /**
   * Resource IDs of the checked speed and effect buttons, stored so the same buttons can be
   * checked again the next time the dialog opens.
   */
  private int mSpeedCheckId;
  private int mEffectCheckId;
  /**
   * Position of the checked button within its group; this index, not the resource ID, is what the
   * listener receives (mEffectPoint likewise).
   */
  private int mSpeedPoint;
  private WinsetAnimatedCheckBox mRepeatBox;
  private boolean mRepeatable;
  private int mEffectPoint;
  /**
   * Assigned in createView, and onClick writes through it, so it relies on createView having run
   * when the builder was made.
   */
  private SecurePreferences sPref;

  public static SlideShowSettingAlertDialogFragment newInstance(OnSlideShowSettingListener listener) {
    SlideShowSettingAlertDialogFragment fragment = new SlideShowSettingAlertDialogFragment();

    fragment.setListener(listener);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // mAlertDialog is inherited; getBuilder inflates and fills the content view before create is
    // called.
    mAlertDialog = getBuilder().create();
    return mAlertDialog;
  }

  /**
   * Nothing is restored from the bundle; createView reloads every value from preferences each time
   * the view is built.
   */
  @Override
  protected void checkSaveInstanceState(Bundle savedInstanceState) {
  }

  @Override
  protected WinsetAlertDialogBuilder getBuilder() {
    TextView customTitle = new TextView(getContext());
    customTitle.setText(R.string.slide_show_setting);
    // API 23 added a setTextAppearance taking only the style; older levels need the overload that
    // also takes a Context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      customTitle.setTextAppearance(R.style.TextAppearance_DialogTitle);
    else
      customTitle.setTextAppearance(getContext(), R.style.TextAppearance_DialogTitle);
    int marginStart = getContext().getResources().getDimensionPixelOffset(R.dimen.winset_dialog_title_padding_start);
    int marginEnd = getContext().getResources().getDimensionPixelOffset(R.dimen.winset_dialog_title_padding_start_end);
    int marginTop = getContext().getResources().getDimensionPixelOffset(R.dimen.winset_dialog_title_padding_top);
    customTitle.setPadding(marginStart, marginTop, marginEnd, 0);
    WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
    builder.setCustomTitle(customTitle).
            setPositiveButton(R.string.dialog_ok, this);
    builder.setCustomView(createView());
    return builder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        // Repeat is read from the box only when OK is pressed, while speed and effect were tracked
        // by the radio listeners as the checks changed.
        mRepeatable = mRepeatBox.isChecked();
        sPref.putBoolean("key_collection_repeatable", mRepeatable);
        sPref.putInt("key_collection_speed", mSpeedCheckId);
        sPref.putInt("key_collection_speed_point", mSpeedPoint);
        sPref.putInt("key_collection_transition_effect", mEffectCheckId);
        sPref.putInt("key_collection_transition_effect_point", mEffectPoint);

        // Called without a null check, so a listener must have been supplied before OK is pressed.
        mOnSlideShowSettingListener.onReturnValue(mSpeedPoint, mEffectPoint, mRepeatable);
        break;
      default:
        break;
    }
  }

  private View createView() {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.slideshow_setting, Utility.getDefaultViewGroup(getActivity()), false);

    mSpeedRadio = (RadioGroup) view.findViewById(R.id.speed_radio);
    WinsetRadioButton speed_1x = (WinsetRadioButton) view.findViewById(R.id.speed_1x);
    // Attached before the saved choice is checked further down, so that check fires this listener
    // and fills mSpeedPoint and mSpeedCheckId from the start.
    mSpeedRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        mSpeedPoint = mSpeedRadio.indexOfChild(view.findViewById(checkedId));
        mSpeedCheckId = checkedId;
      }
    });

    mEffectRadio = (RadioGroup) view.findViewById(R.id.effect_radio);
    WinsetRadioButton effectFlow = (WinsetRadioButton) view.findViewById(R.id.flow);
    mEffectRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        mEffectPoint = mEffectRadio.indexOfChild(view.findViewById(checkedId));
        mEffectCheckId = checkedId;
      }
    });

    /**
     * get current Settings
     */
    int mSpeedCheckPoint;
    int mEffectCheckPoint;
    sPref = Preferences.getSlideShowSettingPreferences(getActivity());
    mRepeatable = sPref.getBoolean("key_collection_repeatable");
    mSpeedCheckId = sPref.getInt("key_collection_speed");
    mEffectCheckId = sPref.getInt("key_collection_transition_effect");
    mSpeedCheckPoint = sPref.getInt("key_collection_speed_point");
    mEffectCheckPoint = sPref.getInt("key_collection_transition_effect_point");

    // On the first open the init flag is unset, so repeat defaults to on and both keys are written
    // together; later opens then use the stored repeat value.
    boolean mRepeatableInit = sPref.getBoolean("key_collection_repeatable_init");
    if (!mRepeatableInit) {
      sPref.putBoolean("key_collection_repeatable", true);
      sPref.putBoolean("key_collection_repeatable_init", true);
      mRepeatable = true;
    }

    // A saved point of -1 or lower is treated as no stored choice; the 1x button is checked
    // instead and the point is forced to 0 after the listener has run.
    if (mSpeedCheckPoint > -1) {
      mSpeedRadio.check(mSpeedCheckId);
    } else {
      mSpeedCheckId = speed_1x.getId();
      mSpeedRadio.check(mSpeedCheckId);
      mSpeedPoint = 0;
    }

    // Same fallback for the effect group, falling back to the flow button with point 0.
    if (mEffectCheckPoint > -1) {
      mEffectRadio.check(mEffectCheckId);
    } else {
      mEffectCheckId = effectFlow.getId();
      mEffectRadio.check(mEffectCheckId);
      mEffectPoint = 0;
    }

    mRepeatBox = (WinsetAnimatedCheckBox) view.findViewById(R.id.repeat_slide_show_checkbox);
    mRepeatBox.setChecked(mRepeatable);

    return view;
  }

  public void setListener(OnSlideShowSettingListener listener) {
    mOnSlideShowSettingListener = listener;
  }

}
