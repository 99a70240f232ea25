/*
 * Routes clicks from many unrelated views through one View.OnClickListener class: each instance
 * holds a target object and an integer code, and onClick switches on that code. Each branch casts
 * the target to the type that code expects and then either calls that type's static handleClick or
 * runs the click logic inline, such as starting activities, toggling favorites or updating a
 * folder selection. The listener keeps no state of its own beyond its two constructor values. Some
 * branches read or write state held by the target, such as a tap counter or a view tag. A target
 * whose type does not match its code fails with ClassCastException only when the view is clicked,
 * not when the listener is built.
 */
package com.samsung.android.sdk.pen.setting.common

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListPopupWindow
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenTypeLayout
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPensView
import com.samsung.android.sdk.pen.setting.handwriting.SpenLineSizeView
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenListView
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenWidthLayout
import com.samsung.android.sdk.pen.setting.remover.SpenRemoverViewCore
import com.sec.penup.R
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ChallengeItem
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.appsforpenup.AppDetailActivity
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.artwork.ArtworkDetailPagerFragment
import com.sec.penup.ui.artwork.ArtworkListAdapter
import com.sec.penup.ui.artwork.social.RepostView
import com.sec.penup.ui.artwork.social.SlidingLayout
import com.sec.penup.ui.challenge.ChallengeActivity
import com.sec.penup.ui.challenge.ChallengeFeedAdapter
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.BaseFabActivity
import com.sec.penup.ui.draft.DraftFolderAdapter
import com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment
import com.sec.penup.ui.draft.DraftFolderViewHolder
import com.sec.penup.ui.draft.DraftManageFoldersActivity
import com.sec.penup.ui.draft.NewDraftFolderDialogFragment
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseLayoutInitializeActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.DrabeNiaLayout
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.BrushCategoryAdapter2
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushViewDelegate
import com.sec.penup.ui.home.HomeImageFrameViewHolder
import com.sec.penup.ui.beltevan.BelteVanPageDetailFragment
import com.sec.penup.ui.beltevan.BelteVanPlaybackHelper
import com.sec.penup.ui.main.MainActivity
import com.sec.penup.ui.main.MainBaseActivity
import com.sec.penup.ui.notice.NoticeDetailActivity
import com.sec.penup.winset.WinsetAnimatedCheckBox
import com.sec.penup.winset.floatingbutton.FloatingActionButton
import app.util3.DisplayUtils
import app.util3.NetworkUtils
import app.util3.PLogger
import ui.viewholder.ArtworkItemHolder
import ui.viewholder.RadioViewHolder

/**
 * The code passed as type fixes how target is cast in onClick, so the two values must always be
 * paired as onClick expects; target is a plain Any with no check at construction.
 */
class OnClickDispatcher(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    /**
     * Each branch either returns early or falls through to the end; no branch throws on purpose,
     * and failures come only from casts, non-null assertions or the callees.
     */
    override fun onClick(view: View) {
        // Codes 0 through 28 have their own branches, and any other value, negative ones included,
        // falls to the else branch for a radio-button holder.
        when (type) {
            // Codes 0 to 7 forward the clicked view to a static handler on the pen-setting view,
            // leaving all the logic to that class.
            0 -> SpenSwitchView.handleClick(target as SpenSwitchView, view)
            1 -> SpenTabGroup.handleChildClick(target as SpenTabGroup, view)
            2 -> SpenBrushPenTypeLayout.handleClick(target as SpenBrushPenTypeLayout, view)
            3 -> SpenBrushPensView.handleClick(target as SpenBrushPensView, view)
            4 -> SpenLineSizeView.handleClick(target as SpenLineSizeView, view)
            5 -> SpenPenListView.handleClick(target as SpenPenListView, view)
            6 -> SpenPenWidthLayout.handleClick(target as SpenPenWidthLayout, view)
            7 -> SpenRemoverViewCore.handleClick(target as SpenRemoverViewCore, view)
            // Codes whose target is an activity or fragment run their action inline, and most of
            // them return quietly when a needed field is null.
            8 -> {
                val activity = target as AppDetailActivity
                val item = activity.appItem
                // With no app item loaded the click does nothing; otherwise one of two helper
                // calls gets the package name, chosen by the item's store and lite flags.
                if (item != null) {
                    if (item.isGalaxyStoreApp() || item.isForSepLite()) {
                        androidx.databinding.g_2.x0(activity.applicationContext, item.getPackageName())
                    } else {
                        androidx.databinding.g_2.y0(activity.applicationContext, item.getPackageName())
                    }
                }
            }
            // The challenge id comes from the artwork item held as target, not from a tag on the
            // clicked view, so each artwork needs its own listener instance.
            9 -> {
                val item = target as ArtworkItem
                val intent = Intent(view.context, ChallengeActivity::class.java)
                intent.putExtra("challenge_id", item.challengeId)
                view.context.startActivity(intent)
            }
            // The fragment's activity is null when the fragment is detached, and then neither the
            // analytics event nor the full view happens.
            10 -> {
                val fragment = target as ArtworkDetailPagerFragment
                if (fragment.activity != null) {
                    AnalyticsTracker.sendEvent("ArtworkDetail", "FULL_VIEW_FROM_CLICK", null)
                    // This cast assumes the pager fragment is only hosted by
                    // ArtworkDetailActivity.
                    val activity = fragment.activity as ArtworkDetailActivity
                    activity.openFullView()
                }
            }
            // Taps are counted in the adapter's pageCount, which is shared across all items of the
            // adapter rather than kept per item.
            11 -> {
                val adapter = target as ArtworkListAdapter
                val itemPosition = view.getTag(R.id.artwork_item_position)
                if (itemPosition != null) {
                    // The tag holds the adapter position including header rows, so subtracting
                    // headerCount gives the list index; for example tag 5 with one header gives
                    // position 4.
                    val position = (itemPosition as Int) - adapter.headerCount
                    val item = view.getTag(R.id.artwork) as ArtworkItem?
                    // A single tap opens the artwork after a short delay, a second tap toggles the favorite
                    adapter.pageCount = adapter.pageCount + 1
                    if (adapter.pageCount == 1) {
                        val handler = Handler()
                        // The delayed runnable takes the adapter, view, item and position captured
                        // on the first tap, so a later tap changes only pageCount and not these
                        // values.
                        handler.postDelayed(
                            com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2(adapter, view, item, position),
                            250
                        )
                    } else if (adapter.pageCount == 2) {
                        // Offline, the second tap only shows a toast, pageCount stays at 2 and the
                        // favorite is not toggled.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            NetworkUtils.showNetworkErrorToast()
                        } else {
                            // pageCount is reset before the toggle so that the next tap counts as
                            // a first tap again.
                            adapter.pageCount = 0
                            val holder = view.getTag(R.id.holder) as ArtworkItemHolder?
                            if (holder != null && item != null) {
                                val layout = holder.layout
                                // The favorite layout is first given this item and then toggled,
                                // so the toggle acts on the tapped artwork.
                                layout.setArtworkFavorite(item)
                                layout.toggleFavorite()
                            }
                        }
                    }
                }
            }
            12 -> {
                val repostView = target as RepostView
                val controller = repostView.controller
                // With no controller the click is ignored; otherwise a helper call runs with the
                // host context as an Activity and true, and then the request is sent.
                if (controller != null) {
                    androidx.databinding.g_2.S0(repostView.hostContext as Activity?, true)
                    controller.request()
                }
            }
            // The clicked view itself is passed on, so the sliding layout decides which tab was
            // chosen.
            13 -> {
                val layout = target as SlidingLayout
                layout.onTabSelected(view)
            }
            14 -> {
                val adapter = target as ChallengeFeedAdapter
                // The safe cast means a missing or wrongly typed challenge_info tag makes the
                // click do nothing instead of throwing.
                val tag = view.getTag(R.id.challenge_info)
                val item = tag as? ChallengeItem
                if (item != null) {
                    val intent = Intent(adapter.context, ChallengeActivity::class.java)
                    intent.putExtra("challenge_id", item.id)
                    adapter.context.startActivity(intent)
                }
            }
            // The chooser popup is anchored to whichever view was clicked and is shown at a
            // vertical offset taken from a dimension resource.
            15 -> {
                val activity = target as BaseFabActivity
                val popup = activity.chooserPopup
                (popup.popupWindow as ListPopupWindow).setAnchorView(view)
                val offset = activity.resources.getDimensionPixelOffset(2131168374)
                (popup.popupWindow as ListPopupWindow).setVerticalOffset(offset)
                (popup.popupWindow as ListPopupWindow).show()
                // After the popup is shown, the popup's button, if it has one, gets a new
                // elevation from another dimension resource.
                val button = popup.button as FloatingActionButton?
                if (button != null) {
                    button.elevation = button.resources.getDimensionPixelSize(2131168351).toFloat()
                }
            }
            // Nothing happens unless the chooser fragment is still attached to an activity.
            16 -> {
                val fragment = target as DraftFolderChooserAlertDialogFragment
                if (fragment.activity != null) {
                    val folders = fragment.folders
                    // With 999 or more folders no new folder can be made, so the chooser closes
                    // and the limit popup shows instead; with 998 the branch below opens the name
                    // dialog. The folders list must be non-null here or the assertion throws.
                    if (folders!!.size >= 999) {
                        fragment.dismissDialog()
                        val activity = fragment.requireActivity()
                        DraftManager.showGuestDraftLimitPopup(activity)
                    } else {
                        val activity = fragment.activity
                        if (activity != null) {
                            val manager = activity.supportFragmentManager
                            if (manager != null) {
                                // A name dialog already showing under the same tag gives up its
                                // typed name and is removed, so that only one copy exists and the
                                // text carries into the new dialog.
                                val dialog = manager.findFragmentByTag("com.sec.penup.ui.draft.e") as? NewDraftFolderDialogFragment
                                var name: String? = null
                                if (dialog != null && dialog.showsDialog) {
                                    val layout = dialog.folderNameLayout
                                    // If the layout is null, toString on the null text gives the
                                    // string "null", which is then used as the name.
                                    name = layout?.text.toString()
                                    dialog.folderName = name
                                    val transaction = manager.beginTransaction()
                                    transaction.remove(dialog)
                                    transaction.commit()
                                }
                                // The existing folder names go to the new dialog, sized up front
                                // to the folder count.
                                val folderNames = ArrayList<String>(folders.size)
                                for (folder in folders) {
                                    folderNames.add(folder.folderName)
                                }
                                // The dialog is built from the existing names, the carried-over
                                // name (null when there was no earlier dialog) and true, and is
                                // then shown under the same tag that the lookup above uses.
                                val newDialog = org.bouncycastle.i18n.a_2.t0(folderNames, name, true)
                                newDialog.show(manager, "com.sec.penup.ui.draft.e")
                                newDialog.listener = fragment.folderPicker
                                // The picker listener is set on the new dialog before the chooser
                                // closes, so a folder made in the dialog still reaches the picker.
                                fragment.dismissDialog()
                            }
                        }
                    }
                }
            }
            17 -> {
                val activity = target as DraftManageFoldersActivity
                val selection = activity.multipleSelection
                // Select-all follows the header checkbox state, and a missing multiple-selection
                // view counts as unchecked, which clears the selection.
                activity.selectAllFolders(selection != null && selection.checkBox.isChecked)
            }
            18 -> {
                val adapter = target as DraftFolderAdapter
                // A checkbox click changes that folder's selection, and a click on a row container
                // forwards the click to the row's checkbox.
                if (view is CheckBox) {
                    // The checkbox tag is the folder's index in the adapter's folder list; a
                    // missing or non-Int tag ends the click.
                    val tag = view.tag as? Int
                    if (tag != null) {
                        val holder = adapter.holderMap[tag] as DraftFolderViewHolder?
                        val recycler = adapter.recyclerView
                        // Each guard returns with no change, so the selection set and the folder's
                        // selected flag stay unchanged when any one fails.
                        if (recycler == null || recycler.adapter == null) {
                            return
                        }
                        if (holder == null) {
                            return
                        }
                        val folders = adapter.folders
                        // The bounds check keeps a stale tag from indexing past the list, for
                        // example tag 3 when only three folders, indexes 0 to 2, remain.
                        if (folders == null || tag < 0 || tag >= folders.size) {
                            return
                        }
                        val folder = folders[tag] as? DraftFolderItem
                        if (folder != null) {
                            val checked = view.isChecked
                            // Two string resources are joined with comma separators to form the
                            // accessibility description.
                            val suffix = adapter.context.resources.getString(2132017669)
                            val hint = adapter.context.resources.getString(2132017665)
                            val description = androidx.privacysandbox.ads.adservices.java.internal.a_2.l(", ", suffix, ", ", hint)
                            val selected = adapter.selectedFolders
                            // The selection set and the folder's own flag are always updated
                            // together, so both agree on the folder's state; the set must be
                            // non-null or the assertion throws.
                            if (checked) {
                                selected!!.add(folder)
                                folder.setSelected(true)
                            } else {
                                selected!!.remove(folder)
                                folder.setSelected(false)
                            }
                            // The title is set as the container's accessibility label and then
                            // announced at once, so screen-reader users hear the new state right
                            // away.
                            val title = adapter.formatFolderTitle(description, checked)
                            val container = holder.container
                            DisplayUtils.setAccessibilityLabel(container, title)
                            container.announceForAccessibility(title)
                            // The adapter's dispatcher is another OnClickDispatcher whose target
                            // is cast to the folder-management activity, so its title shows the
                            // new selected count.
                            val dispatcher = adapter.dispatcher
                            if (dispatcher != null) {
                                val count = selected.size
                                (dispatcher.target as DraftManageFoldersActivity).updateSelectionTitle(count)
                            }
                        }
                    }
                } else if (view is ViewGroup) {
                    // A row without the checkbox id is ignored; performClick gives the click to
                    // the checkbox's own listener.
                    val checkBox = view.findViewById<WinsetAnimatedCheckBox>(R.id.draft_folder_item_checkbox)
                    if (checkBox != null) {
                        checkBox.performClick()
                    }
                }
            }
            19 -> {
                val activity = target as SpenBasicPaintingBaseLayoutInitializeActivity
                // The reset runs only when both the painting view and the hint layout exist;
                // otherwise the click does nothing.
                if (activity.paintingView != null) {
                    val hint = activity.hintLayout
                    if (hint != null) {
                        hint.visibility = View.INVISIBLE
                        activity.refreshDraftView()
                        AnalyticsTracker.sendEvent("DrawingTool", "RESET_CANVAS", null)
                    }
                }
            }
            // Pen settings are hidden before the more-actions dialog opens.
            20 -> {
                val activity = target as SpenBasicPaintingBaseSaveAndOpenActivity
                activity.hidePenSettings()
                activity.showMoreActionDialog()
            }
            // Several layers are walked to reach the brush view delegate: adapter listener, then
            // the panel, then the panel's listener, whose field b holds the delegate.
            21 -> {
                val adapter = target as BrushCategoryAdapter2
                val listeners = adapter.listener
                if (listeners != null) {
                    val panel = listeners.panel as DrabeNiaLayout
                    val panelListener = panel.listener
                    if (panelListener != null) {
                        // This cast assumes the panel listener is of exactly that type; any other
                        // listener type throws here.
                        val dispatcher = (panelListener as org.bouncycastle.jcajce.util.a_2).b as BrushViewDelegate
                        BrushViewDelegate.showDrabeNia(dispatcher)
                        dispatcher.dismissPanel()
                        val brushCtrl = dispatcher.brushController
                        if (brushCtrl != null) {
                            val brushAdapter = brushCtrl.adapter
                            // The brush list drops its posted-preview flag and is rebound, so
                            // previews are drawn again when it shows next.
                            brushAdapter?.isPreviewPosted = false
                            brushAdapter?.notifyDataSetChanged()
                        }
                        // The activity is held through a reference whose get can return null, and
                        // in that case the library screen is not started.
                        val activity = dispatcher.activityRef.get() as BaseActivity?
                        if (activity != null) {
                            val libraryIntent = Intent(activity, BelveVelActivity::class.java)
                            libraryIntent.putExtra("KEY_IS_START_FROM_PRO_DRAWING_ACTIVITY", true)
                            // The intent flag is set by its raw value and the result comes back
                            // under request code 6007, so the result handler must check that same
                            // code.
                            libraryIntent.setFlags(536870912)
                            activity.startActivityForResultOrOffline(libraryIntent, 6007, false)
                        }
                    }
                    // ready is set to true whenever the adapter has listeners, even if the panel
                    // has no listener and nothing else ran.
                    panel.ready = true
                }
            }
            // Offline the favorite is not toggled and only the network toast shows.
            22 -> {
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                } else {
                    val holder = target as ArtworkItemHolder
                    holder.layout.toggleFavorite()
                }
            }
            23 -> {
                target as HomeImageFrameViewHolder
            }
            // Learning to draw needs the network; offline, only the error toast appears.
            24 -> {
                val fragment = target as BelteVanPageDetailFragment
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                } else {
                    val activity = fragment.activity
                    val intent = Intent(fragment.activity, SpenBelteVanActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("belteVanPageItemInfo", fragment.pageItem)
                    intent.putExtra("LIVE_DRAWING_PAGE_ITEM", bundle)
                    val pageItem = fragment.pageItem
                    // A saved draft is looked up only when the page item and its id exist;
                    // otherwise the activity opens with the page item alone.
                    if (pageItem != null && pageItem.id != null) {
                        val context = fragment.context
                        val helper = DraftDatabaseHelper.DatabaseAccessor.getInstance(context)
                        val artistId = DraftManager.getCurrentArtistId()
                        val id = pageItem.id
                        // The latest draft for draft type 3 is found by the current artist id and
                        // this page id, and when one exists it goes into the intent under a second
                        // key.
                        val draft = helper.getLatestDraft(3, artistId, id)
                        if (draft != null) {
                            val draftBundle = Bundle()
                            draftBundle.putParcelable("draftItemInfo", draft)
                            intent.putExtra("DRAFT_ITEM", draftBundle)
                        }
                    }
                    // The intent is passed to a helper call with the activity, 3 and request code
                    // 3006, and the analytics event follows only on this online path.
                    androidx.databinding.g_2.Y0(activity, 3, intent, 3006)
                    AnalyticsTracker.sendEvent("BelteVanPageDetail", "LEARN_TO_DRAW", null)
                }
            }
            25 -> {
                val helper = target as BelteVanPlaybackHelper
                // The view tag must already hold an Int, or the cast throws.
                val tag = view.tag as Int
                // Alternates between the two playback speeds
                val speedIndex = (tag + 1) % 2
                // The new index is saved back on the view, so the next click reads it; for example
                // tag 0 gives index 1 and speed 2, and tag 1 gives index 0 and speed 1.
                view.setTag(speedIndex)
                helper.setPlaybackSpeed(speedIndex + 1)
            }
            26 -> {
                val activity = target as MainActivity
                // Which of the two pane calls runs depends on whether the home list is scrolled to
                // the top.
                if (activity.homeFragment.isAtTop) {
                    val pane = activity.binding.slidingPaneLayout
                    pane.l(true)
                } else {
                    // In the other case three pane fields are set before its call, so that call
                    // runs with those values.
                    val pane = activity.binding.slidingPaneLayout
                    pane.M0 = 0
                    pane.L = true
                    pane.I = false
                    pane.i(true)
                }
            }
            27 -> {
                val activity = target as MainBaseActivity
                // Clicks are ignored while the session is loading, so this branch always waits for
                // a settled state.
                if (!activity.session.isLoading()) {
                    if (!activity.session.isSignedIn()) {
                        activity.onClose()
                    } else {
                        val account = activity.session.account
                        // A signed-in session with no account only logs an error, and no profile
                        // opens.
                        if (account == null) {
                            PLogger.logError("com.sec.penup.ui.main.MainBaseActivity", LogCategory.NETWORK, "Samsung account is not linked. but menu_layout is on sign in status")
                        } else {
                            // The profile opens for the signed-in account's own id, with the same
                            // raw intent flag used for the library screen.
                            val intent = Intent(activity, ProfileActivity::class.java)
                            intent.setFlags(536870912)
                            intent.putExtra("artist_id", account.id)
                            activity.startActivityOrOffline(intent, true)
                            AnalyticsTracker.sendEvent("Main", "CLICK_MAIN_MY_PROFILE", null)
                        }
                    }
                }
            }
            // Any fling in progress is stopped with a zero-velocity fling before the manual scroll
            // starts.
            28 -> {
                val activity = target as NoticeDetailActivity
                val binding = activity.binding
                binding.webView.flingScroll(0, 0)
                // The scroll amount is the touch start y divided by 30 and capped at 400; for
                // example 900 gives 30, and 15000 gives 500, which is capped to 400.
                activity.flags = (activity.touchStartY.toInt()) / 30
                if (activity.flags > 400) {
                    activity.flags = 400
                }
                // Pending delayed scrolls are removed first, so only this scroll step runs.
                activity.scrollHandler.removeCallbacks(activity.delayedScrollRunnable)
                activity.scrollWebViewBy(activity.flags)
            }
            else -> {
                val holder = target as RadioViewHolder
                // Sound effects are turned off before the forwarded click, so it plays no click
                // sound of its own.
                holder.radioButton.isSoundEffectsEnabled = false
                holder.radioButton.performClick()
            }
        }
    }
}
