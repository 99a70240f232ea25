/*
 * PaintingTask is a Runnable that runs one of many unrelated UI updates, image saves or activity
 * launches, chosen by an integer kind. It casts target and argument to the types that kind needs
 * only inside run(), so the caller must pair a kind with matching objects. Nothing is kept between
 * runs, and run() can be called again with the same objects. Any kind that has no branch does
 * nothing.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.compose.runtime.internal.LayerAndReplyController
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlInfo
import com.sec.penup.R
import app.util2.AppUtils
import com.sec.penup.common.tools.CommonUtils
import java.io.File
import app.util3.DisplayUtils
import databinding.FavoriteColorPaletteLayoutBinding
import com.sec.penup.databinding.LayerEffectCurvesDialogBinding
import com.sec.penup.internal.tool.DrawingUtils
import app.bitmap.ImageUtils
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.LayerItem
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import com.sec.penup.ui.category.CategoryActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.common.PopOverHelper
import com.sec.penup.ui.drawing.activity.common.SavedImageHandler
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaActivityLauncher
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.ColorSizeQuickTool
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.DraggableQuickToolsLayout
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsControl
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsHandler
import com.sec.penup.ui.drawing.activity.pelsatia.view.AddToSharedAlbumHandler
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProTransformController
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.ViewPositionTask
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.main.MainActivity
import com.sec.penup.ui.main.MainTabFragment
import com.sec.penup.ui.notification.RecentActivitiesActivity
import com.sec.penup.ui.post.PostDescriptionFragment
import com.sec.penup.ui.post.PostService
import com.sec.penup.ui.setup.SetupFragment
import com.sec.penup.winset.WinsetAppBarLayout
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlin.jvm.internal.Ref

/** The brush settings window's decor task (kind 3: window sized to the visible frame, rounded background) is PaintingTask. */
typealias DecorViewRunnable = PaintingTask

/**
 * Runs one of several UI or save actions chosen by kind. The runtime types of target and argument
 * depend on kind, and a mismatch throws ClassCastException when run() executes. Any kind not
 * listed does nothing.
 */
class PaintingTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Builds a kind 6 task, with the activity as target and the tool type as argument, so posting
     * it opens the brush settings for that tool.
     */
    constructor(t: PelsaTiaActivityLauncher, b: BaseActivity, c: TOOL_TYPE) : this(6, b, c)

    /**
     * All the casts happen here rather than in the constructor, so a mismatched target or argument
     * fails only when the task runs, not when it is created.
     */
    override fun run() {
        when (kind) {
            // The draft is saved with the fixed values 10 and true, and the argument string is
            // passed between them.
            0 -> {
                (target as SpenBasicPaintingBaseSaveAndOpenActivity).saveAsDraft(
                    10,
                    argument as String,
                    true,
                )
            }

            1 -> {
                val activity = target as SpenBasicPaintingBaseSaveAndOpenDialogActivity
                val bitmap = argument as Bitmap
                // The file name is "penup_" plus a timestamp from DrawingUtils plus ".jpg", so
                // saves made at different times get different names.
                val filePath =
                    "penup_" + DrawingUtils.currentTimestampFileName() + ".jpg"
                val uri = ImageUtils.saveBitmapToGallery(
                    activity,
                    bitmap,
                    filePath,
                    Bitmap.CompressFormat.JPEG
                )
                // The bitmap is recycled as soon as it has been written, so the caller must not
                // draw or reuse it after posting this task. Only the returned uri goes on to the
                // handler.
                bitmap.recycle()
                SavedImageHandler(activity).onImageSaved(uri)
            }

            // The bitmap is read from the ref's element when the task runs, so the ImageView shows
            // whatever was put in the ref after the task was posted.
            2 -> {
                (target as ImageView).setImageBitmap((argument as Ref.ObjectRef<*>).element as Bitmap)
            }

            3 -> {
                val window = target as Window
                val activity = argument as BrushSettingsActivity
                val tempRect = Rect()
                // The visible display frame can be empty before the window is laid out. The size
                // check below then keeps the current layout instead of setting 0 x 0.
                window.decorView.getWindowVisibleDisplayFrame(tempRect)
                val width = tempRect.width()
                val height = tempRect.height()
                if (width > 0 && height > 0) {
                    window.setLayout(width, height)
                }
                val color = ContextCompat.getColor(activity, R.color.drawing_indicator_bg)
                // Both sizes scale with screen density. For example, a density of 2.75 gives a 77
                // px corner radius and an elevation of 22 px.
                val cornerRadius = activity.resources.displayMetrics.density * 28.0f
                val background = GradientDrawable()
                background.setColor(color)
                background.cornerRadius = cornerRadius
                window.setBackgroundDrawable(background)
                window.decorView.elevation = activity.resources.displayMetrics.density * 8.0f
            }

            4 -> {
                (target as ImageView).setImageBitmap(argument as Bitmap)
            }

            5 -> {
                val colorPopup = target as ColorPopup
                val point = argument as Pair<*, *>
                // The x offset is the negative of the space left to the right of the popup. For
                // example, a 1080 px screen, a point x of 700 and a popup width of 300 give x =
                // -(1080 - 700 - 300) = -80. The pair values are cast to Number, so either Int or
                // Float coordinates are accepted.
                colorPopup.innerLayout.x =
                    -(com.sec.penup.common.tools.UiUtils.getScreenWidth(colorPopup.context) - (point.first as Number).toFloat() -
                            colorPopup.context.resources.getDimensionPixelSize(R.dimen.color_popup_width))
                colorPopup.innerLayout.y = (point.second as Number).toFloat()
            }

            6 -> {
                val host = target as BaseActivity
                val tempToolType = argument as TOOL_TYPE
                val intent = Intent(host, BrushSettingsActivity::class.java)
                intent.putExtra("tool_type", tempToolType)
                // The pop-over options bundle is built for the chosen tool type and passed as the
                // launch options. Results come back to the host under request code 6008.
                val options = PopOverHelper.makePopOverBundle(host, tempToolType)
                try {
                    host.startActivityForResult(intent, 6008, options)
                } catch (exception: Throwable) {
                    // Errors other than exceptions and these three linkage errors are thrown
                    // again. Only those four cases lead to the retry below.
                    if (exception !is Exception && exception !is NoSuchMethodError &&
                        exception !is NoSuchFieldError && exception !is NoClassDefFoundError
                    ) {
                        throw exception
                    }
                    // Start without the launch options when they cannot be applied
                    host.startActivityForResultChecked(intent, 6008, false)
                }
            }

            7 -> {
                val bitmap = argument as Bitmap
                val filePath =
                    "penup_" + DrawingUtils.currentTimestampFileName() + ".jpg"
                // This save uses the application context, so it needs no activity. The returned
                // uri is dropped, and no handler is told about the save.
                ImageUtils.saveBitmapToGallery(
                    CommonUtils.getInstance().applicationContext,
                    bitmap,
                    filePath,
                    Bitmap.CompressFormat.JPEG
                )
                bitmap.recycle()
            }

            8 -> {
                val saveModel = target as SaveModel
                val thumbFilePath = argument as String
                // The thumbnail folder is created first. A path with no parent folder skips this
                // step, and the save is still attempted.
                File(thumbFilePath).parentFile?.mkdirs()
                // The reference bitmap must already be set, because the !! throws if it is null.
                AppUtils.saveBitmap(
                    Bitmap.CompressFormat.PNG,
                    saveModel.referenceBitmap!!,
                    thumbFilePath
                )
            }

            9 -> {
                val holder = target as LayerAndReplyController
                val renew = holder.b as PelsaTiaModel
                val layerItem = argument as LayerItem
                // The drawable is looked up by the item's layer id. When it is null, the thumbnail
                // is kept and the list is not notified.
                val bitmapDrawable = renew.getLayerDrawable(layerItem.layerId)
                if (bitmapDrawable != null) {
                    layerItem.thumbnail = bitmapDrawable
                    (holder.a as LayerListLayout).notifyLayerChanged(layerItem)
                }
            }

            // Kind 10 (quick tools hidden with QuickToolsConfig.savedColorInfo put back: QuickToolsConfig stands nowhere) is posted by no caller.

            11 -> {
                val colorSizeTool = target as ImageView
                val quickTool = argument as ColorSizeQuickTool
                // The tooltip is cleared while the undo and redo state is updated, then rebuilt
                // from the content description. Any other tooltip text set earlier is lost.
                colorSizeTool.tooltipText = null
                quickTool.updateUndoRedo()
                colorSizeTool.tooltipText = colorSizeTool.contentDescription
            }

            12 -> {
                val handler = target as AddToSharedAlbumHandler
                val bitmap = argument as Bitmap
                val filePath =
                    "penup_" + DrawingUtils.currentTimestampFileName() + ".jpg"
                // The activity is read from the reference twice. If the second read gives null,
                // the image is still saved and the bitmap recycled, but no handler is told.
                val activityRef = handler.activityRef
                val uri = ImageUtils.saveBitmapToGallery(
                    activityRef.get() as BaseActivity?,
                    bitmap,
                    filePath,
                    Bitmap.CompressFormat.JPEG
                )
                bitmap.recycle()
                (activityRef.get() as BaseActivity?)?.let { SavedImageHandler(it).onImageSaved(uri) }
            }

            // Kind 13 (the favourite palette popup placed through compose.runtime.tooling.FavoriteColorPalette, which stands nowhere) is posted by no caller.

            14 -> {
                with(target as ProTransformController) {
                    val task = flipTask
                    val handler = flipHandler
                    val context = activity
                    val info = argument as SpenPaintingControlInfo
                    val controlRect = info.controlRect

                    if (controlRect != null) {
                        // The control size is turned into dp. If either side is 50 dp or less, the
                        // angle label gets a transparent background instead of the zoom info
                        // background.
                        val width = com.sec.penup.common.tools.UiUtils.pxToDp(context, controlRect.width().toInt())
                        val height = com.sec.penup.common.tools.UiUtils.pxToDp(context, info.controlRect!!.height().toInt())
                        // The label is centred on the control rect, moved by the parent's left and
                        // top padding, and placed later by the posted ViewPositionTask.
                        val outerCenterX = info.controlRect!!.centerX() +
                                ProTransformController.getParentPaddingLeft(objectAngleInfoTextView)
                        val outerCenterY = info.controlRect!!.centerY() +
                                ProTransformController.getParentPaddingTop(objectAngleInfoTextView)

                        objectAngleInfoTextView.setBackgroundResource(
                            if (width <= 50f || height <= 50f) R.color.transparent else R.drawable.drawing_zoom_info_view_bg
                        )

                        // Negative angles are moved into the range 0 to 359, so -30 is shown as
                        // 330°.
                        val currentAngle = info.angle.toInt().let { if (it < 0) it + 360 else it }

                        objectAngleInfoTextView.run {
                            // Any running fade is cancelled and alpha is reset, so a label that
                            // was fading out shows again at full opacity.
                            animate().cancel()
                            alpha = 1f
                            text = String.format(Locale.getDefault(), "%d", currentAngle).plus("\u00B0")
                            visibility = View.VISIBLE
                            post(ViewPositionTask(this, outerCenterX, outerCenterY, 1))
                        }

                        isFlipEnabled = true
                        // The flag records whether either transform bar was visible before both
                        // are hidden below. It is only ever set to true here, never cleared.
                        if (flipTransformLayout.visibility == View.VISIBLE || menuTransformLayout.visibility == View.VISIBLE) {
                            isTransformVisible = true
                        }

                        flipTransformLayout.visibility = View.INVISIBLE
                        menuTransformLayout.visibility = View.INVISIBLE

                        // Removing the pending task first means a stream of control updates leaves
                        // a single flip task, which runs 100 ms after the last update.
                        handler.run {
                            removeCallbacks(task)
                            postDelayed(task, 100)
                        }
                    }
                }
            }

            15 -> {
                val scrollView = target as HorizontalScrollView
                with(argument as LayerEffectCurvesDialogBinding) {
                    val scrollWidth = scrollView.width
                    val contentWidth = channelButtonGroup.width
                    // Align to the start when the content is wider than the scroll view
                    (channelButtonGroup.layoutParams as? FrameLayout.LayoutParams)?.let {
                        // For example, with a scroll width of 600, content 800 wide gets START
                        // gravity and content 400 wide is centred. Setting the params again makes
                        // the view lay itself out once more.
                        it.gravity = if (contentWidth > scrollWidth) Gravity.START else Gravity.CENTER_HORIZONTAL
                        channelButtonGroup.layoutParams = it
                    }
                }
            }

            16 -> {
                val activity = target as MainActivity
                // A null bundle, a destroyed activity, a bundle with the feed key, no account info
                // or a tab count other than 4 each skip the notification. When every check passes,
                // the observer must not be null.
                val bundle = argument as Bundle?
                if (!activity.isDestroyed && bundle != null && !bundle.containsKey("key_feed_fragment") &&
                    activity.getSignInState().hasAccountInfo() &&
                    activity.tabAdapter.fragments.size == 4
                ) {
                    activity.accountDataObserver!!.notifyAccountInfoAdded()
                }
            }

            17 -> {
                val appBar = target as WinsetAppBarLayout
                (argument as MainTabFragment).run {
                    // The bar is collapsed without animation before the scroll runnable is posted
                    // 10 ms later on the fragment's handler.
                    appBar.setExpanded(false, false)
                    // (SESL seslSetHide(false): the material AppBarLayout has none; the bar is shown)
                    appBar.visibility = View.VISIBLE
                    handler.postDelayed(scrollRunnable, 10)
                }
            }

            18 -> {
                val activity = target as RecentActivitiesActivity
                with(argument as RelativeLayout) {
                    // Focus is requested only while accessibility is on, the layout is attached
                    // and it does not already have accessibility focus.
                    if (com.sec.penup.common.tools.AccessibilityUtils.isAccessibilityEnabled(activity) && isAttachedToWindow && !isAccessibilityFocused) {
                        performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                    }
                }
            }

            19 -> {
                val activity = target as RecentActivitiesActivity
                with(argument as View) {
                    // Unlike the branch above, this one does not check current focus, so focus is
                    // requested again even on a view that already has it.
                    if (com.sec.penup.common.tools.AccessibilityUtils.isAccessibilityEnabled(activity) && isAttachedToWindow) {
                        performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                    }
                }
            }

            20 -> {
                val fragment = target as PostDescriptionFragment
                (argument as String?).let {
                    // The description is cut down in proportion to 30 lines. For example, 600
                    // characters over 40 lines gives 600 * 30 / 40 = 450, so the first 450
                    // characters are kept.
                    val maxContentLine = 30
                    val lineCount = fragment.descriptionEditView.editText.lineCount

                    // A null or empty argument, or 30 lines or fewer, leaves the text as it is.
                    if (lineCount > maxContentLine && !TextUtils.isEmpty(it)) {
                        val text = it!!
                        // The cut is capped at length - 1, so the kept text is always shorter than
                        // the original.
                        val limitContentLength = (text.length * maxContentLine) / lineCount
                        fragment.descriptionEditView.setText(
                            text.substring(0, if (limitContentLength > text.length - 1) text.length - 1 else limitContentLength)
                        )
                    }
                }
            }

            21 -> {
                // The service itself is used as the toast's context, and the message comes from
                // the result's string resource id.
                Toast.makeText(
                    target as PostService,
                    (argument as androidx.media3.container.PostResultMessage).textResId,
                    Toast.LENGTH_SHORT
                ).show()
            }

            22 -> {
                val activity = target as Activity
                val result = argument as com.sec.penup.ui.setup.OnboardingNavigator
                val resultIntent = Intent(activity, MainActivity::class.java)
                with(resultIntent) {
                    // The sign-in dialog flag is added only when the navigator had no guest id on create.
                    if (!result.hasGuestIdOnCreate) {
                        putExtra("EXTRA_SHOW_SIGN_IN_DIALOG", true)
                    }
                    // Setting flags here replaces any flags the intent had before.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                // MainActivity is started from the given activity; this task does not finish that
                // activity.
                activity.startActivity(resultIntent)
            }

            // Kinds 23 (guest id stored through AccountDbHelper), 24 (sign-out with auth.SignOutCallback), 25 (player.PlayerController
            // with audio.AudioState) and 26 (CategoryActivity.mRecyclerView/binding.tabBarLayout) name classes or members that
            // stand nowhere, and no caller posts them.

            27 -> {
                val activity = target as CategoryActivity
                // The first category whose id equals the activity's categoryId is chosen. A null
                // list or no match keeps the current name.
                val selectedCategory =
                    (argument as ArrayList<*>?)?.firstOrNull { category ->
                        (category as CategoryItem).id == activity.categoryId
                    } as CategoryItem?

                if (selectedCategory != null) {
                    activity.categoryName = selectedCategory.categoryName
                }
                // The action bar title is set again even when no category matched.
                activity.setActionBarTitle()
            }

            // Kind 28 (the player volume through media3.exoplayer o_2/r_2, which stand nowhere) is posted by no caller.

            // Other kinds registered a connectivity receiver for player.NetworkMonitor (it and appcompat m0_2 stand nowhere);
            // no caller posts one.
            else -> Unit
        }
    }
}
