/*
 * Bundles many unrelated UI follow-up tasks behind one Runnable, so any of them can be posted to a
 * handler or UI thread with only a target object and an integer kind. run switches on the kind,
 * casts the target to the type that kind expects, and does one short action: reloading layers,
 * focusing a field with the soft keyboard, building a flood-fill mask and reporting its time,
 * wiring scroll views to floating toolbars, expanding app bars, or saving a cropped image and
 * posting the result. Whoever creates it must pair each kind with the matching target, because
 * nothing checks this before the cast.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import android.view.inputmethod.InputMethodManager
import drawing.brush.layout.EvlaTecView
import app.gartetix.CategoryFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.ui.category.CategoryActivity
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.ColorDialQuickTool
import com.sec.penup.ui.drawing.activity.saveasimage.SaveAsImageActivity
import com.sec.penup.ui.drawing.dialog.CanvasSizeAdapter
import com.sec.penup.ui.drawing.dialog.CurvesView
import com.sec.penup.ui.drawing.tool.FloodFillMaskBuilder
import com.sec.penup.ui.feed.FeedFragment
import com.sec.penup.ui.beltevan.social.BelteVanPageDetailTabLayoutFragment
import com.sec.penup.ui.main.DrawerTabAdapter
import com.sec.penup.ui.main.MainTabFragment
import com.sec.penup.ui.main.ScrollableTab
import com.sec.penup.ui.post.PostArtworkActivity
import com.sec.penup.ui.post.PostArtworkScrollListener
import com.sec.penup.ui.post.PostSelectCategoryActivity
import com.sec.penup.ui.search.result.SearchTabsFragment
import com.sec.penup.ui.timelapseoptions.TimelapseControls
import com.sec.penup.ui.timelapseoptions.TimelapseOptionsActivity
import com.sec.penup.winset.WinsetAppBarLayout
import app.backup.BackupUtils
import app.shared.TaggedHolder
import com.sec.penup.ui.widget.seslSetFadingEdgeEnabled

/** Runs one of several small deferred tasks on [target], chosen by [taskType]. */
class DispatchRunnable(
    val target: Any,
    val taskType: Int,
) : Runnable {
    override fun run() {
        // taskType picks the branch, and target must be of the type that branch casts to, or a
        // ClassCastException is thrown. Values outside 0–28 do nothing: the merged class sent
        // them to the Facebook SDK's ViewObserver (internal to that library, which posts its own
        // layout runnable), not to app code.
        when (taskType) {
            // Kind 0 (a layer file load on SpenColoringActivity: isLoadLayer, mLoadLayerFilePath, onLayerLoaded stand nowhere) is posted by no caller.

            1 -> {
                // The layer list is reloaded first, and the current layer is then refreshed
                // against the reloaded list.
                val layerController = target as androidx.compose.runtime.internal.LayerAndReplyController
                layerController.reloadLayerList()
                layerController.refreshCurrentLayer()
            }

            2 -> {
                val layerController = target as androidx.compose.runtime.internal.LayerAndReplyController
                layerController.y()
                layerController.animateQuickTools(true, true)
            }

            3 -> {
                val colorDialQuickTool = target as ColorDialQuickTool
                // Kind 3 only clears the dial's visibility flag and touches nothing else on the
                // tool.
                colorDialQuickTool.isDialVisible = false
            }

            4 -> {
                val canvasSizeAdapter = target as CanvasSizeAdapter
                val editText = canvasSizeAdapter.editText
                // Nothing happens if the adapter has no edit text or its fragment is detached (a
                // null activity). Focus is requested before the keyboard is shown, so typed input
                // goes to this field.
                if (editText != null) {
                    editText.requestFocus()
                    val fragmentActivity = canvasSizeAdapter.fragment.activity
                    if (fragmentActivity != null) {
                        val inputMethodManager =
                            fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // toggleSoftInput flips the keyboard's state, so it runs only while some
                        // view is active in the input method.
                        if (inputMethodManager.isActive) {
                            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                        }
                    }
                }
            }

            5 -> {
                CurvesView.showDeletePopup(target as CurvesView)
            }

            6 -> {
                val bf = target as FloodFillMaskBuilder
                try {
                    val callback = bf.prepareCallback
                    // Without a prepare callback there is nothing to report to, so the mask is not
                    // built; the return still passes through finally, which recycles the bitmap.
                    if (callback == null) {
                        return
                    }
                    // The start time is taken before allocation, so the reported time covers both
                    // allocateMasks and fillRegions: a start at 1000 ms and an end at 1250 ms
                    // report 250.
                    val currentTimeMillis = System.currentTimeMillis()
                    bf.allocateMasks()
                    bf.fillRegions()
                    // A cancelled build reports 0 instead of the elapsed time, the same value the
                    // exception path reports.
                    if (bf.cancelled) {
                        bf.prepareCallback?.onMaskFound(0)
                    } else {
                        bf.prepareCallback?.onMaskFound(System.currentTimeMillis() - currentTimeMillis)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    bf.prepareCallback?.onMaskFound(0)
                } finally {
                    // The source bitmap is recycled and cleared on every path, including the early
                    // return and any failure.
                    bf.bitmap?.recycle()
                    bf.bitmap = null
                }
            }

            7 -> {
                with(target as FeedFragment) {
                    val recyclerView = getRecyclerView()
                    // A null recycler view skips registering the fragment's scroll listener.
                    recyclerView?.addOnScrollListener(scrollListener)
                }
            }

            8 -> {
                val tag: String
                val tabLayout = target as BelteVanPageDetailTabLayoutFragment
                tag = BelteVanPageDetailTabLayoutFragment.TAG
                // Selects the tab that is already selected again by passing its own selectedTab
                // back to selectTab.
                tabLayout.selectTab(tabLayout.selectedTab)
            }

            9 -> {
                val drawerTabAdapter = target as DrawerTabAdapter
                // Marks every position from 0 to items.size - 1 as changed: with 5 items that is
                // positions 0 to 4, and an empty list gives a range of length 0.
                drawerTabAdapter.notifyItemRangeChanged(0, drawerTabAdapter.items.size)
            }

            10 ->
                (target as ScrollableTab).asPresenter()?.updateGoToTop()

            11 ->
                with(target as MainTabFragment) {
                    // Skipped when there is no coloring fragment; otherwise it passes the current
                    // tab count and true.
                    coloringFragment?.onMainTabChanged(getTabCount(), true)
                }

            12 ->
                (target as WinsetAppBarLayout).setExpanded(true)

            13 ->
                with(target as PostArtworkActivity) {
                    // Runs only when the post fragment exists. The same scroll view is attached to
                    // both the floating toolbar and the floating bottom container, and each one
                    // then refreshes its blur target.
                    val postArtFragment = this.postFragment
                    if (postArtFragment != null) {
                        val scrollView = postArtFragment.scrollView
                        scrollView.seslSetFadingEdgeEnabled(true)
                        scrollView.clipToPadding = false
                        this.floatingToolbarLayout.setNestedScrollView(scrollView)
                        this.floatingToolbarLayout.invalidateBlurTargetView()
                        this.floatingBottomContainer.setNestedScrollView(scrollView)
                        this.floatingBottomContainer.invalidateBlurTargetView()
                        // The bottom flag is reset to false before the new scroll listener is
                        // attached, so that listener starts from a not-at-bottom state.
                        this.isScrolledToBottom = false
                        scrollView.setOnScrollChangeListener(
                            PostArtworkScrollListener(
                                this,
                                scrollView,
                            ),
                        )
                    }
                }

            14 ->
                with(target as PostSelectCategoryActivity) {
                    val recyclerView = this.postSelectFragment.recyclerView
                    // Without a recycler view the floating toolbar is left unbound and its blur
                    // target is not refreshed.
                    if (recyclerView != null) {
                        this.binding.seslFloatingToolbarLayout.setRecyclerView(recyclerView)
                        this.binding.seslFloatingToolbarLayout.invalidateBlurTargetView()
                    }
                }

            15 ->
                (target as SearchTabsFragment).pagerAdapter?.scrollToTop()

            16 ->
                (target as TimelapseControls).updateTimeLabels()

            17 -> {
                val activity = target as TimelapseOptionsActivity
                val appBarLayout = activity.appBarLayout
                // setExpanded(true, false) expands the bar without animation; a null app bar is
                // skipped, while kind 18 below has no null check.
                appBarLayout?.setExpanded(true, false)
            }

            18 -> {
                val appBarLayout = target as AppBarLayout
                appBarLayout.setExpanded(true, false)
            }

            // Kind 19 (fitting the picked image into the eyedropper view of the maker's picker
            // library, androidx.picker.eyeDropper.SeslEyeDropperActivity, and its package-private
            // fields) belongs to that library, which stands neither in the tree nor on the class
            // path; nothing in the program posts it.

            20 ->
                with(target as SaveAsImageActivity) {
                    // isSaved stays false unless one of the save paths succeeds, and its value is
                    // what the finally block posts.
                    var isSaved = false
                    try {
                        val i = android.os.Build.VERSION.SDK_INT
                        // On API level 28 the activity's own saveImage() does the work; every
                        // other level goes through the cropped-bitmap path below.
                        if (i == 28) {
                            isSaved = saveImage()
                        } else {
                            val imgName = DrawingUtils.currentTimestampFileName()
                            val extension = if (this.pngFormat) {
                                ".png"
                            } else {
                                ".jpg"
                            }
                            // The title is PENUP_, then the timestamp file name, then .png or
                            // .jpg, depending on pngFormat.
                            val title = "PENUP_" + imgName + extension
                            val ctv = this.cropImageView
                            var mImgUri: Bitmap? = null
                            if (ctv != null) {
                                // A missing crop view or a null cropped image leaves isSaved false
                                // without writing anything.
                                mImgUri = ctv.getCroppedImage()
                            }
                            if (mImgUri != null) {
                                // JPEG keeps no alpha, so the JPEG path flattens the alpha first
                                // and falls back to the unflattened bitmap when flattenAlpha
                                // returns null.
                                val saveBmp: Bitmap = if (this.pngFormat) {
                                    mImgUri
                                } else {
                                    val flattened = ImageUtils.flattenAlpha(mImgUri)
                                    if (flattened != null) {
                                        flattened
                                    } else {
                                        mImgUri
                                    }
                                }
                                val format = if (this.pngFormat) {
                                    Bitmap.CompressFormat.PNG
                                } else {
                                    Bitmap.CompressFormat.JPEG
                                }
                                val mImgUri2 = ImageUtils.saveImageToGallery(this, saveBmp, title, format)
                                // The flattened copy is recycled only when it is a separate
                                // bitmap, so the cropped bitmap, which is recycled next, is
                                // recycled only once.
                                if (saveBmp != mImgUri) {
                                    saveBmp.recycle()
                                }
                                mImgUri.recycle()
                                // Saving counts as successful only when saveImageToGallery returns
                                // a non-null result.
                                isSaved = mImgUri2 != null
                            }
                        }
                    } catch (err: Exception) {
                        err.printStackTrace()
                    } finally {
                        // The file at imagePath is deleted on every outcome, before the result is
                        // posted.
                        androidx.window.area.ImageFileUtils.deleteFile(this.imagePath)
                        // Posts the result whether or not saving worked, even after an exception.
                        runOnUiThread(com.google.android.exoplayer2.audio.IndexedFlagRunnable(isSaved, this))
                    }
                }

            // Kinds 21/22 (receiver.ReceiverHolder and compose r0_2, which stand nowhere) are posted by no caller.

            // Kind 23 (CategoryActivity.refreshLayout(), which stands nowhere) is posted by no caller.

            24 ->
                (target as CategoryFragment).swipeRefreshLayout?.setRefreshing(false)

            25 ->
                (target as EvlaTecView).collapseExpandAnimationRunning = true

            27 -> {
                // Only the first element of the holder is used; it is cast to FloatingBottomLayout
                // and set to GONE, so it takes no layout space.
                val pair = target as TaggedHolder
                (pair.first as FloatingBottomLayout).visibility = View.GONE
            }

            else -> Unit
        }
    }
}
