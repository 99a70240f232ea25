/*
 * Dispatches view clicks across many screens of the drawing and social app through one listener
 * class. It picks a branch by the integer kind and casts the stored target to the type that branch
 * needs. Most branches read extra input from the clicked view itself, through its tag, keyed tags
 * or id, and then call into the target: opening an activity with an Intent, toggling a favorite,
 * switching a drawer, resetting sliders or changing the canvas scale. A few branches keep state
 * across clicks: kind 19 counts taps in this listener's own field, kind 6 counts taps in the
 * adapter, and kind 26 stores a holder on the banner view model so later taps reuse it. Actions
 * that need the network check connectivity first and show the error toast instead of acting.
 */
package com.samsung.android.sdk.pen.setting.quicktool

import app.web.SignInManager
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.lifecycle.LiveData
import androidx.work.impl.model.SearchToolbarHolder
import app.category.CategoryCache
import com.google.android.datatransport.runtime.scheduling.jobscheduling.ArtworkTapRunnable
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.CollectionController
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.model.ChallengeItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.artwork.ArtworkDetailPagerFragment
import com.sec.penup.ui.artwork.ArtworkGridAdapter
import com.sec.penup.ui.artwork.social.ArtworkDetailTabFragment
import com.sec.penup.ui.artwork.social.ArtworkRepostListRecyclerFragment
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler
import com.sec.penup.ui.artwork.social.RepostView
import com.sec.penup.ui.category.CategoryActivity
import com.sec.penup.ui.challenge.ChallengeActivity
import com.sec.penup.ui.challenge.ChallengeListAdapter
import com.sec.penup.ui.collection.CollectionActivity
import com.sec.penup.ui.coloring.ColoringArtistClick
import com.sec.penup.ui.coloring.social.ColoringPageSocialTabFragment
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.DetailUiCallback
import com.sec.penup.ui.common.OfflineModeActivity
import com.sec.penup.ui.common.recyclerview.viewholder.ArtworkViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.PostSelectViewHolder
import com.sec.penup.ui.draft.DraftListActivity
import com.sec.penup.ui.drawing.activity.basicpainting.BelteVanLayerSettingHandler
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.AdminBrushDownloadActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsTextureImageCropActivity
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsViewState
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsViewType
import com.sec.penup.ui.drawing.dialog.LayerEffectColorBalanceDialogFragment
import com.sec.penup.ui.drawing.dialog.LayerEffectDialogSliderView
import com.sec.penup.ui.drawing.dialog.LayerEffectGeneralDialogFragment
import com.sec.penup.ui.drawing.dialog.BelteVanLayerSettingDialogFragment
import com.sec.penup.ui.halloffame.HallOfFameActivity
import com.sec.penup.ui.home.BannerViewModel
import com.sec.penup.ui.home.NoticeViewHolder
import com.sec.penup.ui.beltevan.social.BelteVanPageDetailTabLayoutFragment
import com.sec.penup.ui.main.MainActivity
import com.sec.penup.ui.notice.NoticeActivity
import com.sec.penup.ui.notice.NoticeDetailActivity
import app.dispatch2.TaggedDelegate
import state.RequestState

/**
 * Routes every click to one handler chosen by kind, acting on target. target must be the type that case casts
 * to, or the click throws ClassCastException. Any kind outside 5..28 falls to the MainActivity
 * branch.
 */
class IndexedOnClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    /** Kind 19: the taps counted towards a forced brush-list refresh. */
    private var tapCount = 0

    /**
     * Each branch runs its work directly in this call, except the first-tap path of kind 6, which
     * is posted to the current looper; since the when is the last statement, an early return only
     * ends that branch.
     */
    override fun onClick(v: View) {
        val t = target
        when (kind) {
            // Kinds 0 to 4 were the click handlers of the engine's quick-tool views (colour picker
            // core, attributes, colour dial, pattern, remover core); those views handle their own
            // clicks in this tree, and the handlers stand nowhere.
            5 -> {
                // The click does nothing while the fragment is detached. Once attached, the event
                // is sent even when the host is not an ArtworkDetailActivity; then the as? cast
                // yields null and openFullView is skipped.
                val f = t as ArtworkDetailPagerFragment
                if (f.activity != null) {
                    AnalyticsTracker.sendEvent("ArtworkDetail", "FULL_VIEW_FROM_CLICK", null)
                    (f.activity as? ArtworkDetailActivity)?.openFullView()
                }
            }
            6 -> {
                val a = t as ArtworkGridAdapter
                // Position and artwork come from keyed tags set on the view, and the click is
                // dropped if either is missing or of the wrong type. The adapter position removes
                // header rows: a tag of 5 with headerCount 1 gives 4.
                val pos = v.getTag(R.id.key_position) as? Int ?: return
                val adapterPos = pos - a.headerCount
                val artwork = v.getTag(R.id.key_artwork) as? ArtworkItem ?: return
                // First tap is handled after a short delay, a second tap within it toggles favorite
                when (++a.columnSpan) {
                    1 -> {
                        // Without a looper on this thread the first tap is dropped rather than
                        // scheduled.
                        val looper = Looper.myLooper()
                        Handler(looper ?: return)
                            .postDelayed(ArtworkTapRunnable(a, v, artwork, adapterPos, 1), 250L)
                    }
                    2 -> {
                        // Offline, the error toast takes the place of the favorite toggle.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            NetworkUtil.showNetworkErrorToast()
                        } else {
                            // The count is reset before toggling so that the next tap counts as a
                            // first tap again.
                            a.columnSpan = 0
                            (v.getTag(R.id.key_viewholder) as? ArtworkViewHolder)?.let {
                                val itemLayout = it.itemLayout
                                // The artwork is set on the item layout before toggleFavorite so
                                // the toggle acts on the tapped artwork; a missing or
                                // non-ArtworkViewHolder tag skips both steps.
                                itemLayout.setArtworkFavorite(artwork)
                                itemLayout.toggleFavorite()
                            }
                        }
                    }
                }
            }
            7 -> (t as ArtworkDetailTabFragment).run {
                // The panel index comes from the view's tag, or 0 when the tag is absent or not an
                // Int. Only the COMMENT_NOT_ALLOWED result is shown to the user, as a snackbar
                // anchored on the clicked view.
                if (detailPanelClick(v.tag as? Int ?: 0) == Enums.PanelClickResult.COMMENT_NOT_ALLOWED) {
                    UiUtils.showSnackbarOnView(v, this.resources.getString(R.string.comment_isnt_allowed))
                }
            }
            8 -> {
                val item = t as ArtworkSocialItem
                // The artist id extra is null when the social item has no artist.
                v.context.startActivity(Intent(v.context, ProfileActivity::class.java).putExtra("artist_id", item.artist?.id))
            }
            9 -> {
                (t as RepostView).also {
                    // Sign-in is needed when the account is not valid or has no account info;
                    // either failing check sends the user to sign in instead of reposting.
                    if (!SignInManager.getInstance(CommonUtils.getInstance().applicationContext).isAccountValid()
                        || !SignInManager.getInstance(CommonUtils.getInstance().applicationContext).hasAccountInfo()
                    ) {
                        // The sign-in request travels from the repost listener to its fragment's
                        // activity. It is dropped when there is no listener or the activity is not
                        // a DetailUiCallback, and the casts throw if the listener, its target or
                        // the callback have other types.
                        it.repostListener?.let { delegate ->
                            ((delegate as TaggedDelegate).target as ArtworkRepostListRecyclerFragment).run {
                                (activity as? DetailUiCallback)?.also { cb ->
                                    (cb as BaseActivity).startSignIn(Enums.MessageType.REPOST)
                                }
                            }
                        }
                    } else {
                        it.repost()
                    }
                }
            }
            10 -> (t as ChallengeListAdapter).run {
                // A view without a ChallengeItem under key_item opens nothing; otherwise the
                // challenge id goes to ChallengeActivity, started from the adapter's context.
                val item = v.getTag(R.id.key_item) as? ChallengeItem
                if (item != null) {
                    val intent = Intent(context, ChallengeActivity::class.java)
                    intent.putExtra("challenge_id", item.id)
                    context.startActivity(intent)
                }
            }
            11 -> (t as ColoringPageSocialTabFragment).run {
                // Follows the same tag convention as kind 7: the tab index comes from the view's
                // tag with 0 as default, and a snackbar appears only when comments are not
                // allowed.
                if (selectTab(v.tag as? Int ?: 0) == Enums.PanelClickResult.COMMENT_NOT_ALLOWED) {
                    UiUtils.showSnackbarOnView(v, this.resources.getString(R.string.comment_isnt_allowed))
                }
            }
            12 -> (t as DraftListActivity).run { onDrawingShortcut() }
            13 -> (t as OfflineModeActivity).run {
                PLog.logInfo(OfflineModeActivity.TAG, PLog.LogCategory.COMMON, "Go to draft list")
                // Opens the draft list marked as entered offline.
                val intent = Intent(this, DraftListActivity::class.java)
                intent.putExtra("keyDraftListEntryType", Enums.EntryType.OFFLINE)
                // NEW_TASK with CLEAR_TASK clears the current task before the draft list starts,
                // so the back key does not return to this screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivityChecked(intent, false)
            }
            // The target is called as a function with no arguments, so its type must define an
            // invoke operator.
            14 -> (t as ColoringArtistClick)()
            15 -> {
                // The cast checks only that target is a one-argument function. Its parameter type
                // is erased, so a mismatch shows up only when the call runs.
                @Suppress("UNCHECKED_CAST")
                (t as (View) -> Unit)(v)
            }
            // The click is forwarded to the holder's radio button. Its sound effects are turned
            // off first so that performClick plays no second click sound for the same tap, and
            // they stay off afterwards.
            16 -> (t as PostSelectViewHolder).radioButton.run {
                isSoundEffectsEnabled = false
                performClick()
            }
            17 -> (t as SpenBasicPaintingBaseActivity).let {
                // The button's meaning comes from its Int tag: 0 eraser, 1 undo, 2 redo, 4 zoom
                // in, 5 zoom out. A null or non-Int tag, or another value such as 3, does nothing.
                val buttonTag = v.tag
                if (buttonTag != null) {
                    if (buttonTag is Int) {
                        when (buttonTag) {
                            // Eraser
                            0 -> {
                                // The eraser is selected only while its button exists and is
                                // enabled.
                                if (it.eraserButton?.isEnabled == true) {
                                    it.selectEraser()
                                }
                            }
                            1 -> {
                                // Undo and redo both close the pen popup after acting.
                                it.undo()
                                it.closePenPopup()
                            }
                            2 -> {
                                it.redo()
                                it.closePenPopup()
                            }
                            // Scale up around the canvas center
                            4 -> {
                                val spenSurfaceView = it.spenSurfaceView
                                val positioner = spenSurfaceView?.positioner
                                if (spenSurfaceView != null && positioner != null) {
                                    // The pivot is the canvas centre converted from content to
                                    // view coordinates, so the centre of the drawing stays in
                                    // place on screen while the scale changes.
                                    val pivot = positioner.convertContentPointIntoViewPoint(
                                        PointF(
                                            spenSurfaceView.canvasWidth / 2.0f,
                                            spenSurfaceView.canvasHeight / 2.0f,
                                        ),
                                    )
                                    // Dividing by 0.9 enlarges: a scale of 1.0 becomes about
                                    // 1.111, and 2.0 becomes about 2.222.
                                    val changedScale = positioner.getScale() / 0.9f
                                    pivot?.let {
                                        positioner.setScale(changedScale, it.x, it.y)
                                    }
                                }
                                // The popup closes even when there is no surface or positioner to
                                // scale.
                                it.closePenPopup()
                            }
                            // Scale down around the canvas center
                            5 -> {
                                val spenSurfaceView = it.spenSurfaceView
                                val positioner = spenSurfaceView?.positioner
                                if (spenSurfaceView != null && positioner != null) {
                                    val pivot = positioner.convertContentPointIntoViewPoint(
                                        PointF(
                                            spenSurfaceView.canvasWidth / 2.0f,
                                            spenSurfaceView.canvasHeight / 2.0f,
                                        ),
                                    )
                                    // Multiplying by 0.9 shrinks and undoes one zoom-in step: 1.0
                                    // becomes 0.9, and 1.111 returns to about 1.0.
                                    val changedScale = positioner.getScale() * 0.9f
                                    pivot?.let {
                                        positioner.setScale(changedScale, it.x, it.y)
                                    }
                                }
                                it.closePenPopup()
                            }
                        }
                    }
                }
            }
            18 -> (t as SpenBasicPaintingBaseSaveAndOpenActivity).run {
                // The more-actions dialog is shown first, and then the pen popup is closed.
                showMoreActionDialog()
                closePenPopup()
            }
            19 -> (t as AdminBrushDownloadActivity).run {
                // Ten taps force a refresh of the brush list
                tapCount++
                if (tapCount >= 10) {
                    // The count belongs to this listener instance and starts at 0. Taps one to
                    // nine only count; the tenth resets the count and then refreshes, and a new
                    // listener starts over. When the fragment is null nothing refreshes, but the
                    // count is still reset.
                    tapCount = 0
                    // The fragment reloads the list from its first page.
                    brushDownloadFragment?.refresh()
                }
            }
            20 -> (t as BrushSettingsTextureImageCropActivity).run {
                when (v.id) {
                    // Rotation is given in degrees, positive for clockwise. Any other view id is
                    // ignored, and a missing crop view turns each action into a no-op.
                    R.id.clockwise_rotate_image -> cropImageView?.rotateImage(90)
                    R.id.counterclockwise_rotate_image -> cropImageView?.rotateImage(-90)
                    R.id.reverse_left_right_image -> cropImageView?.flipImageHorizontally()
                    R.id.reverse_up_down_image -> cropImageView?.flipImageVertically()
                }
            }
            21 -> ((t as androidx.compose.runtime.internal.LayerAndReplyController).b as QuickToolsViewState).let {
                // The centre item goes back to the main tool, as ColorSizeQuickTool.toggleView does.
                val prevType = it.currentType
                // prevType is read before currentType changes. Its view is shown again, and the
                // main view's select receives the tool that was active.
                it.viewMap[prevType]?.show()
                it.currentType = QuickToolsViewType.MAIN
                it.viewMap[QuickToolsViewType.MAIN]?.select(prevType)
            }
            22 -> (t as LayerEffectColorBalanceDialogFragment).run {
                val type = effectType
                // Tabs are walked by the number of tab names the effect type lists, and a tab with
                // no entry in sliderViewsByTab is skipped. A slider whose info is null resets to
                // 0.
                for (tabIndex in 0 until type.getTabNameResList().size) {
                    val sliderViews = sliderViewsByTab[tabIndex] ?: continue
                    sliderViews.forEachIndexed { sliderIndex, sliderView ->
                        sliderView.setDefaultProgress(type.getSliderInfo(sliderIndex)?.sliderDefault ?: 0)
                    }
                }
                // The effect is applied once, after every slider is back at its default, and not
                // at all when there is no view model.
                viewModel?.applyLayerEffect(type)
            }
            23 -> (t as LayerEffectGeneralDialogFragment).run {
                // Without a dialog or an effect type the reset is skipped and no effect is
                // applied.
                val d = dialog ?: return
                val type = effectType ?: return
                // Up to three fixed slider views are reset according to the effect's slider count:
                // a count of 2 resets slider_view1 and slider_view2 and leaves slider_view3 as it
                // is.
                if (type.getSliderCount() >= 1) {
                    d.findViewById<LayerEffectDialogSliderView>(R.id.slider_view1).setDefaultProgress(type.getSliderInfo(0)?.sliderDefault ?: 0)
                }
                if (type.getSliderCount() >= 2) {
                    d.findViewById<LayerEffectDialogSliderView>(R.id.slider_view2).setDefaultProgress(type.getSliderInfo(1)?.sliderDefault ?: 0)
                }
                if (type.getSliderCount() >= 3) {
                    d.findViewById<LayerEffectDialogSliderView>(R.id.slider_view3).setDefaultProgress(type.getSliderInfo(2)?.sliderDefault ?: 0)
                }
                viewModel?.applyLayerEffect(type)
            }
            24 -> (t as BelteVanLayerSettingDialogFragment).run {
                // Without a listener nothing changes, not even the visibility flag.
                val layerListener = listener ?: return
                // The flag is flipped and the layer views redrawn before the activity is told, so
                // visible already holds the new state when it is copied.
                visible = !visible
                refreshLayerViews()
                val selectedLayerType = layerType
                val isVisible = visible
                // The listener must be a BelteVanLayerSettingHandler, or this cast throws.
                val paintingActivity = (layerListener as BelteVanLayerSettingHandler).activity
                // For my-artwork, the layer is toggled and both its button and its icon are
                // updated. Every other layer type is treated as the original and only updates the
                // original button.
                if (selectedLayerType == BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK) {
                    paintingActivity.isMyArtworkVisible = isVisible
                    paintingActivity.toggleLayerVisibility()
                    paintingActivity.updateMyArtworkButton()
                    paintingActivity.updateMyArtworkVisibilityIcon()
                } else {
                    paintingActivity.isOriginalVisible = isVisible
                    paintingActivity.updateOriginalButton()
                }
            }
            25 -> (t as ViewHolder).let {
                // Uses the same offline rule as the double tap of kind 6: offline shows the toast,
                // otherwise the favorite is toggled. The holder must be an ArtworkViewHolder.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    (it as ArtworkViewHolder).itemLayout.toggleFavorite()
                }
            }
            26 -> (t as BannerViewModel).let { vm ->
                val dest = vm.firstKey
                // firstKey names the destination screen and secondKey carries its id; a firstKey
                // matching no branch opens nothing. Every intent is built on the application
                // context with CLEAR_TOP and started from the fragment's activity, so nothing
                // starts while the fragment or its activity is null.
                when (dest) {
                    "ArtworkDetailActivity" -> {
                        val intent = Intent(CommonUtils.getInstance().applicationContext, ArtworkDetailActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("artworkId", vm.secondKey)
                        vm.fragment?.activity?.startActivity(intent)
                    }
                    "ChallengeActivity" -> {
                        val intent = Intent(CommonUtils.getInstance().applicationContext, ChallengeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("challenge_id", vm.secondKey)
                        vm.fragment?.activity?.startActivity(intent)
                    }
                    "DrawingTipsActivityList", "NoticeActivityList" -> {
                        val intent = Intent(CommonUtils.getInstance().applicationContext, NoticeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        vm.fragment?.activity?.startActivity(intent)
                    }
                    "CollectionActivity" -> {
                        // Only the collection branch checks the network; offline it shows the
                        // toast and sends no request.
                        if (NetworkUtil.isNetworkAvailable()) {
                            // The holder asks the detail of the collection that the second key
                            // names; built once and then reused from vm, its answer opens the
                            // collection's screen.
                            val presenter = vm.collectionHolder ?: ArtworkSocialHandler(vm.secondKey ?: "").also { holder ->
                                (holder.payload as LiveData<RequestState<CollectionItem>?>).observe(vm.fragment!!) { state ->
                                    val item = state?.data ?: return@observe
                                    // The collection item travels inside a Bundle under
                                    // collectionItemInfo, which is nested in the collection extra.
                                    val intent = Intent(CommonUtils.getInstance().applicationContext, CollectionActivity::class.java)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    intent.putExtra("collection", Bundle().apply { putParcelable("collectionItemInfo", item) })
                                    vm.fragment?.activity?.startActivity(intent)
                                }
                            }
                            // Because the holder is stored, the LiveData observer is registered
                            // only on the first tap. Later taps reuse the holder and only send the
                            // request again, and the existing observer turns each answer into a
                            // CollectionActivity launch. A null fragment on the first tap throws.
                            vm.collectionHolder = presenter
                            (presenter.target as CollectionController?)?.requestCollectionDetail(1)
                        } else {
                            NetworkUtil.showNetworkErrorToast()
                        }
                    }
                    "DrawingTipsActivity", "NoticeActivity" -> {
                        val intent = Intent(CommonUtils.getInstance().applicationContext, NoticeDetailActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("noticeId", vm.secondKey)
                        vm.fragment?.activity?.startActivity(intent)
                    }
                    "ProfileActivity" -> {
                        val intent = Intent(CommonUtils.getInstance().applicationContext, ProfileActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("artist_id", vm.secondKey)
                        vm.fragment?.activity?.startActivity(intent)
                    }
                    "HallOfFameActivity" -> {
                        val intent = Intent(CommonUtils.getInstance().applicationContext, HallOfFameActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("HOF_ID", vm.secondKey)
                        vm.fragment?.activity?.startActivity(intent)
                    }
                    "CategoryActivity" -> {
                        val intent = Intent(CommonUtils.getInstance().applicationContext, CategoryActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("category_tag_id", vm.secondKey)
                        // The tag name is looked up in CategoryCache by the banner's id; when no
                        // category matches, the destination string itself is sent as the name.
                        val tagALl = CategoryCache.buildCategoryList().find { it.id == vm.secondKey }
                        val tagName = tagALl?.categoryName ?: dest
                        intent.putExtra("category_tag_name", tagName)
                        vm.fragment?.activity?.startActivity(intent)
                    }
                }
                // The analytics event is sent after each banner tap, whichever branch ran,
                // including offline collection taps and unmatched destinations.
                AnalyticsTracker.sendEvent("Home", "SELECT_BANNER - %s", vm.firstKey)
            }
            // Only the cast runs, so the click has no effect; a target of another type still
            // throws.
            27 -> (t as NoticeViewHolder).run {}
            28 -> (t as BelteVanPageDetailTabLayoutFragment).run {
                // Uses the same tag convention as kinds 7 and 11.
                if (selectTab(v.tag as? Int ?: 0) == Enums.PanelClickResult.COMMENT_NOT_ALLOWED) {
                    UiUtils.showSnackbarOnView(v, this.resources.getString(R.string.comment_isnt_allowed))
                }
            }
            else -> (t as MainActivity).run {
                // Toggles the drawer pane and relabels the drawer's tab view for accessibility to
                // match. (androidx 1.2: isOpen is the main panel shown, closePane shows the drawer.)
                if (binding.slidingPanelParentView.isOpen) {
                    binding.slidingPanelParentView.closePane()
                    // tabViewStubHolder and its secondary view must both be non-null, or the cast
                    // to View throws; the same holds in the opening branch below.
                    AccessibilityUtils.setButtonAccessibilityLabel(tabViewStubHolder?.secondary as View, getString(R.string.expanded_navigation_drawer))
                } else {
                    binding.slidingPanelParentView.openPane()
                    AccessibilityUtils.setButtonAccessibilityLabel(tabViewStubHolder?.secondary as View, getString(R.string.collapsed_navigation_drawer))
                }
            }
        }
    }
}
