/*
 * Retained dialog fragment that lets the user pick a wallpaper change interval from a radio group
 * and passes the checked button's position to a listener when the select button is pressed. The
 * view is built in getBuilder from the activity stored in checkSaveInstanceState. Pressing select
 * first checks the network, and when it is down it shows an error dialog whose positive button
 * retries the same check.
 */
package com.sec.penup.ui.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.sec.penup.R;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetRadioButton;

public class WallpaperSettingDialog extends WinsetBaseAlertDialogFragment {
    public static final String TAG = WallpaperSettingDialog.class.getSimpleName();

    public interface WallpaperDialogListener {
        void onReturnValue(int value);
    }

    private Activity mActivity = null;

    private Context mContext;

    private WallpaperDialogListener mListener = null;

    private RadioGroup mIntervalRadio;
    /**
     * Position of the checked button among the group's children, not its view id; it stays 0 until
     * the selection changes and is -1 if the checked button is not a direct child.
     */
    private int mCheckedId;

    /**
     * The listener is kept only in a field, not in the fragment arguments.
     */
    public static WallpaperSettingDialog newInstance(WallpaperDialogListener listener) {
        WallpaperSettingDialog fragment = new WallpaperSettingDialog();
        fragment.setWallpaperListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mListener and mCheckedId across configuration changes,
        // which a freshly created instance would not have.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps a retained dialog from being dismissed when its view
        // is destroyed during a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
        // getBuilder, createView and requestWallpaperSetting all use mActivity, so it must be set
        // here before the dialog is built.
        mActivity = getActivity();
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(mActivity);
        builder.setTitle(R.string.select_wallpapers_popup_interval)
                .setPositiveButton(R.string.dialog_select, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestWallpaperSetting();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null);

        builder.setCustomView(createView());
        return builder;
    }

    private void requestWallpaperSetting() {
        // With no network the listener is not called; the error dialog's positive button runs this
        // method again, so the check repeats until the network is back or the user declines.
        if (!NetworkUtil.isAvailable(mActivity)) {
            WinsetBaseAlertDialogFragment.showDialog((FragmentActivity) mActivity, (ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR,
                    0, new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int token, Intent payload) {
                            requestWallpaperSetting();
                        }

                        @Override
                        public void onNegativeClick(int token, Intent payload) {
                        }
                    })));
        } else {
            if (mListener != null) {
                mListener.onReturnValue(mCheckedId);
            }
        }
    }

    private View createView() {
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.wallpaper_setting_popup, Utility.getDefaultViewGroup(mActivity), false);

        mIntervalRadio = (RadioGroup) view.findViewById(R.id.interval_radio);

        WinsetRadioButton intervalHourlyRadio = (WinsetRadioButton) view.findViewById(R.id.interval_mins);
        intervalHourlyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        Resources resource = getResources();
        // Only this button gets its label in code, with the format string filled from an integer
        // resource.
        intervalHourlyRadio.setText(resource.getString(R.string.select_wallpapers_popup_interval_mins, resource.getInteger(R.integer.wallpaper_interval_mins)));

        WinsetRadioButton intervalDaydRadio = (WinsetRadioButton) view.findViewById(R.id.interval_hour);
        intervalDaydRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        WinsetRadioButton intervalMonthlyradio = (WinsetRadioButton) view.findViewById(R.id.interval_day);
        intervalMonthlyradio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mIntervalRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is a view id, so the button is looked up in the inflated view and
                // converted to its child index; with three buttons, checking the last one gives 2.
                mCheckedId = mIntervalRadio.indexOfChild(view.findViewById(checkedId));
            }
        });

        return view;
    }

    protected void setWallpaperListener(WallpaperDialogListener listener) {
        mListener = listener;
    }
}
