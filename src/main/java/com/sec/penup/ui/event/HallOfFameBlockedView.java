/*
 * Shows a hall-of-fame entry's banner and artist avatar above a blocked-content area, and passes
 * clicks on its unblock button to a listener the host registers. Every constructor inflates the
 * same layout into this view and keeps references to its child views. updateDetail then fills in
 * the images and text for an item. During measuring, the blocked area is stretched so that banner,
 * action bar and blocked area together fill the screen height. The view's context has to be a
 * BaseActivity, because onMeasure casts it to both Activity and BaseActivity.
 */
package com.sec.penup.ui.event;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.model.HallOfFameItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.widget.LoadingImageView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

public class HallOfFameBlockedView extends LinearLayout {

    private TextView mTitleBlock;
    private Context mContext;
    public Button mUnblockButton;
    public LinearLayout mBlockedArea;
    private LoadingImageView mBannerImageView;
    private RoundedAvatarImageView mAvatarImageView;
    /**
     * Receives the unblock button's clicks; it is assigned through setOnUnblockListener.
     */
    private OnUnblockListener mOnUnblockListener;

    public void setOnUnblockListener(OnUnblockListener listener) {
        mOnUnblockListener = listener;
    }

    public interface OnUnblockListener {
        void onUnblock();
    }

    public HallOfFameBlockedView(Context context) {
        super(context);
        init(context);
    }

    public HallOfFameBlockedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HallOfFameBlockedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, so findViewById on the returned view finds them.
        View v = LayoutInflater.from(context).inflate(R.layout.hall_of_fame_blocked, this);
        mTitleBlock = (TextView) v.findViewById(R.id.title_block);
        mUnblockButton = (Button) v.findViewById(R.id.unblock);
        mUnblockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnUnblockListener.onUnblock();
            }
        });
        mBlockedArea = (LinearLayout) v.findViewById(R.id.blocked_area);
        mBannerImageView = (LoadingImageView) v.findViewById(R.id.banner_image);
        mAvatarImageView = (RoundedAvatarImageView) v.findViewById(R.id.avatar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LinearLayout.LayoutParams blockedAreaParams = (LinearLayout.LayoutParams) mBlockedArea.getLayoutParams();

        // Screen size comes from the hosting activity's default display and is measured in pixels,
        // as are the dimension resources read below.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        ActionBar actionbar = ((BaseActivity) mContext).getSupportActionBar();
        if (actionbar == null) {
            return;
        }

        int actionBarHeight = actionbar.getHeight();
        int screenHeight = size.y;
        int hallOfFameBannerHeight = mContext.getResources().getDimensionPixelOffset(
                R.dimen.hall_of_fame_banner_height);
        int hallOfFameBlockHeight = mContext.getResources().getDimensionPixelOffset(
                R.dimen.hall_of_fame_block_height);

        // The blocked area is resized only when the three fixed heights fit on the screen, and it
        // then fills everything below the banner and action bar. For example, a 1920 px screen
        // with a 600 px banner, an 800 px block and a 168 px action bar gives 1568 < 1920, so the
        // area becomes 1920 - 600 - 168 = 1152 px. Otherwise its layout height is left as it was.
        if (hallOfFameBannerHeight + hallOfFameBlockHeight + actionBarHeight < screenHeight) {
            blockedAreaParams.height = screenHeight - hallOfFameBannerHeight - actionBarHeight;
        }
    }

    /**
     * Loads the banner and the artist's avatar thumbnail from the item's URLs and sets the fixed
     * block message. A null item leaves the view unchanged.
     */
    public void updateDetail(HallOfFameItem item, Activity activity) {
        if (item == null) {
            return;
        }
        mBannerImageView.load(item.getBannerUrl());

        mAvatarImageView.load(item.getArtist().getAvatarThumbnailUrl());

        mTitleBlock.setText(R.string.hall_of_fame_block_text);
    }
}
