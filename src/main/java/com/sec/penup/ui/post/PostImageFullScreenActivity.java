/*
 * Shows one post image full screen with zoom and pan, and optionally offers rotate buttons. The
 * content and its adapter index come from intent extras, and the activity closes at once if either
 * is missing. The degree field holds the chosen rotation. It survives recreation through the saved
 * instance state. The done action returns the degree to the caller together with the adapter
 * index. Back returns result code 0 with no data.
 */
package com.sec.penup.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.databinding.LoadingImageBinding;
import app.dialogs.ViewClickListener;
import app.listener.ZoomPanTouchListener;
import app.util3.DisplayUtils;

import com.sec.penup.R;
import com.sec.penup.ui.common.BaseActivity;

public class PostImageFullScreenActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;

    public Contents.Content content;

    public int adapterIndex;
    /**
     * Rotation chosen by the user; it is saved under KEY_DEGREE and returned as extra_degree.
     */
    public int degree;
    public LoadingImageBinding binding;

    @Override
    public final void onBackPressed() {
        // Result code 0 is RESULT_CANCELED, so the caller gets no index or degree.
        setResult(0);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (LoadingImageBinding) DataBindingUtil.setContentView(this, 2131623974);
        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.v(false);
        }

        content = (Contents.Content) getIntent().getParcelableExtra("extra_content");
        adapterIndex = getIntent().getIntExtra("extra_adapter_index", -1);

        // -1 is the default used when no index was passed. Without both content and index there is
        // nothing to show or report back, so the activity finishes before drawing anything.
        if (content == null || adapterIndex == -1) {
            finish();
            return;
        }

        boolean editable = getIntent().getBooleanExtra("extra_editable", false);
        // Only editable images get rotate buttons; for the others the whole button container is
        // hidden.
        if (editable) {
            // Both buttons share one listener class; the second argument, 0 or 1, tells the left
            // button from the right.
            binding.leftButton.setOnClickListener(new RotateImageListener(this, 0));
            binding.rightButton.setOnClickListener(new RotateImageListener(this, 1));
        } else {
            binding.container.setVisibility(View.GONE);
        }

        binding.leftButton.setContentDescription(getResources().getString(2132017587));
        binding.rightButton.setContentDescription(getResources().getString(2132017586));

        content.draw(this, binding.loadingImage);

        // Touches on the frame zoom and pan the loaded image view.
        binding.frame.setOnTouchListener(new ZoomPanTouchListener(binding.frame, binding.loadingImage));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131755025, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_done:
                Intent data = new Intent();
                // The index tells the caller which adapter item the returned degree applies to.
                data.putExtra("extra_adapter_index", adapterIndex);
                data.putExtra("extra_degree", degree);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_done);
        // The done item uses a custom action view, so its title, accessibility and click handling
        // are set up here rather than by the menu framework.
        if (item != null && item.getActionView() != null) {
            TextView title = item.getActionView().findViewById(R.id.title);
            title.setText(getResources().getString(2132017640));
            DisplayUtils.styleAccessibleText(this, title);
            DisplayUtils.setAccessibilityDefault(title);
            item.getActionView().setOnClickListener(new ViewClickListener(28, PostImageFullScreenActivity.this, item));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the degree written in onSaveInstanceState, so a rotation survives a
        // configuration change.
        degree = savedInstanceState.getInt("KEY_DEGREE");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_DEGREE", degree);
    }
}
