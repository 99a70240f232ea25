/*
 * Shows a coloring page image full screen, with touch handling on its container. It builds the
 * image url from the item's file url plus its file type as an extension and prefers a local path
 * when ArtworkUrlResolver finds one. It then loads the image through Glide with a custom decoder
 * and request listener, skipping both disk and memory caches. When the intent carries no item,
 * nothing is loaded.
 */
package com.sec.penup.ui.coloring;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.ArtworkResourceDecoder;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.databinding.ActivityColoringPageDetailFullBinding;
import com.sec.penup.internal.tool.ArtworkUrlResolver;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.common.BaseFullActivity;
import com.sec.penup.ui.widget.ImageTouchListener;

public class ColoringPageFullActivity extends BaseFullActivity {
    private static final String logTag = ColoringPageFullActivity.class.getCanonicalName();
    private ActivityColoringPageDetailFullBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coloring_page_detail_full);
        // fullImageView is a base-class field; it is set here so BaseFullActivity works with this
        // binding's image view.
        fullImageView = binding.image;
        ColoringPageItem coloringPageItem = getIntent().getParcelableExtra("coloringPage");
        binding.container.setOnTouchListener(new ImageTouchListener(binding.container, binding.image, 1));
        if (coloringPageItem != null) {
            String url;
            String fileType = coloringPageItem.getFileType();
            // Example: file url "abc" with file type "png" becomes "abc.png"; if either part is
            // empty, the file url is used unchanged.
            if (fileType != null && !TextUtils.isEmpty(fileType) && !TextUtils.isEmpty(coloringPageItem.getFileUrl())) {
                url = coloringPageItem.getFileUrl() + '.' + fileType;
            } else {
                url = coloringPageItem.getFileUrl();
            }
            // An empty or null url is logged and ends onCreate with an IllegalArgumentException.
            if (TextUtils.isEmpty(url)) {
                PLog.error(logTag, PLog.LogCategory.SERVER, "Can't get artwork Url");
                throw new IllegalArgumentException("Artwork url must not be null");
            }
            // Prefer the locally resolved path; otherwise show progress while the remote url loads
            if (ArtworkUrlResolver.getLocalPath(this, coloringPageItem) != null) {
                url = ArtworkUrlResolver.getLocalPath(this, coloringPageItem);
            } else {
                setProgressVisible(true);
            }
            // The listener receives the remote file url rather than any local path, plus the image
            // ratio and an orientation in which empty text or the text "null" becomes 0, so "90"
            // parses to 90. Because both caches are disabled, each open decodes the image afresh.
            Glide.with(this).load(url).asBitmap().imageDecoder(new ArtworkResourceDecoder(this)).
                    listener(new ArtworkRequestListener(coloringPageItem.getFileUrl(),
                            coloringPageItem.getImageRatio(), Integer.parseInt(!TextUtils.isEmpty(coloringPageItem.getOrientation()) && !"null".equals(coloringPageItem.getOrientation()) ? coloringPageItem.getOrientation() : "0"), null)).
                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(binding.image);
        }
    }
}
