/*
 * Shows a guide screen whose layout resource id arrives as the int extra "layout" of the launching
 * intent. It inflates that layout and, for the slideshow, tags and follow guides, fills a title
 * description from string resources. For the follow guide it also scales two illustration bitmaps
 * to dimension sizes and tints the follow icon. It then tints the close button and finishes the
 * activity when the button is tapped.
 */
package com.sec.penup.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;

public class DialogActivity extends Activity {
    private static final String TAG = "DialogActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without extras no layout is inflated and no close handler is attached.
        if (intent != null && intent.getExtras() != null) {
            // getInt yields 0 when the key is absent, and inflating 0 or any unknown id throws, so
            // the catch below closes the activity instead of leaving it half built.
            int layout = intent.getExtras().getInt("layout");
            try {
                setContentView(layout);
            } catch (RuntimeException e) {
                e.printStackTrace();
                finish();
                return;
            }
            int pagingTouchSlop = ViewConfiguration.get(this).getScaledPagingTouchSlop();

            // Only these three layouts carry a title description view; the feed and comment
            // layouts go straight to the close button setup.
            if (layout == R.layout.guide_slideshow || layout == R.layout.guide_follow || layout == R.layout.guide_tags) {
                TextView titleDescriptionTextView = findViewById(R.id.title_description_tv);
               if (titleDescriptionTextView != null) {
                   String text;
                   if (layout == R.layout.guide_slideshow) {
                       text = getString(R.string.guide_dialog_play_slideshow, "");
                   } else if (layout == R.layout.guide_tags){
                       // The quoted hash sign fills the format argument of the string resource, so
                       // the sentence names the character to type.
                       text = getString(R.string.guide_dialog_tap_or_type, "'#'");
                   } else {
                       text = getString(R.string.guide_dialog_related_artwork_will_show_on_my_feed, "");
                       // Only the follow layout holds follow01_img, follow02_img and follow_icon,
                       // so these calls are limited to this branch.
                       resizeFollowArtistImageResource();
                       resizeFollowTagImageResource();
                       ImageView imageViewIcon = findViewById(R.id.follow_icon);
                       // mutate() gives this background its own drawable state, so the multiply
                       // tint does not spread to other views sharing the same drawable.
                       imageViewIcon.getBackground().mutate().setColorFilter(getResources().getColor(R.color.navigate_button_background), PorterDuff.Mode.MULTIPLY);
                   }
                   titleDescriptionTextView.setText(text);
               }
            }

            // Every layout reaching this point is expected to contain guide_close, which gets the
            // same mutate-and-multiply tint as the follow icon.
            ImageView closeImage = findViewById(R.id.guide_close);
            closeImage.getBackground().mutate().setColorFilter(getResources().getColor(R.color.navigate_button_background), PorterDuff.Mode.MULTIPLY);
            Utility.setHoverText(this, closeImage);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirmation flag was already stored by the launcher, so closing here
                    // needs no extra bookkeeping.
                    finish();
                }
            });
        }
    }

    /**
     * Loads image_followartist, using the theme-aware overload on Lollipop and later, scales its
     * bitmap to guide_image_width by guide_image_follow1 pixels and shows it in follow01_img; if
     * no bitmap is obtained, the view keeps what the layout set.
     */
    private void resizeFollowArtistImageResource() {
        BitmapDrawable bitmapDrawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bitmapDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.image_followartist, getBaseContext().getTheme());
        } else {
            bitmapDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.image_followartist);
        }
        Bitmap bitmap = null;
        if(bitmapDrawable != null) {
            bitmap = bitmapDrawable.getBitmap();
        }
        // Dimensions come back in pixels for the current density, e.g. a 120dp dimen on a 3.0
        // density screen gives 360.
        int width = (int) getResources().getDimensionPixelSize(R.dimen.guide_image_width);
        int height = (int) getResources().getDimensionPixelSize(R.dimen.guide_image_follow1);
        Bitmap scaledBitmap;

        if (bitmap != null) {
            // The bitmap is stretched to exactly width by height, so its aspect ratio is not kept;
            // true turns on filtering for smoother scaling.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            ImageView imageViewImage = findViewById(R.id.follow01_img);
            imageViewImage.setImageBitmap(scaledBitmap);
        }

    }

    /**
     * Same steps as the artist image, but for image_followtranding, with the shared
     * feed/tag/follow height dimen, into follow02_img.
     */
    private void resizeFollowTagImageResource() {
        BitmapDrawable bitmapDrawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bitmapDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.image_followtranding, getBaseContext().getTheme());
        } else {
            bitmapDrawable = (BitmapDrawable)getResources().getDrawable(R.drawable.image_followtranding);
        }
        Bitmap bitmap = null;
        if(bitmapDrawable != null) {
            bitmap = bitmapDrawable.getBitmap();
        }
        int width = (int) getResources().getDimensionPixelSize(R.dimen.guide_image_width);
        int height = (int) getResources().getDimensionPixelSize(R.dimen.guide_image_feed1_feed2_tag2_follow2);
        Bitmap scaledBitmap;

        if (bitmap != null) {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            ImageView imageViewImage = findViewById(R.id.follow02_img);
            imageViewImage.setImageBitmap(scaledBitmap);
        }

    }
}
