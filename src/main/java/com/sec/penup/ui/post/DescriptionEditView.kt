/*
 * Builds the post description field: it inflates artwork_description and configures the edit text
 * layout with a hint, a maximum length, a DescriptionTextWatcher and a DescriptionTokenizer, both
 * given this view. Construction also starts the following-list request for the account id from
 * SignInManager.getAccountIdOrMe, and creates the mention SuggestionAdapter and the popular-tag
 * TagListController. Results come back through listeners attached here, while the tag-length,
 * following and tag-search listeners are public fields that outside code assigns.
 */
package com.sec.penup.ui.post

import android.content.Context
import android.text.Editable
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.artwork.MentionAdapter
import com.sec.penup.R
import com.sec.penup.account.ArtistListRequest
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.controller.TagListController
import com.sec.penup.model.content.search.Search
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.winset.WinsetEditTextLayout
import com.sec.penup.winset.WinsetMentionEditText
import app.web.SignInManager

class DescriptionEditView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Assigned in init right after inflation; editText and text read through it on every access.
     */
    lateinit var editTextLayout: WinsetEditTextLayout
        private set
    @JvmField val errorHighlightSpan: ForegroundColorSpan
    @JvmField var isEditing = false
    @JvmField val tagNameMaxLength: Int
    @JvmField var accountRequest: ArtistListRequest? = null
    @JvmField val popularTagController: TagListController
    @JvmField val mentionHandler: SuggestionAdapter

    @JvmField var tagNameExceedsLimitListener: PostObserver? = null
    @JvmField var requestFollowingListener: PostListener? = null

    val editText: WinsetMentionEditText
        get() = editTextLayout.editText

    val text: Editable
        get() = editTextLayout.text

    @JvmField val colorPicker = com.samsung.android.sdk.pen.setting.colorpicker.e(this, 1)

    @JvmField var tagSearchListener: MentionAdapter? = null

    /**
     * Runs after the field initializers declared above it; the watcher and tokenizer receive this
     * view before errorHighlightSpan, mentionHandler and popularTagController are assigned.
     */
    init {
        tagNameMaxLength = resources.getInteger(R.integer.tag_name_text_max_length)
        val view = LayoutInflater.from(context).inflate(R.layout.artwork_description, this, true)
        val editTextMaxInput = resources.getInteger(R.integer.post_description_max)
        editTextLayout = view.findViewById(R.id.edit)
        editTextLayout.setHintText(R.string.post_artwork_add_tags_in_your_description)
        editTextLayout.setMaxLength(editTextMaxInput, true)
        editTextLayout.setupEditText()
        editTextLayout.setupLayout()
        editTextLayout.setTextWatcher(DescriptionTextWatcher(this,
                editTextLayout))
        editTextLayout.editText.setTokenizer(DescriptionTokenizer(this))
        // The listener is attached through also before request() starts the call.
        accountRequest = ArtistRequestFactory.followingListRequest(context, SignInManager.getInstance(context).getAccountIdOrMe())
                .also { it.setRequestListener(androidx.work.impl.model.l_2(26, this, context)) }
        accountRequest?.request()
        errorHighlightSpan = ForegroundColorSpan(ContextCompat.getColor(context,
                R.color.edit_text_error_highlight))
        mentionHandler = SuggestionAdapter(this, context)
        popularTagController = TagListController(context,
                Search.TAG_POPULAR_TAG_URL, "popularTagList",
                true)
        popularTagController.setRequestListener(ResultCallback(this, 12))
    }

    fun setRequestFollowingListener(listener: PostListener?) {
        requestFollowingListener = listener
    }

    fun setTagNameExceedsLimitListener(listener: PostObserver) {
        tagNameExceedsLimitListener = listener
    }

    fun setText(text: String?) {
        editTextLayout.setText(text)
    }


    companion object {

        @JvmField val DEFAULT_VALUE = 0
    }
}
