/*
 * Shows a floating card with the detail of one quick setting: a title, a percentage value, an
 * optional pen name and a brush point preview. setLayout sets the card's foreground and background
 * and arranges margins, size and visible parts for a key. "FILL" gives a compact centered card,
 * and any other key gives a square card at the top start. showBrushSize and showBrushOpacity draw
 * into one bitmap kept by renderBrushPreview and write the value text.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicksettings

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SemBlurInfo
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.samsung.android.sdk.pen.pen.SpenBrushUtil
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.QuickSettingsDetailContainerLayoutBinding
import com.sec.penup.ui.drawing.constants.ProDrawingConstants

class QuickSettingsDetailContainerView : CardView {
    /**
     * Created on the first render as a square of the container dimension and reused by every later
     * preview.
     */
    private var previewBitmap: Bitmap? = null
    /**
     * Applied to the point image only by showBrushSize; opacity previews pass their scale to the
     * renderer instead.
     */
    var previewScale = 0.7f
    private val binding: QuickSettingsDetailContainerLayoutBinding
    private val resources: Resources

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated without being attached, then added to this card in the block below.
        binding = QuickSettingsDetailContainerLayoutBinding.inflate(
            LayoutInflater.from(context), this, false,
        )
        binding.root.apply {
            previewScale = 0.7f
            this@QuickSettingsDetailContainerView.addView(this)
        }
        resources = getContext().resources
    }

    fun setValue(value: Int) {
        binding.value.text = value.toString()
    }

    /**
     * Varies the size at full opacity and unit scale, then shrinks the image by previewScale.
     * Nothing changes when attributeInfo is null, and the value shows the formatted number
     * followed by "%".
     */
    fun showBrushSize(size: Int, attributeInfo: SpenSettingBrushAttributeInfo?, secondaryAttributeInfo: SpenSettingBrushAttributeInfo?) {
        attributeInfo?.run {
            val bitmap = renderBrushPreview(this, secondaryAttributeInfo, 100, size, 1.0f)
            binding.point.apply {
                scaleX = previewScale
                scaleY = previewScale
                setImageBitmap(bitmap)
            }
            binding.value.text = "${CommonUtils.formatNumber(size)}%"
        }
    }

    /**
     * The reverse of showBrushSize: size is fixed at 100 while opacity varies, and scaling goes to
     * the renderer rather than to the view.
     */
    fun showBrushOpacity(opacity: Int, attributeInfo: SpenSettingBrushAttributeInfo?, secondaryAttributeInfo: SpenSettingBrushAttributeInfo?, scale: Float) {
        attributeInfo?.run {
            val bitmap = renderBrushPreview(this, secondaryAttributeInfo, opacity, 100, scale)
            binding.point.setImageBitmap(bitmap)
            binding.value.text = "${CommonUtils.formatNumber(opacity)}%"
        }
    }

    fun renderBrushPreview(
        attributeInfo: SpenSettingBrushAttributeInfo?,
        secondaryAttributeInfo: SpenSettingBrushAttributeInfo?,
        opacity: Int,
        size: Int,
        scale: Float,
    ): Bitmap {
        if (previewBitmap == null) {
            val previewSize = resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_container_size)
            previewBitmap = Bitmap.createBitmap(previewSize, previewSize, Bitmap.Config.ARGB_8888)
        }
        // With a null attributeInfo nothing is drawn, and the bitmap comes back holding whatever
        // an earlier call left in it.
        if (attributeInfo != null) {
            val brushInfo = SpenSettingBrushInfo().apply {
                sizeLevel = size.toFloat()
                colorAlphaLevel = opacity.toFloat()
                color = ContextCompat.getColor(context, R.color.brush_quick_setting_preview_color)
            }

            // A secondary attribute switches the preview to the dual type; otherwise only the
            // primary brush is drawn. The bitmap is drawn over in place, so every caller receives
            // the same instance.
            SpenBrushUtil.drawBrushPointPreview(
                context,
                previewBitmap,
                if (secondaryAttributeInfo != null) SpenSettingBrushType.BrushPreviewType.BRUSH_TYPE_DUAL
                else SpenSettingBrushType.BrushPreviewType.BRUSH_TYPE_PRIMARY,
                attributeInfo,
                secondaryAttributeInfo,
                brushInfo,
                scale,
            )
        }
        // Non-null here, because the first block assigns it whenever it is missing.
        return previewBitmap as Bitmap
    }

    fun createBlurInfo(): SemBlurInfo {
        return SemBlurInfo.Builder(0).apply {
            // Uses the same radius resource as the card's corners, with a color resource for the
            // blurred background.
            setBackgroundCornerRadius(resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_radius))
            setBackgroundColor(context.getColor(R.color.quick_setting_preview_blur_background_color))
        }.build()
    }

    /**
     * Fetched on each read, choosing the dark variant in night mode.
     */
    private val previewDrawable: Drawable?
        @SuppressLint("UseCompatLoadingForDrawables")
        get() {
            return context.getDrawable(
                if (UiUtils.isNightMode()) {
                    R.drawable.brush_quick_setting_detail_background_dark
                } else {
                    R.drawable.brush_quick_setting_detail_background
                },
            )
        }

    fun applyDefaultBackground() {
        val drawable = previewDrawable
        // SRC_IN keeps the drawable's shape and alpha but replaces its colors with the default
        // background color. The tinted result becomes the container's background, while setLayout
        // sets its own fetch as the foreground.
        drawable?.colorFilter = PorterDuffColorFilter(
            context.getColor(R.color.quick_setting_preview_default_background_color),
            PorterDuff.Mode.SRC_IN,
        )
        binding.detailContainer.background = drawable
    }

    fun setLayout(key: String) {
        val linearLayout = binding.detailView
        val photogradation = binding.photogradation
        val titleView = binding.title
        val cardView = binding.detailContainer
        titleView.setTextAppearance(R.style.TextAppearance_TextBrushQuickSetting_Title)
        binding.value.setTextAppearance(R.style.TextAppearance_TextBrushQuickSetting)
        val penName = binding.penName.apply {
            setTextAppearance(R.style.TextAppearance_TextBrushQuickSetting_PenName)
        }
        val drawable = previewDrawable
        cardView.foreground = drawable
        val context = context
        if (UiUtils.isOneUi8Plus()) {
            // A missing method or class, or any exception from the reflective call, falls back to
            // the tinted default background.
            try {
                // semSetBlurInfo is a View method of the maker's framework only.
                View::class.java.getMethod("semSetBlurInfo", SemBlurInfo::class.java).invoke(cardView, createBlurInfo())
            } catch (e: NoSuchMethodError) {
                applyDefaultBackground()
            } catch (e: NoSuchFieldError) {
                applyDefaultBackground()
            } catch (e: NoClassDefFoundError) {
                applyDefaultBackground()
            } catch (e: Exception) {
                applyDefaultBackground()
            }
        } else {
            applyDefaultBackground()
        }
        // The cast requires the detail view to sit in a FrameLayout; any other parent makes it
        // throw.
        linearLayout.layoutParams = (linearLayout.layoutParams as FrameLayout.LayoutParams).apply {
            when (key) {
                "FILL" -> {
                    // Fill shows only the title and value: the card, pen name and photogradation
                    // views are hidden, and the container wraps its width at the fill height. The
                    // view is centered with side margins.
                    binding.cardView.visibility = View.GONE
                    penName.visibility = View.GONE
                    photogradation.visibility = View.GONE
                    titleView.setText(R.string.drawing_fill_function_tolerance)
                    cardView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    cardView.layoutParams.height = resources.getDimensionPixelSize(R.dimen.fill_quick_setting_detail_container_height)
                    cardView.requestLayout()
                    leftMargin = resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_margin_start)
                    rightMargin = resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_margin_start)
                    gravity = Gravity.CENTER
                }
                else -> {
                    leftMargin = resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_margin_start)
                    rightMargin = resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_margin_start)
                    topMargin = resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_margin_vertical)
                    gravity = Gravity.TOP or Gravity.START
                    cardView.layoutParams.width = resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_container_size)
                    cardView.layoutParams.height = resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_container_size)
                    cardView.requestLayout()
                    // Every key other than "FILL" and "BRUSH_OPACITY" gets the size title.
                    if (key == "BRUSH_OPACITY") {
                        titleView.setText(R.string.quick_settings_opacity)
                    } else {
                        titleView.setText(R.string.quick_settings_size)
                    }
                    // The pen name sits at the bottom start, with the same side and vertical
                    // margins as the detail view.
                    penName.layoutParams = (penName.layoutParams as FrameLayout.LayoutParams).apply {
                        leftMargin = resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_margin_start)
                        rightMargin = resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_margin_start)
                        topMargin = resources.getDimensionPixelSize(R.dimen.brush_quick_setting_detail_margin_vertical)
                        gravity = Gravity.BOTTOM or Gravity.START
                    }
                    // The background follows night mode, in the same way as previewDrawable.
                    photogradation.setBackgroundResource(
                        if (UiUtils.isNightMode()) R.drawable.brush_quick_setting_detail_title_background_dark
                        else R.drawable.brush_quick_setting_detail_title_background,
                    )
                    photogradation.layoutParams.height = resources.getDimensionPixelSize(R.dimen.brush_quick_setting_photogradation_height)
                }
            }
        }
    }

    fun setToolType(toolType: ProDrawingConstants.TOOL_TYPE?) {
    }

    fun setPenName(fullName: String?) {
        // A null name leaves the label empty.
        binding.penName.text = fullName
    }
}
