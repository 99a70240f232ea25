/*
 * Handles clicks for many unrelated screens through one listener. The integer type picks a branch,
 * target is the object that branch works on (an adapter, activity or view holder), and payload is
 * the clicked data item, holder or menu item. Most branches build an Intent carrying an id extra
 * and start a screen. Several first require network access or a signed-in account, and otherwise
 * show a toast, a message or a sign-in prompt. Some only forward the payload to the target's
 * openViewAll or onOptionsItemSelected. Home card clicks also report a click count after the
 * screen starts.
 */
package app.dialogs

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ArtworkSocialAdapter
import app.util3.DisplayUtils
import app.util3.NetworkUtils
import account2.SsoAccountManager
import com.google.android.material.snackbar.Snackbar
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.controller.ClickCountController
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ArtworkSimpleItem
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.HallOfFameSimpleItem
import com.sec.penup.model.HomeItem
import com.sec.penup.model.ISearch
import com.sec.penup.model.NoticePopupItem
import com.sec.penup.model.TagItem
import com.sec.penup.ui.artist.ArtistCommentAdapter
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.artwork.ArtworkDetailInfo
import com.sec.penup.ui.artwork.social.ArtworkCommentController
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.collection.CollectionListAdapter
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.MessageListener
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsTextureImageCropActivity
import com.sec.penup.ui.halloffame.HallOfFameActivity
import com.sec.penup.ui.home.FooterViewHolder
import com.sec.penup.ui.home.HomeCardAdapter
import com.sec.penup.ui.home.HomeCardViewHolder
import com.sec.penup.ui.home.HomeGridViewHolder
import com.sec.penup.ui.home.HomeGridViewHolder2
import com.sec.penup.ui.home.HomeListViewHolder
import com.sec.penup.ui.home.HomeMenuAdapter
import com.sec.penup.ui.home.SectionViewHolder
import com.sec.penup.ui.main.MainBaseActivity
import com.sec.penup.ui.notice.NoticeDetailActivity
import com.sec.penup.ui.post.PostImageFullScreenActivity
import com.sec.penup.ui.search.SearchActivity
import com.sec.penup.ui.search.SearchSuggestionAdapter
import com.sec.penup.ui.search.TagActivity
import com.sec.penup.winset.WinsetMultipleSelection
import feed.BookListAdapter
import ui.appsforpenup.adapter.MixedItemAdapter
import ui.search.adapter.SearchKeywordAdapter

/**
 * type, target and payload must agree with the chosen branch's casts, or the click throws
 * ClassCastException. Any type without its own branch falls to the else branch and is treated as a
 * search suggestion.
 */
class ViewClickListener(val type: Int, val target: Any?, val payload: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter = target as CanvasSizeAdapter
                // Clicking the row that is already selected does nothing. Otherwise, with a dialog
                // attached: for example, with selectedIndex 2 and a click on row 4, selectedIndex
                // becomes 4 and the confirm button is refreshed. Rows 0 to items.size - 1 are then
                // notified with the "checkBox" payload, so the adapter can rebind just that part.
                val position = (payload as CanvasSizeViewHolder).bindingAdapterPosition
                if (position != adapter.selectedIndex) {
                    val dialog = adapter.dialog
                    if (dialog != null) {
                        adapter.selectedIndex = position
                        dialog.updateConfirmButton()
                        adapter.notifyItemRangeChanged(0, adapter.items!!.size, "checkBox")
                    }
                }
            }
            1 -> {
                val context = target as Context
                val intent = Intent(context, ProfileActivity::class.java)
                intent.putExtra("artist_id", (payload as ArtistItem).id)
                context.startActivity(intent)
            }
            2 -> {
                val adapter = target as SearchKeywordAdapter
                // The adapter's context must be a Fragment whose activity is a SearchActivity. If
                // there is no fragment, or it is detached, the click is ignored.
                val searchFragment = adapter.context as androidx.fragment.app.Fragment?
                if (searchFragment != null && searchFragment.activity != null) {
                    val activity = searchFragment.activity as SearchActivity?
                    // The query is written into the search bar before the search runs, so the bar
                    // shows what was searched.
                    if (NetworkUtils.isNetworkAvailable()) {
                        // setQuery with false only fills the bar without submitting, so the search
                        // runs once, through the controller.
                        activity!!.binding.searchView.setQuery(payload as String, false)
                        activity.searchController.search(payload, false, false)
                    } else {
                        NetworkUtils.showNetworkErrorToast()
                    }
                }
            }
            3 -> {
                val mixedItemAdapter = target as MixedItemAdapter
                val context = mixedItemAdapter.context
                val intent = Intent(context, TagActivity::class.java)
                val item = payload as TagItem
                intent.putExtra("tag_id", item.id)
                intent.putExtra("tag_name", item.name)
                // SINGLE_TOP reuses a TagActivity that is already on top of the task and delivers
                // this intent to it through onNewIntent, rather than stacking a second instance.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                mixedItemAdapter.context.startActivity(intent)
            }
            4 -> {
                val bookListAdapter = target as BookListAdapter
                // When offline, the category stays closed and only the network error toast shows.
                if (NetworkUtils.isNetworkAvailable()) {
                    bookListAdapter.openCategory(payload as CategoryItem)
                } else {
                    NetworkUtils.showNetworkErrorToast()
                }
            }
            // A null payload skips the listener, and the bar only closes.
            5 -> {
                // The snackbar's action: the listener runs, then the bar closes.
                (payload as View.OnClickListener?)?.onClick(view)
                (target as Snackbar).dismiss()
            }
            6 -> {
                val adapter = target as ArtistCommentAdapter
                // If no actionHelper is set, the click is ignored.
                adapter.actionHelper?.onCommentSelected(payload as CommentItem)
            }
            7 -> {
                val artworkSocialAdapter = target as ArtworkDetailInfo
                val fragment = artworkSocialAdapter.fragment
                val context = fragment.context
                val intent = Intent(context, ArtworkDetailActivity::class.java)
                intent.putExtra("artworkId", (payload as ArtworkSimpleItem).id)
                // Fragment.startActivity throws if the fragment is not attached.
                fragment.startActivity(intent)
            }
            8 -> {
                val artworkSocialAdapter = target as ArtworkSocialAdapter
                val context = artworkSocialAdapter.context
                // A signed-out user in a MessageListener context gets onClose() instead of the
                // profile. Contexts that are not a MessageListener always open the profile. The
                // profile is started from the clicked view's context.
                if (context is MessageListener && !SsoAccountManager.getInstance(context).hasAccount()) {
                    (artworkSocialAdapter.context as MessageListener).onClose()
                } else {
                    val clickIntent = Intent(view.context, ProfileActivity::class.java)
                    clickIntent.putExtra("artist_id", (payload as ArtworkSocialItem).artist.id)
                    view.context.startActivity(clickIntent)
                }
            }
            9 -> {
                val adapter = target as ArtworkSocialAdapter
                val context = adapter.context
                if (context is MessageListener && !SsoAccountManager.getInstance(context).hasAccount()) {
                    (adapter.context as MessageListener).onClose()
                } else {
                    val viewHolder = payload as RecyclerView.ViewHolder
                    // The holder's adapter position counts header rows, so headerCount is
                    // subtracted to index items. For example, headerCount 1 and adapterPosition 3
                    // give items[2]. A header at position 0 gives -1 and the click is dropped. A
                    // position at or past items.size, or a null item, is dropped too.
                    val position = viewHolder.adapterPosition - adapter.headerCount
                    if (position < 0) {
                        return
                    }
                    val items = adapter.items
                    if (items == null || position >= items.size) {
                        return
                    }
                    val item = adapter.items[position] as ArtworkSocialItem?
                    if (item != null) {
                        val intent = Intent(view.context, ProfileActivity::class.java)
                        intent.putExtra("artist_id", item.artist.id)
                        adapter.context.startActivity(intent)
                    }
                }
            }
            10 -> {
                val controller = payload as ArtworkCommentController
                val context = target as Activity
                // Only a MessageListener activity is handled; any other target ignores the click.
                // The clicked view's tag must hold the CommentItem, and the view id picks the
                // action. Any other id does nothing.
                if (context is MessageListener) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        val item = view.tag as CommentItem
                        var sb: CharSequence
                        when (view.id) {
                            // When signed in, the callback gets the opposite of the current
                            // favorite state, so a favorited comment is unfavorited. When signed
                            // out, the FAVORITES message shows instead.
                            R.id.commentFavoriteImage -> if (SsoAccountManager.getInstance(context).hasAccount()) {
                                val callback = controller.callback
                                callback?.onCommentFavorite(item, context, view, !item.isFavorite)
                            } else {
                                context.onMessage(Enums.MessageType.FAVORITES)
                            }

                            R.id.commentReplyImage -> {
                                if (SsoAccountManager.getInstance(context).hasAccount()) {
                                    val binding = controller.binding
                                    // Focus is requested first. The new text is built from the
                                    // field's current editable text and the comment, then replaces
                                    // the field's content. When signed out, onClose() runs
                                    // instead.
                                    binding.commentView.requestFocus()
                                    sb = CommentView.buildMentionText(binding.commentView.editableText, item)
                                    binding.commentView.setText(sb)
                                } else {
                                    context.onClose()
                                }
                            }
                        }
                    } else {
                        NetworkUtils.showNetworkErrorToast()
                    }
                }
            }
            11 -> {
                val artworkSocialAdapter = target as ArtworkSocialAdapter
                val context = artworkSocialAdapter.context
                // Unlike types 8 and 9, a signed-out user in a BaseActivity is sent to
                // startDoMoreSignIn and nothing else happens; other contexts skip this check. The
                // item lookup then follows type 9: adapter position minus headerCount, dropped
                // when out of range or null.
                if (context is BaseActivity && !SsoAccountManager.getInstance(context).hasAccount()) {
                    (artworkSocialAdapter.context as BaseActivity).startDoMoreSignIn()
                    return
                }
                val viewHolder = payload as RecyclerView.ViewHolder
                val position = viewHolder.adapterPosition - artworkSocialAdapter.headerCount
                if (position < 0) {
                    return
                }
                val items = artworkSocialAdapter.items
                if (items == null || position >= items.size) {
                    return
                }
                val item = artworkSocialAdapter.items[position] as ArtworkSocialItem?
                if (item != null) {
                    val clickIntent = Intent(artworkSocialAdapter.context, ProfileActivity::class.java)
                    clickIntent.putExtra("artist_id", item.artist.id)
                    artworkSocialAdapter.context.startActivity(clickIntent)
                }
            }
            12 -> {
                val context = CollectionEditorActivity.DEFAULT_POSITION
                val collectionEditorActivity = target as CollectionEditorActivity
                val selectionViewHolder = payload as WinsetMultipleSelection
                // Passes the current checked state of the holder's checkbox to selectAllArtworks.
                collectionEditorActivity.selectAllArtworks(selectionViewHolder.checkBox.isChecked)
            }
            // Kind 13 (the collection row popup on viewholder.CollectionItemViewHolder) dropped: that holder stands nowhere and no caller builds kind 13.
            // Kind 14 (brushsettings.view.BrushSettingsMenuProvider menu item) dropped: the provider stands nowhere and no caller builds kind 14.
            15 -> {
                val brushSettingsTextureImageCropActivity = target as BrushSettingsTextureImageCropActivity
                // Hands the payload menu item to the activity's own onOptionsItemSelected, so a
                // click on this view acts as choosing that item, and the returned flag is ignored.
                // Types 27 and 28 do the same for their own activities.
                brushSettingsTextureImageCropActivity.onOptionsItemSelected(payload as MenuItem)
            }
            16 -> {
                val cardAdapter = target as HomeCardAdapter
                val item = payload as ArtistSimpleItem
                val profileIntent = Intent(view.context, ProfileActivity::class.java)
                profileIntent.putExtra("artist_id", item.id)
                // The click count is requested after the profile starts, with the artist id as the
                // item and the adapter's cardType as the section.
                cardAdapter.context.startActivity(profileIntent)
                val clickItemType = ClickCountController.ClickItemType.ARTIST.toString()
                val itemId = item.id
                val sectionId = cardAdapter.cardType
                ClickCountController(cardAdapter.context, clickItemType, itemId, sectionId, null).request()
            }
            17 -> {
                val holder = target as SectionViewHolder
                // Types 17, 19, 21, 24 and 25 all hand the HomeItem to their holder's openViewAll.
                holder.openViewAll(payload as HomeItem)
            }
            // Kind 18 (ui.home.ArtworkListAdapter, left out with the Java home) dropped: nothing kept builds it.
            19 -> {
                val footerViewHolder = target as FooterViewHolder
                footerViewHolder.openViewAll(payload as HomeItem)
            }
            20 -> {
                val adapter = target as HomeMenuAdapter
                val context = adapter.context
                val intent = Intent(context, ArtworkDetailActivity::class.java)
                intent.putExtra("artworkId", (payload as ArtworkItem).id)
                // extraList must be a String or null for this cast to succeed. If an
                // ArtworkDetailActivity already exists in the task, CLEAR_TOP with SINGLE_TOP
                // finishes the activities above it and delivers the intent to it, instead of
                // starting a new instance.
                intent.putExtra("extra_referrer", adapter.extraList as String?)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
            21 -> {
                val taggedPostViewHolder = target as HomeGridViewHolder2
                taggedPostViewHolder.openViewAll(payload as HomeItem)
            }
            22 -> {
                val cardAdapter = target as HomeCardAdapter
                val item = payload as HallOfFameSimpleItem
                // When offline, neither the screen nor the click count happens. When online, the
                // screen opens with "HOF_ID" and a HALL_OF_FAME click is counted.
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                } else {
                    val context = cardAdapter.context
                    val fameIntent = Intent(context, HallOfFameActivity::class.java)
                    fameIntent.putExtra("HOF_ID", item.id)
                    context.startActivity(fameIntent)
                    val clickItemType = ClickCountController.ClickItemType.HALL_OF_FAME.toString()
                    val itemId = item.id
                    val sectionId = cardAdapter.cardType
                    ClickCountController(cardAdapter.context, clickItemType, itemId, sectionId, null).request()
                }
            }
            23 -> {
                val cardAdapter = target as HomeCardAdapter
                val item = payload as ArtistSimpleItem
                val context = cardAdapter.context
                val artistIntent = Intent(context, ProfileActivity::class.java)
                // NEW_TASK is the flag Android requires when the starting context is not an
                // activity. CLEAR_TOP drops any activities above an existing profile in that task.
                // The "tab" extra 3 travels with the artist id, and an ARTIST click is then
                // counted as in type 16.
                artistIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                artistIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                artistIntent.putExtra("artist_id", item.id)
                artistIntent.putExtra("tab", 3)
                context.startActivity(artistIntent)
                val clickItemType = ClickCountController.ClickItemType.ARTIST.toString()
                val itemId = item.id
                val sectionId = cardAdapter.cardType
                ClickCountController(cardAdapter.context, clickItemType, itemId, sectionId, null).request()
            }
            24 -> {
                val homeGridViewHolder = target as HomeGridViewHolder
                homeGridViewHolder.openViewAll(payload as HomeItem)
            }
            25 -> {
                val holder = target as HomeListViewHolder
                holder.openViewAll(payload as HomeItem)
            }
            26 -> {
                val holder = target as HomeCardViewHolder
                val item = payload as NoticePopupItem?
                if (item != null) {
                    val context = holder.context
                    if (context != null) {
                        val firstKey = item.firstKey
                        // The notice id follows the first ':' of the key
                        val noticeId = if (!TextUtils.isEmpty(firstKey) && firstKey.contains(":")) {
                            // split takes the part between the first and second ':'. For example,
                            // "a:7" and "a:7:b" both give "7", while "a:" gives an empty id and no
                            // screen opens. A null item or a null holder context also opens
                            // nothing.
                            firstKey.split(":")[1]
                        } else {
                            null
                        }
                        if (!TextUtils.isEmpty(noticeId)) {
                            val intent = Intent(context, NoticeDetailActivity::class.java)
                            intent.putExtra("noticeId", noticeId)
                            // The result comes back to the host list's activity under request code 1001.
                            holder.listHost.requireActivity().startActivityForResult(intent, 1001)
                        }
                    }
                }
            }
            27 -> {
                val mainBaseActivity = target as MainBaseActivity
                mainBaseActivity.onOptionsItemSelected(payload as MenuItem)
            }
            28 -> {
                val postImageFullScreenActivity = target as PostImageFullScreenActivity
                postImageFullScreenActivity.onOptionsItemSelected(payload as MenuItem)
            }
            else -> {
                val adapter = target as SearchSuggestionAdapter
                val searchItem = payload as ISearch
                val name = searchItem.name
                val activity = adapter.activity
                // The suggestion's name is put into the bar without submitting and then searched
                // through the controller, as in type 2 but with no network check.
                activity.binding.searchView.setQuery(name, false)
                activity.searchController.search(name, false, false)
            }
        }
    }
}
