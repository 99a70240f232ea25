/*
 * Shows a two-button screen from dual_button_base, placed and sized from the screen dimensions,
 * with OfflineModeClickListener given code 0 on the right button and 1 on the left.
 * finishWithResult always finishes the activity. It either starts the intent wrapped in
 * EXTRA_INTENT, returns that intent as the result data, or returns a plain RESULT_OK.
 */
package com.sec.penup.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.f_2;

import app.databinding.DualButtonBaseBinding;
import app.util3.DisplayUtils;

import com.sec.penup.R;

public class OfflineModeActivity extends BaseActivity {

    public static final int DEFAULT_REQUEST = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DualButtonBaseBinding layoutBinding = (DualButtonBaseBinding) f_2.d(this, R.layout.dual_button_base);

        super.setupToolbar();
        androidx.appcompat.app.b_2 actionBar = r();
        if (actionBar != null) {
            actionBar.s(false);
        }

        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) layoutBinding.leftPanel.getLayoutParams();
        int headerHeight = getResources().getDimensionPixelSize(2131165216);
        int imageHeight = getResources().getDimensionPixelSize(2131167034);
        // The heights are summed step by step: total is three fixed dimensions plus twice a fourth
        // plus the image height.
        int upperHeight = getResources().getDimensionPixelSize(2131167033) + imageHeight;
        int middleHeight = getResources().getDimensionPixelSize(2131167031) * 2 + upperHeight;
        int totalHeight = getResources().getDimensionPixelSize(2131167030) + middleHeight;
        // Places the content a little above the middle of the space below the header
        leftParams.topMargin = (int) ((DisplayUtils.getScreenHeight(this) - headerHeight - totalHeight) * 0.47f) + headerHeight;

        View rightBtn = layoutBinding.rightButton;

        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightBtn.getLayoutParams();
        View leftBtn = layoutBinding.leftButton;
        LinearLayout.LayoutParams leftParams2 = (LinearLayout.LayoutParams) leftBtn.getLayoutParams();
        // Both buttons get the same width: 51.6% of screen width on tablets and 60% otherwise, so
        // a 1080-pixel-wide phone gets 648-pixel buttons.
        if (DisplayUtils.isTabletDevice(this)) {
            rightParams.width = (int) (DisplayUtils.getScreenWidth(this) * 0.516f);
            leftParams2.width = (int) (DisplayUtils.getScreenWidth(this) * 0.516f);
        } else {
            rightParams.width = (int) (DisplayUtils.getScreenWidth(this) * 0.6f);
            leftParams2.width = (int) (DisplayUtils.getScreenWidth(this) * 0.6f);
        }
        rightBtn.setLayoutParams(rightParams);
        leftBtn.setLayoutParams(leftParams2);

        rightBtn.setOnClickListener(new OfflineModeClickListener(this,0));
        leftBtn.setOnClickListener(new OfflineModeClickListener(this,1));
    }
    /**
     * When the wrapped intent is present, is_start_activity (default true) decides between
     * starting it and returning it as RESULT_OK data. With no wrapped intent, a bare RESULT_OK is
     * returned.
     */
    public final void finishWithResult() {
        Intent resultIntent = getIntent();
        if (resultIntent != null) {
            Intent intent = (Intent) resultIntent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (intent != null) {
                boolean isActivity = resultIntent.getBooleanExtra("is_start_activity", true);
                if (isActivity) {
                    startActivityOrOffline(intent, true);
                } else {
                    setResult(RESULT_OK, intent);
                }
            } else {
                setResult(RESULT_OK);
            }
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }
}
