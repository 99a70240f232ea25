/*
 * Shows one image full screen. The image URL comes from an intent extra. The toolbar has an empty
 * title and a white up icon, and touches on the container pan and zoom the artwork view. A
 * progress dialog is shown and then a Glide bitmap load starts; the decoded bitmap goes to a
 * target that discards it, so the outcome passes through ArtworkLoadListener. The executor is shut
 * down in onDestroy.
 */
package com.sec.penup.ui.artist

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.sec.penup.R
import com.sec.penup.databinding.ActivityViewFullScreenBinding
import com.sec.penup.ui.common.BaseActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.artwork.ZoomPanTouchListener

class ViewFullScreenActivity : BaseActivity() {

    companion object {
        private const val EXTRA_VIEW_FULL_SCREEN_URL = "view_full_screen_url"
    }

    lateinit var mBinding: ActivityViewFullScreenBinding
    var imageUrl: String? = null
    val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.activity_view_full_screen, null, false)
        mBinding = ActivityViewFullScreenBinding.bind(root)
        setContentView(root)

        super.setupToolbar()
        supportActionBar?.run {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }
        mBinding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.always_white))

        mBinding.view.setOnTouchListener(ZoomPanTouchListener(mBinding.artwork, mBinding.view))

        intent?.run {
            imageUrl = getStringExtra(EXTRA_VIEW_FULL_SCREEN_URL)
        }

        showProgressDialog(true)
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .downsample(DownsampleStrategy.AT_LEAST)
            .listener(ArtworkLoadListener(this, imageUrl ?: ""))
            .into(BitmapTarget())
    }

    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }
}
