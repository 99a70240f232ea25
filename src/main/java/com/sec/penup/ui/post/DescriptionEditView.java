/*
 * Builds a description text box that supports mentions and hashtags. The constructor inflates the
 * layout and sets up the inner edit layout with a length limit, a text watcher and a mention
 * tokenizer. It then starts the signed-in user's following-list request at once; a mode-1
 * PostRequestHandler handles the reply by filling the mention map and tagSuggestionAdapter. It
 * also prepares a highlight span, a hashtag loader and a popular-tag request, which gets a
 * listener but is not started here. Callers set the listener fields and the from-code flag, and
 * other classes in the package read the public fields directly.
 */
package com.sec.penup.ui.post;

import android.content.Context;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import account2.SsoAccountManager;
import compat.ColorResolver;
import app.listener.MentionListAdapter;
import app.util3.ActionDispatcher;

import com.sec.penup.R;
import com.sec.penup.account.ArtistSimpleListRequest;
import com.sec.penup.account.FollowingController;
import com.sec.penup.controller.TagSearchController;
import com.sec.penup.model.content.search.Search;
import com.sec.penup.winset.WinsetEditTextLayout;
import com.sec.penup.winset.WinsetMentionEditText;

public class DescriptionEditView extends LinearLayout {
    public static final int DEFAULT_CODE = 0;
    public final WinsetEditTextLayout editLayout;
    public final HashtagAdapter suggestionLoader;
    public final ForegroundColorSpan highlightSpan;
    public final TagSearchController popularTagRequest;
    public PostListener followingListener;
    public MentionListAdapter tagSuggestionAdapter;
    public boolean hasPendingRequest;
    public PostListener tagLimitListener;
    /** Set before text is put in from code: the next change skips the hashtag length check. */
    public boolean ignoreNextChange;
    /**
     * Field initializers run after the LinearLayout constructor, so getResources() already works
     * here.
     */
    public final int tagLimit = getResources().getInteger(R.integer.winset_edit_text_tag_length);
    public final SuggestionClickListener mentionWatcher = new SuggestionClickListener(this, 0);

    public DescriptionEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because attachToRoot is true, inflate returns this view itself, so the lookups below
        // search this view's own children.
        View layout = LayoutInflater.from(context).inflate(R.layout.my_tag_winset_description_view, this, true);
        // The resource limit is passed to applyFilters to cap the description length.
        int maxLength = getResources().getInteger(R.integer.winset_edit_text_max);
        editLayout = layout.findViewById(R.id.my_tag_edit_layout);
        editLayout.setHintText(context.getText(R.string.description));
        editLayout.applyFilters(maxLength, false);
        editLayout.disableEmoticonInput();
        editLayout.applyPadding();
        editLayout.setTextWatcher(new PostTextWatcher(this, 1));
        editLayout.getEditText().setTokenizer(new MentionTokenizer(this));

        // Started from the constructor, so the request is in flight as soon as the view exists.
        // tagSuggestionAdapter stays null until the handler answers, on success or on error.
        ArtistSimpleListRequest artistSimpleRequest = FollowingController.createFollowingRequest(context,
                SsoAccountManager.getInstance(context).getProfileId());
        artistSimpleRequest.setRequestListener(new PostRequestHandler(this, artistSimpleRequest, context));
        artistSimpleRequest.request();

        highlightSpan = new ForegroundColorSpan(ColorResolver.getColor(context, R.color.penup_color_accent));
        suggestionLoader = new HashtagAdapter(this, context);

        // Only the listener is attached here; nothing in this view calls request() on it.
        popularTagRequest = new TagSearchController(context, Search.TAG_POPULAR_TAG_URL, "popularTagList", true);
        popularTagRequest.setRequestListener(new PopularTagListener(this));
    }

    public WinsetMentionEditText getEditText() {
        return this.editLayout.getEditText();
    }

    public WinsetEditTextLayout getEditTextLayout() {
        return this.editLayout;
    }

    public Editable getText() {
        return this.editLayout.getText();
    }

    public void setRequestFollowingListener(PostListener followingRequestListener) {
        this.followingListener = followingRequestListener;
    }

    public void setTagNameExceedsLimitListener(PostListener postListener) {
        this.tagLimitListener = postListener;
    }

    public void setSetTextFromCode(boolean fromCode) {
        this.ignoreNextChange = fromCode;
    }

    public void setText(String str) {
        this.editLayout.setText(str);
    }
}
