/*
 * Routes clicks from several profile screens through one listener, choosing the action by kind and
 * casting target to the type that kind expects. Kind 0 serves comment rows of
 * ArtistCommentAdapter. It reads the CommentItem from the clicked view's tag and stores it as the
 * adapter's pendingComment. It then opens the author's profile, toggles the favourite with an
 * immediate UI update followed by a CommentActionController request, or inserts an @mention into
 * the comment editor. Kind 1 collapses the ProfileActivity app bar, kind 2 opens the draft list,
 * and any other kind clears the signature flag and redraws the signature views.
 */
package com.sec.penup.ui.artist

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.CommentActionController
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.DetailUiCallback
import com.sec.penup.ui.widget.seslGetAppBarState

/**
 * A target whose type does not match kind fails its cast in onClick with ClassCastException, so
 * whoever creates this listener must pair them as the branches below expect.
 */
class ArtistClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val b = target as ArtistCommentAdapter
                val k: Context? = b.context
                var spannableStringBuilder: SpannableStringBuilder? = null
                val z = b.commentView
                // Without a DetailUiCallback context the click is ignored; the same object is
                // later cast to BaseActivity to start sign-in.
                val listener = k as? DetailUiCallback ?: return
                // Connectivity is checked before the view branch, so even an avatar tap only shows
                // the toast while offline.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return
                }
                val tag = view.tag
                // Comment rows carry their CommentItem as the view tag; a view without one is
                // ignored.
                if (tag !is CommentItem) {
                    return
                }
                // pendingComment is shared adapter state that the branches below read back;
                // CommentEditCallback writes the same field.
                b.pendingComment = tag
                when (view.id) {
                    R.id.avatar_area -> {
                        val k2: String? = b.pendingComment?.artist?.id
                        val intent = Intent(b.context, ProfileActivity::class.java)
                        intent.putExtra("artist_id", k2)
                        // For the profile's own artist, FLAG_ACTIVITY_CLEAR_TOP brings back an
                        // existing ProfileActivity in the task, clearing what sits above it,
                        // instead of stacking another copy.
                        if (k2 == b.artistId) {
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                        // fragment must be set by now; the non-null assertion throws otherwise.
                        b.fragment!!.startActivity(intent)
                    }
                    R.id.comment_favorite -> {
                        val k1: BaseActivity? = if (b.context is BaseActivity) b.context as BaseActivity else null
                        if (k1 == null) {
                            return
                        }
                        // Signed-out users get the sign-in flow with the favourites message, and
                        // the comment is left unchanged.
                        if (!SignInManager.getInstance(k1).hasAccountInfo()) {
                            (listener as BaseActivity).startSignInIfActive(MessageType.FAVORITES)
                            return
                        }
                        val commentItem = b.pendingComment ?: return
                        val z2: Boolean = !commentItem.isFavorite
                        if (b.context != null && !NetworkUtil.isNetworkAvailable()) {
                            NetworkUtil.showNetworkErrorToast()
                            return
                        }
                        val textView = view.findViewById<TextView>(R.id.favorite_text)
                        // State and count change locally before the request is sent: an item with
                        // isFavorite false and count 3 becomes true and 4, and a second tap brings
                        // it back to false and 3.
                        commentItem.isFavorite = z2
                        if (z2) {
                            commentItem.favoriteCount++
                        } else {
                            commentItem.favoriteCount--
                        }
                        view.findViewById<ImageView>(R.id.favorite_icon).apply {
                            val context = b.context
                            context?.let { context ->
                                val resId: Int
                                // The icon and accessibility label follow the new state; only the
                                // off icon has a night-mode variant.
                                if (commentItem.isFavorite) {
                                    AccessibilityUtils.setButtonAccessibilityLabel(view, context.resources.getString(R.string.unlike))
                                    resId = R.drawable.favorite_on
                                } else {
                                    AccessibilityUtils.setButtonAccessibilityLabel(view, context.getString(R.string.like))
                                    resId = if (UiUtils.isNightMode()) R.drawable.favorite_off_night else R.drawable.favorite_off
                                }
                                setImageDrawable(context.getDrawable(resId))
                            }
                        }
                        textView.text = commentItem.getFavoriteCountDisplayText()
                        // The updated item goes back into the tag so the next tap reads the new
                        // state.
                        view.tag = commentItem
                        val activityController = CommentActionController(k1, commentItem.id, true)
                        activityController.setRequestListener(androidx.work.impl.model.SharedCallbacks(26))
                        // Favouriting sends request code 4 with true and unfavouriting sends 5
                        // with false, matching the state already shown.
                        if (z2) {
                            activityController.updateFavorite(4, commentItem, true)
                        } else {
                            activityController.updateFavorite(5, commentItem, false)
                        }
                    }
                    R.id.firstLineTextView -> {
                        // Mentioning needs a signed-in account; otherwise sign-in starts with the
                        // comment message.
                        if (!SignInManager.getInstance(b.context).hasAccountInfo()) {
                            (listener as BaseActivity).startSignInIfActive(MessageType.COMMENT)
                            return
                        }
                        // z must be non-null here; its current text is copied so the mention is
                        // inserted into a new builder.
                        val charSequence = z!!.editableText
                        val name = b.pendingComment?.artist?.name ?: ""
                        // Insert an @mention of the comment's author at the cursor position
                        if (name.isNotEmpty()) {
                            val spannableString = SpannableString(name)
                            val artistId = HashMap<String, String>()
                            val commentItem = b.pendingComment
                            // The span's map records the author's id, or an empty string when it
                            // is missing, together with the name.
                            artistId["MentionUserId"] = commentItem?.artist?.id ?: ""
                            artistId["MentionUserName"] = name
                            // Only the name is covered by the span; the leading @ and the trailing
                            // space stay plain text.
                            spannableString.setSpan(MentionSpan(artistId, 0), 0, name.length, 33)
                            // The mention goes in at the cursor: with text Hi, cursor 2 and author
                            // Ann, the result is Hi@Ann followed by a space.
                            val i: Int = z.editText.selectionStart
                            val mention = SpannableStringBuilder()
                            mention.append('@').append(spannableString).append(" ")
                            spannableStringBuilder = SpannableStringBuilder(charSequence).insert(i, mention)
                        }
                        z.setText(spannableStringBuilder)
                    }
                }
            }
            1 -> {
                val b: ProfileBaseActivity = target as ProfileActivity
                // ProfilePageChangeListener installs kind 1 on the comment box; when the app bar
                // reports state 1, setExpanded(false) collapses it.
                if (b.binding.appBarLayout.seslGetAppBarState().state == 1) {
                    b.binding.appBarLayout.setExpanded(false)
                }
            }
            2 -> {
                val k: Context? = (target as DraftCounterAdapter).context
                (k as? ProfileActivity)?.let {
                    it.startActivity(it.createDraftListIntent())
                }
            }
            else -> {
                val b: SignatureActivity = target as SignatureActivity
                // The flag is cleared before updateSignatureViews so the redraw treats the signature URL
                // as absent.
                b.hasSignatureUrl = false
                b.updateSignatureViews()
            }
        }
    }

}
