/*
 * Lets the user draw, keep or clear a signature and returns its file URI to the caller. isSigned
 * means a drawing is present in the editor, and hasSignature means a signature URL came in at
 * launch; either one enables the Done item at menu index 1. onCreate must call restoreState before
 * the setup calls, because setupSignatureView reads signatureUrl and setupMenu reads
 * isDoneEnabled. Across recreation, onSaveInstanceState packs state into an Intent under
 * "saved_intent" and restoreState unpacks it, using keys different from the launch intent's
 * "userSignUrl".
 */
package com.sec.penup.ui.artist;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.databinding.SignatureBaseBinding;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.ui.common.BaseActivity;

import java.io.File;

public class SignatureActivity extends BaseActivity {
    public static final String TAG = SignatureActivity.class.getCanonicalName();

    public SignatureBaseBinding binding;

    public boolean isSigned;

    public boolean hasSignature;

    public String signatureUrl;

    public boolean isDoneEnabled;

    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.save:
                returnSignatureResult();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * refreshState repaints the editor unsigned, which wipes the canvas. Done stays enabled if a
     * signature came in at launch, because hasAnySignature also checks hasSignature.
     */
    private void onClearClicked(View v) {
        isSigned = false;
        refreshState();
    }

    /**
     * Returns false so the editor still receives the event and draws the stroke. Once a drawing
     * exists, the scroll view is told not to intercept, so a vertical stroke is not taken over as
     * a scroll.
     */
    private boolean onSignatureTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            if (binding.signatureEditor.hasDrawing()) {
                isSigned = true;
                refreshState();
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

    /**
     * An unsigned result is still RESULT_OK but has no "userSignUrl" extra. Only the first file
     * path is returned, and getSignaturePaths throws if the editor reports none.
     */
    public final void returnSignatureResult() {
        Intent intent = new Intent();

        if (isSigned) {
            String[] signFilePaths = getSignaturePaths();

            Uri fileUri = Uri.fromFile(new File(signFilePaths[0]));
            intent.putExtra("userSignUrl", fileUri.toString());

        }

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * On a fresh launch isDoneEnabled is never set by restoreState, so Done starts disabled until
     * refreshState runs after a touch or clear.
     */
    public final void setupMenu() {
        binding.navBar.setOnItemSelectedListener((item) -> handleMenuItem(item));
        binding.navBar.getMenu().getItem(1).setEnabled(isDoneEnabled);
    }

    public final void setupClearButton() {
        binding.deleteButton.setOnClickListener((view) -> onClearClicked(view));
        updateClearButton();
    }

    /**
     * Three layouts, chosen by screen width including both side paddings. A wide screen gets the
     * large card height and a matching info width. A screen narrower than the profile area gets a
     * card scaled to fit. Anything between keeps the fixed profile size.
     */
    public final void updateSignatureSize() {
        int screenWidth = DisplayUtils.getScreenWidthPx(this);
        int signatureSidePadding = getResources().getDimensionPixelOffset(R.dimen.edit_signature_signature_area_padding) * 2;
        int profileSignatureAreaMaxWidth = getResources().getDimensionPixelOffset(R.dimen.profile_signature_area_width) + signatureSidePadding;
        int signatureAreaLargeWidth = getResources().getDimensionPixelOffset(R.dimen.signature_area_large_width) + signatureSidePadding;

        if (screenWidth >= signatureAreaLargeWidth) {
            ViewGroup.LayoutParams lp = binding.infoLayout.getLayoutParams();
            lp.width = signatureAreaLargeWidth - signatureSidePadding;
            binding.infoLayout.setLayoutParams(lp);

            lp = binding.editorCard.getLayoutParams();
            lp.height = getResources().getDimensionPixelOffset(R.dimen.signature_area_large_height);
            binding.editorCard.setLayoutParams(lp);
        } else if (screenWidth < profileSignatureAreaMaxWidth) {
            // Fit the editor to the screen, keeping its aspect ratio
            ViewGroup.LayoutParams lp = binding.editorCard.getLayoutParams();
            lp.width = screenWidth - signatureSidePadding;
            // For example, a 1000px-wide card gets a height of 347px (1000 / 2.88, truncated).
            lp.height = (int) (lp.width / 2.88f);
            binding.editorCard.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = binding.editorCard.getLayoutParams();
            lp.width = getResources().getDimensionPixelOffset(R.dimen.profile_signature_area_width);
            lp.height = getResources().getDimensionPixelOffset(R.dimen.profile_signature_area_height);
            binding.editorCard.setLayoutParams(lp);
        }
    }

    /**
     * A non-empty incoming URL counts as signed, so a loaded signature shows the plain border and
     * an enabled clear button.
     */
    public final void setupSignatureView() {
        binding.signatureEditor.setOnTouchListener((view, motionEvent)
                -> onSignatureTouch(view, motionEvent));
        binding.signatureEditor.setUserSigUrl(signatureUrl);
        binding.signatureEditor.loadSignature();
        isSigned = !TextHelper.isEmptyText(signatureUrl);
        updateSignatureBackground();
    }

    /**
     * Without saved state the launch intent supplies only the URL. The saved intent restores all
     * three fields. If neither intent is present, the defaults stay: unsigned, with Done disabled.
     */
    public final void restoreState(Bundle state) {
        Intent intent;

        if (state == null) {
            intent = getIntent();
        } else {
            intent = state.getParcelable("saved_intent");
        }

        if (intent == null) {
            return;
        }

        if (state == null) {
            signatureUrl = intent.getStringExtra("userSignUrl");
            hasSignature = !TextHelper.isEmptyText(signatureUrl);
        } else {
            signatureUrl = intent.getStringExtra("signature_url");
            hasSignature = intent.getBooleanExtra("has_signature", false);
            isDoneEnabled = intent.getBooleanExtra("is_done_enabled", false);
        }
    }

    public final boolean hasAnySignature() {
        return isSigned || hasSignature;
    }

    public final String[] getSignaturePaths() {
        String[] signFilePaths = binding.signatureEditor.getSignatureFilePaths();

        if (signFilePaths == null || signFilePaths.length < 1) {
            PLog.error(TAG, PLog.LogCategory.UI, "Illegal Signature!!");
            throw new IllegalArgumentException("Illegal Signature");
        }

        return signFilePaths;
    }

    public final void updateClearButton() {
        binding.deleteButton.setEnabled(isSigned);
        binding.deleteButton.setClickable(isSigned);
        // A disabled clear button is dimmed to 40% opacity.
        binding.deleteButton.setAlpha(isSigned ? 1.0f : 0.4f);
    }

    public final void updateSignatureBackground() {
        if (isSigned) {
            binding.signatureEditor.setBackgroundResource(R.drawable.border_without_ghosted_text);
        } else {
            // The canvas is cleared only on the unsigned path, which is what makes a clear remove
            // the drawing.
            binding.signatureEditor.clearCanvas();
            binding.signatureEditor.setBackgroundResource(R.drawable.border_with_ghosted_text);
        }
        binding.editorCard.setBackgroundResource(R.drawable.signature_edit_bg);
    }

    public final void refreshState() {
        updateSignatureBackground();
        updateClearButton();
        // Index 1 is taken to be the save item handled in handleMenuItem.
        binding.navBar.getMenu().getItem(1).setEnabled(hasAnySignature());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.signature_edit_activity);
        binding.description.setStyledText(getString(R.string.setup_profile_signature_phrase), R.style.TextAppearance_Description);
        setupSignatureView();
        setupClearButton();
        setupMenu();
        updateSignatureSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.signatureEditor.onActivityResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Intent intent = new Intent();

        // The drawing is saved as its file URI under "signature_url". restoreState turns that back
        // into signatureUrl, and setupSignatureView reloads the drawing from it.
        if (isSigned) {
            String[] signFilePaths = getSignaturePaths();

            Uri fileUri = Uri.fromFile(new File(signFilePaths[0]));

            intent.putExtra("signature_url", fileUri.toString());
        }

        intent.putExtra("has_signature", hasSignature);
        // The save item's current enabled state is stored so the recreated menu matches it.
        intent.putExtra("is_done_enabled", binding.navBar.getMenu().getItem(1).isEnabled());

        outState.putParcelable("saved_intent", intent);
    }
}
