/*
 * A compound row of post, repost and follower counts split by two dividers, inflated from one
 * layout into this LinearLayout. It shows either the full three-count form or a single-text form
 * that hides the repost and follower parts. Each setter sets every visibility it depends on, so
 * the setters can be called in any order to switch forms.
 */
package com.sec.penup.winset;

import com.sec.penup.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WinsetExtraTextLayout extends LinearLayout {
    private TextView postText;
    private TextView repostText;
    private TextView followerText;
    private View firstDivider;
    private View secondDivider;

    /**
     * Assigned after initViews, which uses its parameter instead; the setters that format counts
     * read this field.
     */
    public Context context;

    public WinsetExtraTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        this.context = context;
    }

    /**
     * Makes every part visible again, undoing setExtraPostText or setTagExtraText, then fills each
     * text from a format resource with its count.
     */
    public void setExtraCounts(int postCount, int repostCount, int followerCount) {
        postText.setText(context.getResources().getString(R.string.num_post_extra, postCount));
        repostText.setText(context.getResources().getString(R.string.num_repost_extra, repostCount));
        firstDivider.setVisibility(View.VISIBLE);
        repostText.setVisibility(View.VISIBLE);
        secondDivider.setVisibility(View.VISIBLE);
        followerText.setVisibility(View.VISIBLE);
        followerText.setText(context.getResources().getString(R.string.num_follower_extra, followerCount));
    }

    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing this as root attaches the inflated children to this layout, so the lookups below
        // find them.
        View view = inflater.inflate(R.layout.winset_extra_text_artist_layout, this);

        postText = (TextView) view.findViewById(R.id.postnum);
        repostText = (TextView) view.findViewById(R.id.repostnum);
        followerText = (TextView) view.findViewById(R.id.followernum);

        firstDivider = view.findViewById(R.id.firstdivider);
        secondDivider = view.findViewById(R.id.seconddivider);
    }

    /**
     * Shows the given string as is, unlike setTagExtraText, which formats a number with the
     * post-count resource.
     */
    public void setExtraPostText(String ArtNum) {
        postText.setText(ArtNum);

        firstDivider.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        repostText.setVisibility(View.GONE);
        followerText.setVisibility(View.GONE);

    }

    public void setTagExtraText(int num) {
        firstDivider.setVisibility(View.GONE);
        repostText.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        followerText.setVisibility(View.GONE);

        postText.setText(context.getResources().getString(R.string.num_post_extra, num));
    }
}
