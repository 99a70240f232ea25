/*
 * Specializes the shared image-crop screen for profile pictures. It overrides the
 * ImageCropActivity hooks setUpContentView and initResources to inflate the profile crop layout
 * and wire the bottom bar to handleMenuItem. onCreate lets the base class build the cropper first,
 * then adjusts the frame shape and hides the guidelines on cropImageView.
 */
package com.sec.penup.ui.artist;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.R;
import com.sec.penup.ui.imagecrop.ImageCropActivity;
import com.sec.penup.ui.common.cropper.CropImageView;

public class ProfileImageCropActivity extends ImageCropActivity {

    /**
     * Returning true tells BottomNavigationView to accept the selection. Save finishes in every
     * case: a successful saveImage yields RESULT_OK with the intent from createResultIntent, and a
     * failed one yields RESULT_CANCELED.
     */
    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel:
                onBackPressed();
                break;
            case R.id.save:
                if (saveImage()) {
                    setResult(RESULT_OK, createResultIntent());
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void initResources() {
        BottomNavigationView menu = findViewById(R.id.bottom_bar);

        menu.setOnItemSelectedListener(this::handleMenuItem);
    }

    @Override
    public void setUpContentView() {
        setContentView(R.layout.activity_profile_image_crop);

        // In light mode the crop screen still uses dark system bars
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            applyBarColors();
        }
    }

    /**
     * Sets both system bars to black and clears the light-bar flags so their icons draw light.
     * Without clearing the flags, the light theme's dark icons would sit on the black bars.
     */
    public void applyBarColors() {
        Window window = getWindow();

        int bgColor = getColor(R.color.black);

        window.setStatusBarColor(bgColor);
        window.setNavigationBarColor(bgColor);

        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Holds no extras, so the caller gets only the RESULT_OK code from a save.
     */
    public Intent createResultIntent() {
        return new Intent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // cropMode and ovalShape are inherited; the cropper is switched to an oval only when they
        // match, otherwise its default shape stays.
        if (cropMode == ovalShape) {
            cropImageView.setCropShape(CropImageView.CropShape.OVAL);
        }
        cropImageView.setGuidelines(CropImageView.Guidelines.OFF);
    }
}
