/*
 * Crop screen for profile images that adapts the shared crop activity with its own layout, dark
 * system bars in light mode, an oval crop when the base class requests it, no guidelines and a
 * save and cancel bar.
 */
package com.sec.penup.ui.artist

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.ImageCropActivity
import com.sec.penup.ui.common.cropper.CropImageView

class ProfileImageCropActivity : ImageCropActivity() {

    override fun setupContentView() {
        setContentView(R.layout.activity_profile_image_crop)
        // In light mode the bars are painted black and the light status and navigation flags are
        // cleared, so their icons stay readable on black.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_NO) {
            UiUtils.setSystemBarColor(this, getColor(R.color.black))
            this.window.decorView.run {
                systemUiVisibility =
                    systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val cropImageView = this.cropImageView
        // Guidelines are turned off whether or not the oval shape applies.
        cropImageView?.let {
            if (cropShape == ovalShape) {
                it.cropShape = CropImageView.CropShape.OVAL
            }
            it.guidelines = CropImageView.Guidelines.OFF
        }
    }

    override fun setupBottomBar() {
        findViewById<DividerButtonLayout>(R.id.bottom_bar).run {
            inflateMenu(R.menu.menu_save_cancel)
            // Menu clicks go to ProfileCropMenuItemListener, which is given this activity.
            setOnMenuItemClickListener(ProfileCropMenuItemListener(this@ProfileImageCropActivity))
        }
    }
}
