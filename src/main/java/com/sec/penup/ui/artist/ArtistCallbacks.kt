/*
 * Dispatches list, tab and bottom-navigation callbacks by casting the held target to the type each
 * callback expects, so each callback may only be used on an instance whose target matches it, or
 * the cast throws. Comment edits take one of two routes: replies go through a fresh
 * ReplyController stored on the artist fragment, and top-level comments through the adapter's
 * artist controller with the fanbook edit URL. Binding a comment also sets up the fragment's reply
 * controllers. Menu selection uses kind to choose between the crop screen and the signature
 * screen.
 */
package com.sec.penup.ui.artist

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.MenuItem
import app.util2.AppUtils
import callbacks.DelegateListener
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.controller.MentionRequestBody
import com.sec.penup.controller.ReplyController
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artist.Fanbook
import com.sec.penup.ui.artwork.social.ReplyListController
import com.sec.penup.ui.artwork.social.ReplyRequestListener
import com.sec.penup.winset.WinsetEditTextLayout
import com.sec.penup.ui.common.dialog.CommentEditListener
import comments.FragmentRequestListener
import com.sec.penup.ui.artist.ArtistTabHolder
import app.comment.list.OnCommentListener
import java.io.File

class ArtistCallbacks(
    private val target: Any,
    private val kind: Int
) : CommentEditListener, OnCommentListener, TabLayoutMediator.TabConfigurationStrategy,
    NavigationBarView.OnItemSelectedListener {
    /**
     * The adapter's selectedComment is set before either request is sent, and editedText is stored
     * afterwards on both paths, even when no reply request went out because replyListener was
     * null.
     */
    override fun onCommentEdit(item: CommentItem?, comment: WinsetEditTextLayout) {
        with(target as ArtistCommentAdapter) {
            selectedComment = item
            androidx.databinding.g_2.S0(fragment.activity, true)
            val users = comment.editText.mentionList
            if (item is ReplyItem && item.isReply) {
                replyListener?.let { listener ->
                    val textMention = comment.editText.textMention
                    // The reply listener must be a FanbookAttributeListener, or this cast throws.
                    val artistFragment = (listener as FanbookAttributeListener).fragment
                    val replyController = ReplyController(
                        artistFragment.activity,
                        artistFragment.mArtistId,
                        ReplyItem.LinkType.FB
                    )
                    // The controller is stored on the fragment first, so the request listener
                    // below is attached through the fragment's field to this same controller.
                    artistFragment.mReplyController = replyController
                    replyController.updateReply(7, item, textMention, users)
                    artistFragment.mReplyController?.setRequestListener(
                        ReplyRequestListener(artistFragment, 12, item, false)
                    )
                }
            } else {
                // Top-level edits need a non-null item, because of the !!; the request uses code 3
                // and the fanbook edit URL with the comment's activity id appended.
                artistController?.startUpdate(
                    3,
                    Url.withAppendedId(Fanbook.EDIT_URL, item!!.activityId),
                    MentionRequestBody(comment.editText.textMention, users, 1)
                )
            }
            editedText = comment.editText.textMention
        }
    }

    /**
     * The holder's comment field is overwritten even with null, but a null item returns before
     * anything is bound.
     */
    override fun onComment(item: CommentItem?) {
        with (target as ArtistTabHolder) {
            comment = item
            when (val tmp = item) {
                null -> return
                else -> {
                    bindComment(tmp)
                    // This expects the view listener to be a DelegateListener whose target is an
                    // ArtistCommentListFragment.
                    val artistFragment =
                        (mFanBookCommentViewListener as DelegateListener).target as ArtistCommentListFragment
                    val replyController = ReplyController(
                        artistFragment.activity,
                        artistFragment.mArtistId,
                        ReplyItem.LinkType.FB
                    )
                    artistFragment.mReplyController = replyController
                    // The ReplyListController wraps the controller created here, so reply list
                    // handling and requests share one controller, with request code 12.
                    replyController.setRequestListener(FragmentRequestListener(artistFragment, 12))
                    artistFragment.mReplyListController =
                        ReplyListController(null, artistFragment.mReplyController)
                }
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        with(target as ProfileActivity) {
            // The tab text stays null when there is no pager adapter, and position indexes
            // tabTitles directly, so it must be in range.
            tab.text = pagerAdapter?.let { it.tabTitles[position] }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Only kind 3 selects the crop screen; any other value is treated as the signature screen.
        when (kind) {
            3 -> with (target as ProfileImageCropActivity) {
                when (item.itemId) {
                    R.id.action_save -> {
                        // A null cropped image leaves result false, so the screen finishes with
                        // RESULT_CANCELED.
                        val croppedBitmap = cropImageView?.croppedImage

                        var result = false
                        croppedBitmap?.let {
                            result = AppUtils.saveBitmapToFile(
                                Bitmap.CompressFormat.PNG, it, croppedOutputPath
                            )
                            // The bitmap is recycled whether or not the save succeeded; the
                            // returned intent carries no data.
                            it.recycle()
                        }

                        if (result) {
                            setResult(Activity.RESULT_OK, Intent())
                        } else {
                            setResult(Activity.RESULT_CANCELED)
                        }
                        finish()
                    }
                    // Cancel goes through back handling and sets no result here.
                    R.id.action_cancel -> onBackPressed()
                }
            }
            else -> with(target as SignatureActivity) {
                when (item.itemId) {
                    R.id.action_save -> {
                        val intent = Intent()
                        // With no signature, the result is still RESULT_OK, but with no extra.
                        if (hasSignature) {
                            // Only the first path is used, sent as a file URI string under
                            // "userSignUrl".
                            val fileName = getSignatureFilePaths()
                            intent.putExtra(
                                "userSignUrl", Uri.fromFile(File(fileName[0])).toString()
                            )
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    R.id.action_cancel -> {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
        // true is returned for every item, including ids neither branch handles.
        return true
    }
}
