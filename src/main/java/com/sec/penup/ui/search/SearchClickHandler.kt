/*
 * Routes clicks from many screens through one View.OnClickListener, choosing the behaviour by the
 * integer kind given at construction and casting target and payload to whatever that kind expects.
 * Kinds 0 and 1 serve the search trend screen, 2 gates avatar choice behind the storage
 * permission, 3 flips a settings switch, 4 and 5 pass comment-list clicks to the adapter, and 6
 * and 7 open book detail screens. Any other kind forwards a menu item to the photo crop activity.
 * No state is kept between clicks.
 */
package com.sec.penup.ui.search

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.SharedUtils
import androidx.fragment.app.FragmentActivity
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.model.ColoringBookItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.BelteVanBookItem
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.coloring.ColoringBookDetailActivity
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import com.sec.penup.ui.beltevan.BelteVanBookDetailActivity
import com.sec.penup.ui.setup.AccountSetupFragment
import com.sec.penup.ui.setup.SetupActivity
import com.sec.penup.winset.WinsetSwitchPreferenceCompat
import com.sec.penup.ui.search.initial.SearchTrendFragment
import app.comment.list.CommentAdapter
import com.sec.penup.ui.common.dialog.PermissionDialog
import kotlin.reflect.ScreenHelpers
import permission.PermissionUtils
import app.util3.NetworkUtils
import ui.viewholder.CommentViewHolder

/**
 * Each kind must be paired with matching target and payload types; the casts are only checked when
 * a click arrives, so a mismatch throws ClassCastException then rather than at construction.
 */
class SearchClickHandler(val kind: Int, val target: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as SearchTrendFragment
                // A click after the fragment is detached does nothing, not even the analytics
                // event.
                if (fragment.activity != null) {
                    val activity = fragment.activity as SearchActivity
                    // When offline, only a toast is shown and the search box is left untouched,
                    // but the keyword event below is still sent.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkUtils.showNetworkErrorToast()
                    } else {
                        // false puts the text in the box without submitting it; the next line
                        // starts the search explicitly.
                        activity.binding.searchView.setQuery(payload as String, false)
                        activity.searchController.search(payload as String, false, false)
                    }
                    AnalyticsTracker.sendEvent("Search", "CLICK_TREND_KEYWORD - %s", payload as String)
                }
            }

            1 -> {
                val fragment = target as SearchTrendFragment
                val context = fragment.context
                SharedUtils.i0(context, view.windowToken)
                val artworkId = (payload as ArtworkItem).id
                // A null context skips both navigation and the event.
                if (context != null) {
                    val intent = Intent(context, ArtworkDetailActivity::class.java)
                    intent.putExtra("artworkId", artworkId)
                    context.startActivity(intent)
                    AnalyticsTracker.sendEvent("Search", "CLICK_TREND_ARTWORK", null)
                }
            }

            2 -> {
                val fragment = target as AccountSetupFragment
                val activity = payload as FragmentActivity
                // There are three outcomes. Permission held opens the chooser. If
                // shouldShowStoragePermissionFirstRun is true, the permission is requested
                // directly with code 5005. Otherwise a PermissionDialog is shown only when
                // requestStoragePermissionIfNeeded returns true and the host is a SetupActivity.
                if (PermissionUtils.hasStoragePermission(activity)) {
                    fragment.showAvatarChooser()
                    return
                } else if (PermissionUtils.shouldShowStoragePermissionFirstRun()) {
                    PermissionUtils.requestStoragePermission(activity, 5005)
                    return
                } else if (PermissionUtils.requestStoragePermissionIfNeeded(activity, 5005) &&
                    activity is SetupActivity
                ) {
                    val progressDialog = PermissionDialog.newInstance(5005)
                    // The dialog reference is stored on the activity before it is shown; hosts
                    // other than SetupActivity get no dialog.
                    activity.pendingDialog = progressDialog
                    ScreenHelpers.showDialog(activity, progressDialog)
                }
            }

            3 -> {
                val switchPreferenceCompat = target as WinsetSwitchPreferenceCompat
                val switchView = payload as SwitchCompat
                // The switch is set to the opposite of the preference's current value, so a
                // checked preference leaves the switch unchecked; the preference itself is not
                // changed here.
                switchView.isChecked = !switchPreferenceCompat.isChecked
            }

            4 -> {
                val fragment = target as CommentAdapter
                val holder = payload as CommentViewHolder
                // Header rows are subtracted so the position indexes items. With headerCount 1,
                // adapter position 3 maps to items[2]. A header click, or NO_POSITION (-1), gives
                // a negative index and is ignored.
                val position = holder.adapterPosition - fragment.headerCount
                if (position >= 0) {
                    val items = fragment.items
                    if (items != null && position < items.size) {
                        val userId = (fragment.items[position] as ArtworkSocialItem).artist.id
                        fragment.onTextClicked(view, userId)
                    }
                }
            }

            5 -> {
                val fragment = target as CommentAdapter
                val callbacks = fragment.callbacks
                // With no callbacks registered, the click is dropped.
                if (callbacks != null) {
                    callbacks.onComment(payload as CommentItem)
                }
            }

            6 -> {
                val fragment = target as Context
                val bookItem = payload as ColoringBookItem
                val intent = Intent(fragment, ColoringBookDetailActivity::class.java)
                // An existing detail activity in the
                // task is brought forward and the ones above it are closed, instead of another
                // being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("book_item", bookItem)
                fragment.startActivity(intent)
            }

            7 -> {
                val fragment = target as Context
                val bookItem = payload as BelteVanBookItem
                val intent = Intent(fragment, BelteVanBookDetailActivity::class.java)
                // Uses the same flag and extra key as kind 6; only the activity and item type
                // differ.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("book_item", bookItem)
                fragment.startActivity(intent)
            }

            else -> {
                // Every kind outside 0 to 7 ends up here, so an unknown kind is treated as a
                // crop-screen menu click.
                val activity = target as PhotoDrawingImageCropActivity
                val item = payload as MenuItem
                activity.onOptionsItemSelected(item)
            }
        }
    }
}
