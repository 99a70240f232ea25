/*
 * Adds the replay-and-layer side of the live drawing screen on top of the base painting activity.
 * It lays out the replay controls, the speed button and a two-row layer list: one row shows the
 * user's current layer and the other shows the sketch image. These are kept in step with the
 * painting document and with the replay surface that subclasses supply through getReplaySurface.
 * Layer visibility and opacity live in four fields that the list rows, the setting dialogs, the
 * snackbar messages and the saved instance state all read, so a change must reach these fields
 * before icons or the surface are refreshed. Playback switches the controls between setPlayingUi
 * and setPlaybackIdleUi, and a handler posts the draw-along tip after a delay. initBaseSettings
 * must run before most other methods, since they reach views through the binding it sets.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import app.bitmap.DrawingUtils
import com.google.android.material.snackbar.Snackbar
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.spen.libwrapper.MotionEventWrapper
import com.sec.penup.R
import com.sec.penup.common.Enums.CanvasSizePresets
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.databinding.DrawingCanvasLayoutBinding
import com.sec.penup.ui.drawing.dialog.BelteVanLayerSettingDialogFragment
import compat.ColorResolver
import app.databinding.SmartTipsBinding
import com.sec.penup.winset.util.LayoutDirectionUtil
import app.util.AppUtils
import com.sec.penup.ui.drawing.surfaceview.PaintingSurface
import app.navigation.PalmRejectionHelper
import app.util3.DisplayUtils
import app.util3.PreferenceStores
import java.util.Locale
import kotlin.math.ceil

abstract class SpenBasicPaintingBaseBelteVanActivity : SpenBasicPaintingBaseLayoutInitializeActivity() {
    @JvmField var isPlaybackPaused: Boolean = false
    /**
     * Name used by onDialogsDismissed to find the auto-save draft and original files; while it is
     * null that method does nothing.
     */
    @JvmField var belteVanFileName: String? = null
    @JvmField var drawAlongStateIndex: Int = 0
    /**
     * Saved in onSaveInstanceState and read back in onCreate, with 0 as the default.
     */
    @JvmField var lastPlayedFrame: Int = 0
    @JvmField var sketchFileName: String? = null
    /**
     * Replaced each time showDrawAlongTipDelayed schedules the tip; onDestroy removes the pending
     * tip runnable from whichever handler is current.
     */
    @JvmField var tipHandler: Handler? = null
    /**
     * Only cleared here: onDestroy removes the cleanup runnable from this handler when both are
     * set, so it cannot run after the activity is gone.
     */
    @JvmField var cleanupHandler: Handler? = null
    @JvmField var drawAlongTipRunnable: ReplayRunnable? = null
    @JvmField var cleanupRunnable: ReplayRunnable? = null
    /**
     * Filled by onRestoreInstanceState and read by restoreDialogs to reopen the layer list and
     * setting dialogs that were up before the activity was recreated.
     */
    var wasLayerListShowing = false
    var wasMyArtworkDialogShowing = false
    var wasOriginalDialogShowing = false
    /**
     * Visibility of the two layer rows. These flags choose the eye icons, the snackbar text and
     * the values handed to the setting dialogs, and they are saved across recreation with true as
     * the default.
     */
    @JvmField var isMyArtworkVisible: Boolean = true
    @JvmField var isOriginalVisible: Boolean = true
    /**
     * Opacity in percent, 0 to 100. captureSketchLayer multiplies originalOpacity by 2.55 to get a
     * 0 to 255 alpha, so the default 50 becomes 127.5, truncated to 127.
     */
    var myArtworkOpacity = MAX_OPACITY
    var originalOpacity = TRANSLUCENT_OPACITY
    /**
     * Playback multiplier. updateReplaySpeedButton has icons for 2, 4 and 8 and shows the x1 icon
     * for any other value.
     */
    var replaySpeed: Int = DEFAULT_SPEED
    /**
     * Copied from the replay surface in onPause, so onSaveInstanceState stores the state the
     * surface had when the activity went to the background.
     */
    var replayState: Int = DEFAULT_STATE
    /**
     * The setting dialog last shown for each layer type; isAdded on it tells whether that dialog
     * is still attached.
     */
    var myArtworkDialog: BelteVanLayerSettingDialogFragment? = null
    var originalDialog: BelteVanLayerSettingDialogFragment? = null
    /**
     * Loaded in onCreate; hideLayerList plays the hide animation when the list closes.
     */
    @JvmField var showLayerListAnimation: Animation? = null
    @JvmField var hideLayerListAnimation: Animation? = null
    /**
     * Set in initBaseSettings; as with any lateinit property, reading it before that throws.
     */
    lateinit var binding: SmartTipsBinding

    /**
     * Registered on the painting document in registerListeners and removed again in
     * unregisterListeners.
     */
    val layerEventListener = LayerChangeListener(this)

    /**
     * Handed to every layer setting dialog that showLayerSettingDialog creates.
     */
    val layerSettingListener = BelteVanLayerSettingHandler(this)

    val myArtworkClickListener = BelteVanClickListener(this, 5)

    /**
     * Attached by initToolbarViews to both the pen panel button and the toggle button.
     */
    val originalClickListener = BelteVanClickListener(this, 6)

    val sketchPreviewHelper = DraftAndReplayCallbacks(this)

    /**
     * Uses dismissAllowingStateLoss so both layer setting dialogs can be closed even after the
     * activity state has been saved, where a plain dismiss would throw.
     */
    final override fun dismissAllDialogs() {
        super.dismissAllDialogs()
        if (myArtworkDialog?.isAdded == true) {
            myArtworkDialog?.dismissAllowingStateLoss()
        }
        if (originalDialog?.isAdded == true) {
            originalDialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * The four conditions cover each pair of the two visibility flags exactly once, so exactly one
     * snackbar is shown per call, anchored to the toggle button. In the two mixed cases the
     * visible layer's name is lowercased in the default locale and inserted into the shared form
     * string.
     */
    fun showVisibilityMessage() {
        if (isMyArtworkVisible && isOriginalVisible) {
            val visibility =
                getString(R.string.live_drawing_layer_setting_visibility_both_visible)
            Snackbar
                .make(
                    binding.colorPanelBinding.toggleButton,
                    visibility,
                    Snackbar.LENGTH_SHORT,
                ).show()
        }

        if (isMyArtworkVisible && !isOriginalVisible) {
            val artworkLowered = getString(R.string.my_artwork).lowercase(Locale.getDefault())
            val visibility =
                String.format(
                    getString(R.string.live_drawing_layer_setting_visibility_form_visible),
                    artworkLowered,
                )
            Snackbar
                .make(
                    binding.colorPanelBinding.toggleButton,
                    visibility,
                    Snackbar.LENGTH_SHORT,
                ).show()
        }

        if (!isMyArtworkVisible && isOriginalVisible) {
            val originalLowered = getString(R.string.original).lowercase(Locale.getDefault())
            val visibility = String.format(getString(R.string.live_drawing_layer_setting_visibility_form_visible), originalLowered)
            Snackbar
                .make(
                    binding.colorPanelBinding.toggleButton,
                    visibility,
                    Snackbar.LENGTH_SHORT,
                ).show()
        }

        if (!isMyArtworkVisible && !isOriginalVisible) {
            val visibility =
                getString(R.string.live_drawing_layer_setting_visibility_hidden)
            Snackbar
                .make(binding.colorPanelBinding.toggleButton, visibility, Snackbar.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * The layer list counts as an open pen setting: while its header row is visible this returns
     * true even when the base class returns false.
     */
    final override fun isPenSettingActive(): Boolean = super.isPenSettingActive() || (binding.headerRow.visibility == View.VISIBLE)

    abstract fun getReplaySurface(): PaintingSurface?

    final override fun handleConfigChange(
        oldConfiguration: Configuration?,
        newConfig: Configuration,
    ) {
        super.handleConfigChange(oldConfiguration, newConfig)

        // The diff is 0 when there is no previous configuration, so neither refresh below runs in
        // that case.
        val diff = if (oldConfiguration == null) 0 else newConfig.diff(oldConfiguration)

        // When this bit of the diff is set, the control sizes and colours are rebuilt.
        if ((diff and 0x80) != 0) {
            updateControlsLayout()
        }

        // On this other bit, the play frame is redrawn to match the surface, but only while a
        // replay surface exists and the activity is not destroyed. Replay state 1 gets the pause
        // shape that setPlayingUi uses; any other state gets the replay shape that
        // setPlaybackIdleUi uses.
        if ((diff and 0x1000) != 0 && getReplaySurface() != null && !isDestroyed) {
            if (getReplaySurface()!!.replayState == 1) {
                binding.colorPanelBinding.colorWheelFrame.setBackgroundResource(
                    R.drawable.bt_pen_palette_play_pause_shape,
                )
                binding.colorPanelBinding.colorWheelFrame.contentDescription =
                    getString(R.string.desc_pause_button_for_80x80_icon)
            } else {
                binding.colorPanelBinding.colorWheelFrame.setBackgroundResource(
                    R.drawable.bt_pen_palette_replay_shape,
                )
                binding.colorPanelBinding.colorWheelFrame.contentDescription =
                    getString(R.string.desc_play_button_for_80x80_icon)
            }
        }
    }

    final override fun initBaseSettings() {
        // The content view must be set here before anything reads binding; the canvas binding is
        // attached to the drawing_canvas view inside that same layout.
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_live_drawing)
        drawingCanvasLayoutBinding = DrawingCanvasLayoutBinding.bind(findViewById(R.id.drawing_canvas))

        drawingMode = 3
    }

    /**
     * Sizes and styles the layer list: the header row, then the my-artwork row (caption,
     * thumbnail, left eye icon, preview) and the original row (footer text, badge thumbnail, right
     * eye icon, overlay). It does nothing until penSettingView exists. Margins are mirrored for
     * right-to-left: the margin sits on the left in left-to-right and on the right otherwise, and
     * the other side is 0.
     */
    fun updateLayerListLayout() {
        if (penSettingView == null) {
            return
        }

        // An open list is hidden first when either the pen alignment or the colour alignment is 1.
        if ((penSettingView!!.penAlign == 1 || penSettingView!!.colorAlign == 1) && binding.headerRow.visibility == View.VISIBLE
        ) {
            hideLayerList()
        }

        // The list width comes straight from a dimension; only the height depends on the palette
        // container and the pen panel.
        val params = binding.headerRow.layoutParams as FrameLayout.LayoutParams
        params.width = resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_width)
        // Worked height example: a container 1000 px high with a 32 px margin and an 8 px quarter
        // margin gives palettePanelHeight 968 and penHeight 968 - (8 + 32) = 928.
        val palettePanelHeight =
            binding.drabeNiaBinding.drabeNiaContainer.height -
                resources.getDimensionPixelSize(R.dimen.live_drawing_margin)
        val penHeight = (
                palettePanelHeight - (
                        resources.getDimensionPixelSize(R.dimen.live_drawing_margin_quarter) +
                                resources.getDimensionPixelSize(R.dimen.live_drawing_margin)
                        )
                )
        // colorHeight is the pen view height only when both alignments are 3, and 0 otherwise.
        // Continuing the example, a colorHeight of 300 leaves 628, and the list takes the smaller
        // of that and the layer list height dimension.
        var colorHeight = 0
        if (penSettingView!!.penAlign == 3) {
            colorHeight = if (penSettingView!!.colorAlign == 3) penSettingView!!.penViewHeight else 0
        }
        params.height =
            minOf(
                (penHeight - colorHeight),
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_height),
            )
        // The bottom margin is the same quarter-plus-full margin that was taken off penHeight
        // above.
        params.bottomMargin =
            resources.getDimensionPixelSize(R.dimen.live_drawing_margin_quarter) +
                resources.getDimensionPixelSize(R.dimen.live_drawing_margin)

        // Dark mode drops the elevation to 0, while light mode uses the elevation dimension; each
        // mode has its own right-to-left background.
        if (DisplayUtils.isDarkMode()) {
            binding.headerRow.elevation = 0f
            if (LayoutDirectionUtil.isRtl()) {
                binding.headerRow.setBackgroundResource(R.drawable.live_drawing_layer_list_background_rtl_dark)
            } else {
                binding.headerRow.setBackgroundResource(R.drawable.live_drawing_layer_list_background_dark)
            }
        } else {
            binding.headerRow.elevation =
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_elevation).toFloat()
            if (LayoutDirectionUtil.isRtl()) {
                binding.headerRow.setBackgroundResource(R.drawable.live_drawing_layer_list_background_rtl)
            } else {
                binding.headerRow.setBackgroundResource(R.drawable.live_drawing_layer_list_background)
            }
        }

        val rtl = LayoutDirectionUtil.isRtl()

        var captionLayoutParams = binding.captionText.layoutParams as LinearLayout.LayoutParams
        captionLayoutParams.leftMargin =
            if (rtl) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_margin)
            }
        captionLayoutParams.rightMargin =
            if (rtl) {
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_margin)
            } else {
                0
            }

        binding.captionText.layoutParams = captionLayoutParams
        binding.captionText.setText(R.string.live_drawing_layer_setting_my_artwork_title)

        var thumbnailParams = binding.thumbnailImage.layoutParams as LinearLayout.LayoutParams
        thumbnailParams.width = resources.getDimensionPixelSize(R.dimen.live_drawing_layer_thumbnail_width)
        thumbnailParams.height =
            resources.getDimensionPixelSize(R.dimen.live_drawing_layer_thumbnail_height)
        thumbnailParams.leftMargin =
            if (rtl) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_margin)
            }
        thumbnailParams.rightMargin =
            if (rtl) {
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_margin)
            } else {
                0
            }
        thumbnailParams.topMargin =
            resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_small_margin)
        binding.thumbnailImage.layoutParams = thumbnailParams

        var leftIconParams = binding.leftIcon.layoutParams as RelativeLayout.LayoutParams
        leftIconParams.width =
            resources.getDimensionPixelSize(R.dimen.live_drawing_layer_visibility_size)
        leftIconParams.height =
            resources.getDimensionPixelSize(R.dimen.live_drawing_layer_visibility_size)
        leftIconParams.leftMargin =
            if (rtl) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_visibility_margin)
            }
        leftIconParams.rightMargin =
            if (rtl) {
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_visibility_margin)
            } else {
                0
            }
        leftIconParams.topMargin =
            resources.getDimensionPixelSize(R.dimen.live_drawing_layer_visibility_margin)
        binding.leftIcon.layoutParams = leftIconParams
        // The eye icons follow the visibility flags. updateMyArtworkVisibilityIcon and
        // updateOriginalButton set the same icons later without a full relayout.
        if (isMyArtworkVisible) {
            binding.leftIcon.setImageResource(R.drawable.ic_drawing_visibility_on)
        } else {
            binding.leftIcon.setImageResource(R.drawable.ic_drawing_visibility_off)
        }

        binding.thumbnailImage.imageView.setBackgroundColor(
            ColorResolver.getColor(this, R.color.live_drawing_layer_thumbnail_background_color),
        )

        if (DisplayUtils.isDarkMode()) {
            binding.previewImage.setBackgroundResource(R.drawable.live_drawing_layer_preview_dark)
        } else {
            binding.previewImage.setBackgroundResource(R.drawable.live_drawing_layer_preview)
        }

        val rtl2 = LayoutDirectionUtil.isRtl()

        var footerTextParams = binding.footerText.layoutParams as LinearLayout.LayoutParams
        footerTextParams.leftMargin =
            if (rtl2) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_margin)
            }
        footerTextParams.rightMargin =
            if (rtl2) {
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_margin)
            } else {
                0
            }
        footerTextParams.topMargin =
            resources.getDimensionPixelSize(R.dimen.live_drawing_opacity_text_margin)
        binding.footerText.layoutParams = footerTextParams
        binding.footerText.text = getText(R.string.live_drawing_layer_setting_original_title)
        var badgeImageParams = binding.badgeImage.layoutParams as LinearLayout.LayoutParams
        badgeImageParams.width = resources.getDimensionPixelSize(R.dimen.live_drawing_layer_thumbnail_width)
        badgeImageParams.height =
            resources.getDimensionPixelSize(R.dimen.live_drawing_layer_thumbnail_height)
        badgeImageParams.leftMargin =
            if (rtl2) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_margin)
            }
        badgeImageParams.rightMargin =
            if (rtl2) {
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_margin)
            } else {
                0
            }
        badgeImageParams.topMargin =
            resources.getDimensionPixelSize(R.dimen.live_drawing_layer_list_small_margin)
        binding.badgeImage.layoutParams = badgeImageParams
        var rightIconParams = binding.rightIcon.layoutParams as RelativeLayout.LayoutParams
        rightIconParams.width =
            resources.getDimensionPixelSize(R.dimen.live_drawing_layer_visibility_size)
        rightIconParams.height =
            resources.getDimensionPixelSize(R.dimen.live_drawing_layer_visibility_size)
        rightIconParams.leftMargin =
            if (rtl2) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_visibility_margin)
            }
        rightIconParams.rightMargin =
            if (rtl2) {
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_visibility_margin)
            } else {
                0
            }
        rightIconParams.topMargin =
            resources.getDimensionPixelSize(R.dimen.live_drawing_layer_visibility_margin)
        binding.rightIcon.layoutParams = rightIconParams

        if (isOriginalVisible) {
            binding.rightIcon.setImageResource(R.drawable.ic_drawing_visibility_on)
        } else {
            binding.rightIcon.setImageResource(R.drawable.ic_drawing_visibility_off)
        }

        binding.badgeImage.imageView.setBackgroundColor(
            ColorResolver.getColor(this, R.color.live_drawing_layer_thumbnail_background_color),
        )

        if (DisplayUtils.isDarkMode()) {
            binding.overlayImage.setBackgroundResource(R.drawable.live_drawing_layer_preview_dark)
        } else {
            binding.overlayImage.setBackgroundResource(R.drawable.live_drawing_layer_preview)
        }
    }

    /**
     * Both toolbar buttons share originalClickListener and the base touch listener; only the
     * toggle button also gets the long click listener.
     */
    final override fun initToolbarViews() {
        super.initToolbarViews()

        binding.colorPanelBinding.penPanelButton.setOnClickListener(originalClickListener)
        binding.colorPanelBinding.penPanelButton.setOnTouchListener(touchListener)
        binding.colorPanelBinding.toggleButton.setOnClickListener(originalClickListener)
        binding.colorPanelBinding.toggleButton.setOnLongClickListener(toolLongClickListener)
        binding.colorPanelBinding.toggleButton.setOnTouchListener(touchListener)
    }

    /**
     * Styles and places the replay controls: undo and redo icons, play frame, colour slider, hex
     * and HSV texts, and the speed button. It returns at once while penSettingView is null, so
     * until the pen view exists setPlayingUi and setPlaybackIdleUi change only visibility.
     */
    fun updateControlsLayout() {
        if (penSettingView == null) {
            return
        }

        if (DisplayUtils.isDarkMode()) {
            binding.colorPanelBinding.redoIcon
                .setBackgroundResource(R.drawable.live_drawing_control_background_dark)
            binding.colorPanelBinding.undoIcon
                .setBackgroundResource(R.drawable.live_drawing_control_background_dark)
            binding.colorPanelBinding.hexText.setTextColor(ColorResolver.getColor(this, R.color.live_drawing_text_color_dark))
            binding.colorPanelBinding.hsvText.setTextColor(ColorResolver.getColor(this, R.color.live_drawing_text_color_dark))
            binding.colorPanelBinding.speedButton
                .setBackgroundResource(R.drawable.live_drawing_control_background_dark_small)
            binding.colorPanelBinding.speedIcon
                .setColorFilter(
                    ColorResolver.getColor(this, R.color.live_drawing_icon_color_dark),
                    PorterDuff.Mode.SRC_IN,
                )
        } else {
            binding.colorPanelBinding.redoIcon
                .setBackgroundResource(R.drawable.live_drawing_control_background)
            binding.colorPanelBinding.undoIcon
                .setBackgroundResource(R.drawable.live_drawing_control_background)
            binding.colorPanelBinding.hexText.setTextColor(ColorResolver.getColor(this, R.color.live_drawing_text_color))
            binding.colorPanelBinding.hsvText.setTextColor(ColorResolver.getColor(this, R.color.live_drawing_text_color))
            binding.colorPanelBinding.speedButton
                .setBackgroundResource(R.drawable.live_drawing_control_background_small)
            binding.colorPanelBinding.speedIcon
                .setColorFilter(
                    ColorResolver.getColor(this, R.color.live_drawing_icon_color),
                    PorterDuff.Mode.SRC_IN,
                )
        }

        // Undo and redo share the small control size and the start margin panelOffset, on the left
        // in left-to-right and on the right in right-to-left, and both sit below the colour list
        // height.
        var redoIconParams =
            binding.colorPanelBinding.redoIcon.layoutParams as RelativeLayout.LayoutParams
        var undoIconParams =
            binding.colorPanelBinding.undoIcon.layoutParams as RelativeLayout.LayoutParams
        var colorWheelFrameParams =
            binding.colorPanelBinding.colorWheelFrame.layoutParams as FrameLayout.LayoutParams
        val sizeSmall = resources.getDimensionPixelSize(R.dimen.live_drawing_control_size_small)
        redoIconParams.width = sizeSmall
        redoIconParams.height = sizeSmall
        val undoSizeSmall = resources.getDimensionPixelSize(R.dimen.live_drawing_control_size_small)
        undoIconParams.width = undoSizeSmall
        undoIconParams.height = undoSizeSmall

        val colorWheelFrameSize =
            resources.getDimensionPixelSize(R.dimen.live_drawing_tool_layout_big_size)
        colorWheelFrameParams.width = colorWheelFrameSize
        colorWheelFrameParams.height = colorWheelFrameSize

        val mToolStartMargin = panelOffset
        val rtl = LayoutDirectionUtil.isRtl()
        undoIconParams.leftMargin = if (rtl) 0 else mToolStartMargin
        redoIconParams.leftMargin = undoIconParams.leftMargin
        undoIconParams.rightMargin = if (rtl) mToolStartMargin else 0
        redoIconParams.rightMargin = undoIconParams.rightMargin
        undoIconParams.topMargin =
            resources.getDimensionPixelSize(R.dimen.live_drawing_color_list_height)
        redoIconParams.topMargin = undoIconParams.topMargin
        binding.colorPanelBinding.redoIcon.layoutParams = redoIconParams
        binding.colorPanelBinding.undoIcon.layoutParams = undoIconParams

        var colorSliderParams =
            binding.colorPanelBinding.colorSliderLayout.layoutParams as RelativeLayout.LayoutParams
        // The slider gets what is left after panelOffset, one small control, two margins and one
        // tiny control. For example, in the narrow layout a 1080 px screen, 150 px tool layout,
        // 200 px panelOffset, 100 px small control, 40 px marginSize and 60 px tiny control give
        // 1080 - 150 - 200 - 100 - 80 - 60 = 490 px; the play speed term is 0 there.
        colorSliderParams.width =
            if (isWideLayout) {
                // The wide layout's panel stands at the side, so the slider runs along the
                // screen height.
                DisplayUtils.getScreenHeight(this) -
                    panelOffset -
                    resources.getDimensionPixelSize(R.dimen.live_drawing_control_size_small) -
                    marginSize * 2 -
                    resources.getDimensionPixelSize(R.dimen.live_drawing_control_size_tiny) -
                    (if (isWideLayout) resources.getDimensionPixelSize(R.dimen.live_drawing_play_speed_margin) else 0)
            } else {
                DisplayUtils.getScreenWidth(this) -
                    resources.getDimensionPixelSize(R.dimen.tool_layout_height) -
                    panelOffset -
                    resources.getDimensionPixelSize(R.dimen.live_drawing_control_size_small) -
                    marginSize * 2 -
                    resources.getDimensionPixelSize(R.dimen.live_drawing_control_size_tiny) -
                    (if (isWideLayout) resources.getDimensionPixelSize(R.dimen.live_drawing_play_speed_margin) else 0)
            }

        // The slider starts after one small control, the panel offset and one margin, on the start
        // side of the layout direction.
        val mMarginSize =
            resources.getDimensionPixelSize(R.dimen.live_drawing_control_size_small) +
                panelOffset +
                marginSize
        val isRtl = LayoutDirectionUtil.isRtl()
        colorSliderParams.leftMargin = if (isRtl) 0 else mMarginSize
        colorSliderParams.rightMargin = if (isRtl) mMarginSize else 0
        binding.colorPanelBinding.colorSliderLayout.layoutParams = colorSliderParams

        var hexTextParams = binding.colorPanelBinding.hexText.layoutParams as LinearLayout.LayoutParams
        var hsvTextParams = binding.colorPanelBinding.hsvText.layoutParams as LinearLayout.LayoutParams
        // The hex and HSV texts share the same top margin and the same pixel text size.
        hexTextParams.topMargin =
            resources.getDimensionPixelSize(R.dimen.live_drawing_text_margin_top)
        hsvTextParams.topMargin =
            resources.getDimensionPixelSize(R.dimen.live_drawing_text_margin_top)

        val temp = Paint()
        temp.textSize = resources.getDimensionPixelSize(R.dimen.live_drawing_text_size).toFloat()
        temp.typeface = binding.colorPanelBinding.hexText.typeface

        // The hex text width is fixed to the measured width of five zeros, rounded up so the last
        // glyph is not clipped. The width is measured at the same size that is applied to the
        // view just below.
        hexTextParams.width = ceil(temp.measureText("00000").toDouble()).toInt()

        binding.colorPanelBinding.hexText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.live_drawing_text_size).toFloat(),
        )

        binding.colorPanelBinding.hsvText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.live_drawing_text_size).toFloat(),
        )

        binding.colorPanelBinding.hexText.layoutParams = hexTextParams
        binding.colorPanelBinding.hsvText.layoutParams = hsvTextParams

        // The speed icon is a square of the play speed icon size, inside a tiny-sized square
        // button.
        var speedIconParams = binding.colorPanelBinding.speedIcon.layoutParams as FrameLayout.LayoutParams
        val speedIconSize =
            resources.getDimensionPixelSize(R.dimen.live_drawing_play_speed_icon_size)
        speedIconParams.width = speedIconSize
        speedIconParams.height = speedIconSize
        binding.colorPanelBinding.speedIcon.layoutParams = speedIconParams

        var playSpeedParams = binding.colorPanelBinding.speedButton.layoutParams as RelativeLayout.LayoutParams
        val sizeTiny = resources.getDimensionPixelSize(R.dimen.live_drawing_control_size_tiny)
        playSpeedParams.width = sizeTiny
        playSpeedParams.height = sizeTiny
        // The speed button's end margin is the play speed margin only in the wide layout and 0
        // otherwise; it goes on the left in right-to-left and on the right in left-to-right.
        val playSpeedMargin =
            (if (isWideLayout) resources.getDimensionPixelSize(R.dimen.live_drawing_play_speed_margin) else 0)

        if (LayoutDirectionUtil.isRtl()) {
            playSpeedParams.leftMargin = playSpeedMargin
            playSpeedParams.rightMargin = 0
        } else {
            playSpeedParams.leftMargin = 0
            playSpeedParams.rightMargin = playSpeedMargin
        }
        playSpeedParams.topMargin =
            resources.getDimensionPixelSize(R.dimen.live_drawing_play_speed_button_top_margin)

        binding.colorPanelBinding.speedButton.layoutParams = playSpeedParams
    }

    /** The replay seek bar's thumb is held. */
    var isKeySeeking = false

    /** The progress dialog of a replay seek is up. */
    var isProgressDialogVisible = false

    /**
     * The replay seek bar was let go at position: the replay, paused while the thumb was dragged,
     * moves there at the current speed and plays on; the seek's progress dialog closes.
     */
    fun resumeReplayOnStopTracking(position: Int) {
        // With no replay surface nothing is resumed, but the progress dialog is closed either way.
        getReplaySurface()?.let {
            it.setReplaySpeed(replaySpeed)
            it.setReplayPosition(position)
            it.resumeReplay()
        }
        showProgressDialog(false)
    }

    /**
     * Schedules the draw-along tip and switches the controls to the playing look; resumeReplayUi
     * below runs the same two steps.
     */
    open fun resumeReplayState() {
        showDrawAlongTipDelayed()
        setPlayingUi()
    }

    /**
     * Mirror of setPlaybackIdleUi. It keeps the screen on during play, puts the pause description
     * on the play frame and the redo icon, shows the tool panel, slider and speed button, and
     * hides the pen panel background. penSettingView must be non-null, since its popup content is
     * closed at the end.
     */
    fun setPlayingUi() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.colorPanelBinding.colorWheelFrame
            .setBackgroundResource(R.drawable.bt_pen_palette_play_pause_shape)
        binding.colorPanelBinding.colorWheelFrame.contentDescription =
            getString(R.string.desc_pause_button_for_80x80_icon)
        binding.colorPanelBinding.redoIcon.contentDescription =
            getString(R.string.desc_pause_button_for_80x80_icon)
        DisplayUtils.setTooltipFromDescription(binding.colorPanelBinding.redoIcon)
        binding.toolPanelBinding.toolPanelContainer.visibility = View.VISIBLE
        binding.colorPanelBinding.colorSliderLayout.visibility = View.VISIBLE
        binding.colorPanelBinding.speedButton.visibility = View.VISIBLE
        binding.colorPanelBinding.penPanelBackground.visibility = View.INVISIBLE
        updateControlsLayout()
        penSettingView!!.closePopupContent()
    }

    /**
     * Recreates the layer setting dialogs that are currently added.
     */
    final override fun dismissPopups() {
        super.dismissPopups()
        // Each showLayerSettingDialog call removes the added dialog and adds a new one built from
        // the current visibility and opacity fields.
        if (myArtworkDialog?.isAdded == true) {
            showLayerSettingDialog(BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK)
        }
        if (originalDialog?.isAdded == true) {
            showLayerSettingDialog(BelteVanLayerSettingDialogFragment.LayerType.ORIGINAL)
        }
    }

    /**
     * Both button margins use the large dimension in the wide layout and the smaller one
     * otherwise.
     */
    final override val firstButtonMargin: Int
        get() =
            if (isWideLayout) {
                resources.getDimensionPixelSize(R.dimen.live_drawing_tool_start_margin_large)
            } else {
                resources.getDimensionPixelSize(R.dimen.live_drawing_tool_start_margin_small)
            }
    final override val lastButtonMargin: Int
        get() =
            if (isWideLayout) {
                resources.getDimensionPixelSize(R.dimen.live_drawing_tool_end_margin_large)
            } else {
                resources.getDimensionPixelSize(R.dimen.live_drawing_tool_end_margin)
            }

    /**
     * Makes the toggle button a square of the toggle size and the pen panel button a square of the
     * tool button size. The pen button's margin goes on the right in left-to-right and on the left
     * in right-to-left. The toggle's icon and background switch to their dark variants in dark
     * mode.
     */
    final override fun updateSubMenuLayout() {
        super.updateSubMenuLayout()

        var layoutParams =
            binding.colorPanelBinding.toggleButton.layoutParams as FrameLayout.LayoutParams
        val toggleSize = resources.getDimensionPixelSize(R.dimen.live_drawing_toggle_size)
        layoutParams.width = toggleSize
        layoutParams.height = toggleSize

        var toForkLayoutParams =
            binding.colorPanelBinding.penPanelButton.layoutParams as LinearLayout.LayoutParams
        val buttonSize = toolButtonSize
        toForkLayoutParams.width = buttonSize
        toForkLayoutParams.height = buttonSize

        val mToolMargin = marginSize
        val rtl = LayoutDirectionUtil.isRtl()

        toForkLayoutParams.leftMargin = if (rtl) mToolMargin else 0
        toForkLayoutParams.rightMargin = if (rtl) 0 else mToolMargin

        binding.colorPanelBinding.toggleButton
            .setImageResource(
                if (DisplayUtils.isDarkMode()) {
                    R.drawable.bt_pallet_close_button_big_dark
                } else {
                    R.drawable.bt_pallet_close_button_big
                },
            )
        binding.colorPanelBinding.toggleButton
            .setBackgroundResource(
                if (DisplayUtils.isDarkMode()) {
                    R.drawable.bt_button_big_control_normal_dark
                } else {
                    R.drawable.bt_button_big_control_normal
                },
            )
        binding.colorPanelBinding.toggleButton.layoutParams = layoutParams
    }

    /**
     * One small control plus panelOffset; for example, a 100 px control and a 200 px offset give
     * 300 px.
     */
    final override val subMenuHorizontalMargin: Int
        get() {
            val toolbarHeight = panelOffset
            return resources.getDimensionPixelSize(R.dimen.live_drawing_control_size_small) + toolbarHeight
        }

    /**
     * Screen width minus panelOffset, one small control and the tool layout height.
     */
    final override val shownToolButtonBottomMarginFlat: Int
        get() {
            return (
                    DisplayUtils.getScreenWidth(this) -
                            panelOffset -
                            resources.getDimensionPixelSize(R.dimen.live_drawing_control_size_small) -
                            resources.getDimensionPixelSize(R.dimen.tool_layout_height)
                    )
        }

    /**
     * The canvas content size is always the STANDARD preset, on any device.
     */
    final override val contentHeight: Int
        get() {
            return CanvasSizePresets.STANDARD.height
        }

    final override val contentWidth: Int
        get() {
            return CanvasSizePresets.STANDARD.width
        }

    /**
     * Space taken by the tool panel. In the wide layout it is the large panel width alone.
     * Otherwise it is the tool layout height, plus the control layout height unless sketch mode is
     * on, plus the pen view height when isOverlapping(subMenuHeight, 2) holds, which needs
     * penSettingView to be set. For example, 150 px plus 120 px outside sketch mode gives 270 px.
     */
    val panelOffset: Int
        get() {
            if (isWideLayout) {
                return resources.getDimensionPixelSize(R.dimen.live_drawing_tool_panel_width_large)
            }
            var offset = resources.getDimensionPixelSize(R.dimen.tool_layout_height)

            if (!isSketchModeEnabled()) {
                offset += resources.getDimensionPixelSize(R.dimen.live_drawing_control_layout_height)
            }
            return if (isOverlapping(subMenuHeight, 2)) offset + penSettingView!!.penViewHeight else offset
        }

    /**
     * Stores the replay frame, speed and state, whether the layer list and each setting dialog
     * were showing, and both layers' visibility and opacity. onCreate reads the replay values back
     * and onRestoreInstanceState reads the rest, using the same defaults as the fields.
     */
    public final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_LAST_PLAYED_FRAME, lastPlayedFrame)
        outState.putInt(STATE_PLAY_SPEED, replaySpeed)
        outState.putInt(STATE_REPLAY_STATE, replayState)

        outState.putBoolean(
            WAS_LIVE_DRAWING_LAYER_LIST_SHOWING,
            binding.headerRow.visibility == View.VISIBLE,
        )
        outState.putBoolean(
            WAS_MY_ARTWORK_LAYER_SETTING_DIALOG_SHOWING,
            myArtworkDialog?.isAdded == true,
        )
        outState.putBoolean(
            WAS_ORIGINAL_LAYER_SETTING_DIALOG_SHOWING,
            originalDialog?.isAdded == true,
        )
        outState.putBoolean(IS_MY_ARTWORK_VISIBLE, isMyArtworkVisible)
        outState.putBoolean(IS_ORIGINAL_VISIBLE, isOriginalVisible)
        outState.putInt(MY_ARTWORK_OPACITY, myArtworkOpacity)
        outState.putInt(ORIGINAL_OPACITY, originalOpacity)
    }

    final override fun registerListeners() {
        super.registerListeners()
        paintingDoc?.registerLayerEventListener(layerEventListener)
    }

    /**
     * A failure to deregister is printed and swallowed, so the rest of teardown still runs.
     */
    final override fun unregisterListeners() {
        super.unregisterListeners()
        try {
            paintingDoc?.deregisterLayerEventListener(layerEventListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores the layer flags with the field defaults (visible, 100 and 50) and then reopens the
     * list and dialogs through restoreDialogs, so the flags must be set before that call.
     */
    public final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        wasLayerListShowing =
            savedInstanceState.getBoolean(
                WAS_LIVE_DRAWING_LAYER_LIST_SHOWING,
                false,
            )
        wasMyArtworkDialogShowing =
            savedInstanceState.getBoolean(
                WAS_MY_ARTWORK_LAYER_SETTING_DIALOG_SHOWING,
                false,
            )
        wasOriginalDialogShowing =
            savedInstanceState.getBoolean(
                WAS_ORIGINAL_LAYER_SETTING_DIALOG_SHOWING,
                false,
            )
        isMyArtworkVisible = savedInstanceState.getBoolean(IS_MY_ARTWORK_VISIBLE, true)
        isOriginalVisible = savedInstanceState.getBoolean(IS_ORIGINAL_VISIBLE, true)
        myArtworkOpacity = savedInstanceState.getInt(MY_ARTWORK_OPACITY, MAX_OPACITY)
        originalOpacity = savedInstanceState.getInt(ORIGINAL_OPACITY, TRANSLUCENT_OPACITY)

        restoreDialogs()
    }

    /**
     * Reopens the layer list without its slide animation. Thumbnails are captured first so the
     * rows show current images, then the toggle is selected with its ripple background. Each
     * dialog flag reopens the matching setting dialog.
     */
    final override fun restoreDialogs() {
        super.restoreDialogs()
        if (wasLayerListShowing) {
            captureSketchLayer()
            binding.colorPanelBinding.toggleButton.isSelected = true
            binding.colorPanelBinding.toggleButton
                .setBackgroundResource(
                    if (DisplayUtils.isDarkMode()) {
                        R.drawable.live_drawing_panel_ripple_effect_rect_dark
                    } else {
                        R.drawable.live_drawing_panel_ripple_effect_rect
                    },
                )
            binding.headerRow.visibility = View.VISIBLE
        }
        if (wasMyArtworkDialogShowing) {
            showLayerSettingDialog(BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK)
        }
        if (wasOriginalDialogShowing) {
            showLayerSettingDialog(BelteVanLayerSettingDialogFragment.LayerType.ORIGINAL)
        }
    }

    /**
     * On large-width displays the system bars are made transparent each time the activity resumes.
     */
    public override fun onResume() {
        super.onResume()

        if (DisplayUtils.isLargeWidth(this)) {
            DisplayUtils.setTransparentSystemUi(window)
        }
    }

    public override fun onPause() {
        super.onPause()
        // Only when a replay surface exists; otherwise replayState keeps its previous value.
        if (null != getReplaySurface()) {
            this.replayState = getReplaySurface()!!.replayState
        }
    }

    /**
     * Pending tip and cleanup runnables are removed from their handlers so that neither runs
     * against a destroyed activity.
     */
    public override fun onDestroy() {
        super.onDestroy()
        val drawAlongTipRunnable = this.drawAlongTipRunnable
        if (drawAlongTipRunnable != null) {
            tipHandler?.removeCallbacks(drawAlongTipRunnable)
        }
        val cleanupRunnable = this.cleanupRunnable
        if (cleanupRunnable != null) {
            cleanupHandler?.removeCallbacks(cleanupRunnable)
        }
    }

    /**
     * Loads the slide animations used by the layer list. When the activity is recreated it also
     * reads back the replay frame, speed and state, with defaults 0, 1 and 0.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLayerListAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
        hideLayerListAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        savedInstanceState?.let {
            lastPlayedFrame = it.getInt(STATE_LAST_PLAYED_FRAME, 0)
            replaySpeed = it.getInt(STATE_PLAY_SPEED, DEFAULT_SPEED)
            replayState = it.getInt(STATE_REPLAY_STATE, DEFAULT_STATE)
        }
    }

    /**
     * The quadruple margin in the wide layout and the big sub button size otherwise. It is used
     * twice in the slider width and once in the slider's start margin.
     */
    val marginSize: Int
        get() {
            return if (isWideLayout) {
                resources.getDimensionPixelSize(R.dimen.live_drawing_margin_quadruple)
            } else {
                resources.getDimensionPixelSize(R.dimen.live_drawing_tool_panel_sub_button_size_big)
            }
        }

    /**
     * Returns the controls to the idle look; subclasses may extend this.
     */
    open fun onReplayStopped() {
        setPlaybackIdleUi()
    }

    open fun resumeReplayUi() {
        showDrawAlongTipDelayed()
        setPlayingUi()
    }

    /**
     * A finger lift or pen lift on the canvas closes the layer list; hideLayerList does nothing
     * when the list is already hidden.
     */
    final override fun onTouchEnd(motionEvent: MotionEvent) {
        super.onTouchEnd(motionEvent)

        val action = motionEvent.action

        if ((action == MotionEvent.ACTION_UP) || action == MotionEventWrapper.ACTION_PEN_UP) {
            hideLayerList()
        }
    }

    /**
     * Closes the layer list and restores the pen controls. Any running animation is cancelled
     * before the slide-down starts, and the row is set to INVISIBLE at once while that animation
     * plays. The palette view is shown only when isDexCanvasVisible holds. When the canvas tool
     * action is 7, the eyedropper toggle is selected again with its ripple background. Each close
     * ends with the visibility snackbar.
     */
    fun hideLayerList() {
        if (binding.headerRow.visibility == View.VISIBLE) {
            binding.colorPanelBinding.toggleButton.isSelected = false
            binding.headerRow.animation?.cancel()
            hideLayerListAnimation?.let { binding.headerRow.startAnimation(it) }
            binding.headerRow.visibility = View.INVISIBLE
            binding
                .drabeNiaBinding
                .drabeNiaView
                .visibility = if (isDexCanvasVisible()) View.VISIBLE else View.INVISIBLE
            binding.colorPanelBinding.penPanelToggle.visibility = View.VISIBLE
            penSettingView!!.visibility = View.VISIBLE
            val paintingView = spenSurfaceView
            if (paintingView != null && paintingView.currentToolTypeAction == 7) {
                binding.colorPanelBinding.eyedropperToggle.isSelected = true
                binding.colorPanelBinding.eyedropperToggleBackground
                    .setBackgroundResource(
                        if (DisplayUtils.isDarkMode()) {
                            R.drawable.live_drawing_panel_ripple_effect_rect_dark
                        } else {
                            R.drawable.live_drawing_panel_ripple_effect_rect
                        },
                    )
            }

            showVisibilityMessage()
        }
    }

    abstract fun isSketchModeEnabled(): Boolean

    fun handleIntent(intent: Intent) {
    }

    /**
     * Rebuilds the controls and then the layer list after the base layout refresh.
     */
    final override fun refreshLayout() {
        super.refreshLayout()
        updateControlsLayout()
        updateLayerListLayout()
    }

    /**
     * The eyedropper toggle is enabled only when my artwork is visible and the current layer is
     * not blank. Hiding my artwork also clears a selected eyedropper, where resource 0 removes its
     * background.
     */
    fun updateMyArtworkButton() {
        binding.colorPanelBinding.eyedropperToggle.isEnabled =
            isMyArtworkVisible && !isLayerBlank(paintingDoc!!.currentLayerId)
        if (!isMyArtworkVisible) {
            if (binding.colorPanelBinding.eyedropperToggle.isSelected) {
                binding.colorPanelBinding.eyedropperToggle.isSelected = false
                binding.colorPanelBinding.eyedropperToggleBackground.setBackgroundResource(0)
            }
        }
    }

    /**
     * Fills the two list thumbnails. The current layer is captured at 1 / inSampleSize of the
     * document size, where inSampleSize comes from the document and thumbnail sizes; a value of 4,
     * for example, captures at quarter scale. The my-artwork flag is re-read from the document so
     * the eye icon matches the layer. The original row shows the sketch image at originalOpacity.
     */
    fun captureSketchLayer() {
        val inSampleSize =
            DrawingUtils.calculateInSampleSize(
                paintingDoc!!.width,
                paintingDoc!!.height,
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_thumbnail_width),
                resources.getDimensionPixelSize(R.dimen.live_drawing_layer_thumbnail_height),
            )
        val layerBitmap =
            spenSurfaceView!!.captureLayer(
                1f / inSampleSize,
                paintingDoc!!.currentLayerId,
            )
        binding.thumbnailImage.imageView.viewScaleType =
            ImageView.ScaleType.FIT_CENTER
        binding.thumbnailImage.imageView.setImageBitmap(
            layerBitmap,
        )
        isMyArtworkVisible = paintingDoc!!.isLayerVisible(paintingDoc!!.currentLayerId)
        updateMyArtworkVisibilityIcon()

        binding.badgeImage.imageView.viewScaleType =
            ImageView.ScaleType.FIT_CENTER
        val bitmapDrawable = BitmapDrawable(resources, spenSurfaceView!!.sketchImage)
        bitmapDrawable.setAlpha((originalOpacity * 2.55f).toInt())
        binding.badgeImage.imageView.setImageDrawable(bitmapDrawable)
    }

    /**
     * Refreshes the speed icon, the plural description and the tooltip, stores the speed as the
     * button's tag and applies it to the replay surface, which must exist.
     */
    fun updateReplaySpeedButton() {
        when (replaySpeed) {
            2 -> binding.colorPanelBinding.speedIcon.setImageResource(R.drawable.ic_replay_speed_x2)
            4 -> binding.colorPanelBinding.speedIcon.setImageResource(R.drawable.ic_replay_speed_x4)
            8 -> binding.colorPanelBinding.speedIcon.setImageResource(R.drawable.ic_replay_speed_x8)
            else -> binding.colorPanelBinding.speedIcon.setImageResource(R.drawable.ic_replay_speed_x1)
        }
        binding.colorPanelBinding.speedButton.contentDescription =
            resources.getQuantityString(R.plurals.replay_speed_description, replaySpeed, replaySpeed)
        DisplayUtils.setTooltipFromDescription(binding.colorPanelBinding.speedButton)
        binding.colorPanelBinding.speedButton.tag = Integer.valueOf(replaySpeed)
        getReplaySurface()!!.setReplaySpeed(replaySpeed)
    }

    /**
     * Applies the current isMyArtworkVisible to the current layer without flipping it, then
     * commits a history entry. Unless the tool action is 9 or 7, the action is then set to 2 when
     * showing the layer and 0 when hiding it.
     */
    fun toggleLayerVisibility() {
        if (isMyArtworkVisible) {
            paintingDoc!!.setLayerVisibility(paintingDoc!!.currentLayerId, true)
            paintingDoc!!.commitHistory(SpenHistoryUpdateInfo())
            if (spenSurfaceView!!.currentToolTypeAction != 9 &&
                spenSurfaceView!!.currentToolTypeAction != 7
            ) {
                spenSurfaceView!!.setToolTypeAction(2)
            }
        } else {
            paintingDoc!!.setLayerVisibility(paintingDoc!!.currentLayerId, false)
            paintingDoc!!.commitHistory(SpenHistoryUpdateInfo())
            if (spenSurfaceView!!.currentToolTypeAction != 9 &&
                spenSurfaceView!!.currentToolTypeAction != 7
            ) {
                spenSurfaceView!!.setToolTypeAction(0)
            }
        }
    }

    /**
     * Both layer types look up the same tag, the dialog class name, so whichever setting dialog is
     * added is found and removed, allowing state loss. A fresh dialog is then built with this
     * layer's current visibility and opacity, stored as myArtworkDialog or originalDialog, and
     * shown through AppUtils.showWinsetFragment.
     */
    fun showLayerSettingDialog(layerType: BelteVanLayerSettingDialogFragment.LayerType) {
        if (layerType == BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK) {
            myArtworkDialog = supportFragmentManager
                .findFragmentByTag(BelteVanLayerSettingDialogFragment::class.java.name)
                as BelteVanLayerSettingDialogFragment?

            if (null != myArtworkDialog && myArtworkDialog!!.isAdded) {
                supportFragmentManager.commit(true) {
                    remove(myArtworkDialog!!)
                }
            }

            val visibility = isMyArtworkVisible
            val opacity = myArtworkOpacity

            val layerSettingDialog = BelteVanLayerSettingDialogFragment()
            layerSettingDialog.listener = layerSettingListener
            layerSettingDialog.layerType = layerType
            layerSettingDialog.visible = visibility
            layerSettingDialog.opacity = opacity

            myArtworkDialog = layerSettingDialog
            AppUtils.showWinsetFragment(this, layerSettingDialog)
        } else {
            originalDialog = supportFragmentManager
                .findFragmentByTag(BelteVanLayerSettingDialogFragment::class.java.name)
                as BelteVanLayerSettingDialogFragment?

            if (null != originalDialog && originalDialog!!.isAdded) {
                supportFragmentManager.commit(true) {
                    remove(originalDialog!!)
                }
            }

            val visibility = isOriginalVisible
            val opacity = originalOpacity

            val layerSettingDialog = BelteVanLayerSettingDialogFragment()
            layerSettingDialog.listener = layerSettingListener
            layerSettingDialog.layerType = layerType
            layerSettingDialog.visible = visibility
            layerSettingDialog.opacity = opacity

            originalDialog = layerSettingDialog
            AppUtils.showWinsetFragment(this, layerSettingDialog)
        }
    }

    /**
     * Sets only the left eye icon; unlike updateOriginalButton, it does not touch the canvas.
     */
    fun updateMyArtworkVisibilityIcon() {
        if (isMyArtworkVisible) {
            binding.leftIcon.setImageResource(R.drawable.ic_drawing_visibility_on)
        } else {
            binding.leftIcon.setImageResource(R.drawable.ic_drawing_visibility_off)
        }
    }

    /**
     * Sets the right eye icon and redraws the sketch on the surface at originalOpacity, or at 0
     * when hidden. Hiding therefore keeps originalOpacity intact for when the layer is shown
     * again.
     */
    fun updateOriginalButton() {
        if (isOriginalVisible) {
            binding.rightIcon.setImageResource(R.drawable.ic_drawing_visibility_on)

            spenSurfaceView!!.applySketch(
                spenSurfaceView!!.sketchImage,
                originalOpacity,
                true,
            )
        } else {
            binding.rightIcon.setImageResource(R.drawable.ic_drawing_visibility_off)

            spenSurfaceView!!.applySketch(spenSurfaceView!!.sketchImage, 0, true)
        }
    }

    /**
     * Lets the screen sleep again, shows the play shape and description, hides the tool panel,
     * slider and speed button, and shows the pen panel background.
     */
    fun setPlaybackIdleUi() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.colorPanelBinding.colorWheelFrame.setBackgroundResource(
            R.drawable.bt_pen_palette_replay_shape,
        )

        binding.colorPanelBinding.colorWheelFrame.contentDescription =
            getString(R.string.desc_play_button_for_80x80_icon)
        binding.colorPanelBinding.redoIcon.contentDescription =
            getString(R.string.desc_play_button_for_80x80_icon)
        DisplayUtils.setTooltipFromDescription(binding.colorPanelBinding.redoIcon)
        binding.toolPanelBinding.toolPanelContainer.visibility = View.INVISIBLE
        binding.colorPanelBinding.colorSliderLayout.visibility = View.INVISIBLE
        binding.colorPanelBinding.speedButton.visibility = View.INVISIBLE
        binding.colorPanelBinding.penPanelBackground.visibility = View.VISIBLE
        updateControlsLayout()
    }

    /**
     * Does nothing until belteVanFileName is set. The draft name gets the auto_save_ prefix unless
     * the name already contains it: "sketch1" becomes "auto_save_sketch1", while
     * "auto_save_sketch1" is used as is. The original file is looked up under the plain name.
     */
    override fun onDialogsDismissed() {
        if (null == belteVanFileName) {
            return
        }

        val autoSaveDraftFile =
            if (belteVanFileName!!.contains("auto_save_")) {
                DraftManager.getDraftFile(
                    accountId,
                    "beltevan",
                    belteVanFileName,
                )
            } else {
                DraftManager.getDraftFile(
                    accountId,
                    "beltevan",
                    "auto_save_$belteVanFileName",
                )
            }
        val autoSaveOriginalFile =
            DraftManager.getOriginalFile(
                "beltevan",
                belteVanFileName,
            )
        androidx.databinding.SharedUtils.x(autoSaveDraftFile)
        androidx.databinding.SharedUtils.x(autoSaveOriginalFile)
    }

    /**
     * Shows the tip only when the palm rejection popup is not due and the preference, which
     * defaults to true, still asks for it. The preference is then set to false so later calls skip
     * the tip, and the tip view is handed to the input detector.
     */
    fun showDrawAlongTip() {
        if (!PalmRejectionHelper.shouldShowPalmPopup(this, isSpenSupported) &&
            (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(KEY_IS_DRAW_ALONG_TIP_NEEDED, true)
        ) {
            binding.titleText.visibility = View.VISIBLE
            binding.inputDetector.drawAlongTip = binding.titleText
            PreferenceStores.settingPrefs.putBoolean(KEY_IS_DRAW_ALONG_TIP_NEEDED, false)
        }
    }

    /**
     * Cancels any pending tip on the old handler before replacing it, since a runnable left on the
     * discarded handler would still fire. The new runnable is posted to a Handler on the calling
     * thread's looper and runs after 8000 ms. The preference is only read here, never cleared.
     */
    fun showDrawAlongTipDelayed() {
        if (!PalmRejectionHelper.shouldShowPalmPopup(this, isSpenSupported) &&
            (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(KEY_IS_DRAW_ALONG_TIP_NEEDED, true)
        ) {
            drawAlongTipRunnable?.let { tipHandler?.removeCallbacks(it) }
            tipHandler = Handler()
            drawAlongTipRunnable = ReplayRunnable(this, REPLAY_TIP_DRAW_ALONG)
            tipHandler?.postDelayed(drawAlongTipRunnable!!, 8000L)
        }
    }

    companion object {
        /**
         * Layer opacities are percentages: my artwork defaults to fully opaque and the original
         * defaults to half.
         */
        private const val MAX_OPACITY = 100
        private const val TRANSLUCENT_OPACITY = 50

        private const val WAS_LIVE_DRAWING_LAYER_LIST_SHOWING =
            "WAS_LIVE_DRAWING_LAYER_LIST_SHOWING"
        private const val STATE_LAST_PLAYED_FRAME = "state_last_played_frame"
        private const val STATE_PLAY_SPEED = "state_play_spped"
        private const val STATE_REPLAY_STATE = "state_replay_state"

        private const val WAS_MY_ARTWORK_LAYER_SETTING_DIALOG_SHOWING =
            "WAS_MY_ARTWORK_LAYER_SETTING_DIALOG_SHOWING"
        private const val WAS_ORIGINAL_LAYER_SETTING_DIALOG_SHOWING =
            "WAS_ORIGINAL_LAYER_SETTING_DIALOG_SHOWING"
        private const val IS_MY_ARTWORK_VISIBLE = "IS_MY_ARTWORK_VISIBLE"
        private const val IS_ORIGINAL_VISIBLE = "IS_ORIGINAL_VISIBLE"
        private const val MY_ARTWORK_OPACITY = "MY_ARTWORK_OPACITY"
        private const val ORIGINAL_OPACITY = "ORIGINAL_OPACITY"

        /**
         * Preference that showDrawAlongTip sets to false once the tip has been shown.
         */
        private const val KEY_IS_DRAW_ALONG_TIP_NEEDED = "KEY_IS_DRAW_ALONG_TIP_NEEDED"

        /**
         * Speed 1 matches the x1 icon that updateReplaySpeedButton falls back to.
         */
        private const val DEFAULT_SPEED: Int = 1

        private const val DEFAULT_STATE: Int = 0

        /**
         * Passed to ReplayRunnable when the draw-along tip is scheduled.
         */
        private const val REPLAY_TIP_DRAW_ALONG: Int = 2

        /**
         * canonicalName is null for anonymous and local classes, hence the fixed fallback.
         */
        val TAG: String = SpenBasicPaintingBaseBelteVanActivity::class.java.canonicalName ?: "SpenBasicPaintingBaseBelteVanActivity"
    }
}
