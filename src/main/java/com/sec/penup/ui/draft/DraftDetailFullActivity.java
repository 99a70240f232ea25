/*
 * Shows a saved draft's image full screen, with touch handling on its frame. The draft item is
 * read from a nested bundle. If that bundle is missing, a warning is logged and the screen stays
 * empty. Otherwise the image is loaded from the draft path through Glide with a thumbnail decoder
 * and no caching.
 */
package com.sec.penup.ui.draft;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.ArtworkThumbnailResourceDecoder;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.widget.ImageTouchListener;

public class DraftDetailFullActivity extends BaseActivity {
    private static final String logTag = DraftDetailFullActivity.class.getCanonicalName();

    private ImageView draftImage;
    private DraftItem draftItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_full);

        Intent intent = getIntent();
        // With no intent, draftItem keeps its default null and nothing is loaded.
        if (intent != null) {
            Bundle draftBundle = intent.getBundleExtra("DRAFT_ITEM");
            if (draftBundle != null) {
                // The nested bundle needs DraftItem's class loader so that the Parcelable can be
                // unmarshalled; otherwise getParcelable can fail to find the class.
                draftBundle.setClassLoader(DraftItem.class.getClassLoader());
                draftItem = draftBundle.getParcelable("draftItemInfo");
            } else {
                draftItem = null;
                PLog.warn(logTag, PLog.LogCategory.COMMON, "draft is null !!!");
            }
        }

        FrameLayout draftView = (FrameLayout) findViewById(R.id.view);
        draftImage = (ImageView) findViewById(R.id.draft);

        draftView.setOnTouchListener(new ImageTouchListener(draftView, draftImage, 1));

        // The touch listener is attached even without a draft, but the image is requested only
        // when one was found.
        if (draftItem != null) {
            Glide.with(this).load(draftItem.getDraftPath()).asBitmap().imageDecoder(new ArtworkThumbnailResourceDecoder(this))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(draftImage);

        }
    }
}
