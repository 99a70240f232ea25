/*
 * Lists canvas size presets for the canvas size dialog, from either a portrait or a landscape set,
 * and tracks which preset id is selected. Both sets are built once in init from night mode and
 * accessibility state, and items holds a working copy of the current set that setPortrait refills
 * in place. onBindViewHolder binds each row: the custom row (id 0) shows width and height inputs
 * and picks one to focus when selected, the photo drawing row (id 10) may schedule a tip popup,
 * and other rows show a preview image. setSelectedSize and setPortrait change state and then
 * rebind rows, and dismissTip cancels a pending or visible tip.
 */
package com.sec.penup.ui.drawing.dialog

import app.web.SignInManager
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.widget.SemTipPopup
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import compat.ColorResolver

class CanvasSizeAdapter(
    internal val fragment: CanvasSizeDialogFragment,
    internal var selectedSize: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Portrait presets in display order, ids 1, 3, 5, 7, then the custom row 0 and the photo
     * drawing row 10; empty when the fragment had no context at construction.
     */
    val portraitItems: ArrayList<PresetItem> = ArrayList()
    /**
     * Landscape presets with ids 2, 4, 6, 0, 10; its custom and photo rows are separate instances
     * from those in portraitItems.
     */
    private val landscapeItems: ArrayList<PresetItem> = ArrayList()
    /**
     * The custom-row field chosen for focus while the custom size is selected, and null once
     * another size is bound as selected.
     */
    var editText: EditText? = null

    /**
     * Makes the height field, not the width field, the one to focus when the custom row is bound
     * while selected; a bind with another size selected resets it to false.
     */
    var focusOnHeight: Boolean = false

    // Working copy of the presets for the current orientation
    val items: Lazy<ArrayList<PresetItem>> = lazy {
        // The copy is made on first access from whichever set portrait names at that moment, and
        // setPortrait clears and refills it, so getItems keeps returning this one list instance.
        ArrayList(
            when {
                portrait -> portraitItems
                else -> landscapeItems
            }
        )
    }

    /**
     * Seed values for the custom row's inputs; a holder takes them only while its own width or
     * height is still 0.
     */
    var customWidth: Int = 0
    var customHeight: Int = 0

    /**
     * Starts true so that init's call to setPortrait does nothing when the selected id is a
     * portrait preset.
     */
    internal var portrait: Boolean = true

    /**
     * Set once a bind of the photo drawing row schedules the tip; while set, binding the selected
     * custom row no longer posts its delayed runnable.
     */
    private var tipScheduled: Boolean = false
    /**
     * One-shot flag set by refreshTipItem: the next bind of row 10 shows the tip whatever
     * shouldShowTip says, and that bind clears the flag.
     */
    private var forceTip: Boolean = false
    /**
     * The popup made by showTipPopup, plus the anchor and runnable of a pending delayed show, kept
     * so dismissTip can cancel either.
     */
    private var tipPopup: SemTipPopup? = null
    private var tipAnchor: LinearLayout? = null
    private var tipRunnable: Runnable? = null

    /**
     * Night mode picks dark art, and with accessibility on it picks the high-contrast dark art;
     * outside night mode the light art is used. With no context neither set gets any items.
     */
    init {
        fragment.context?.let { context ->
            val isAccessibilityOn = AccessibilityUtils.isAccessibilityEnabled(context)

            val standard = if (UiUtils.isNightMode()) {
                if (isAccessibilityOn) R.drawable.penup_canvas_img_2_3_dark_high_contrast else R.drawable.penup_canvas_img_2_3_dark
            } else {
                R.drawable.penup_canvas_img_2_3_light
            }
            // The first argument is the id compared with selectedSize; the pixel text fills the
            // canvas_pixel format with a fixed size string.
            portraitItems.add(PresetItem(1, standard, context.getString(R.string.drawing_canvas_size_standard), String.format(context.getString(R.string.canvas_pixel), "1080 x 1620")))

            val panoramic = if (UiUtils.isNightMode()) {
                if (isAccessibilityOn) R.drawable.penup_canvas_img_9_16_dark_high_contrast else R.drawable.penup_canvas_img_9_16_dark
            } else {
                R.drawable.penup_canvas_img_9_16_light
            }
            portraitItems.add(
                PresetItem(
                    3,
                    panoramic,
                    context.getString(R.string.drawing_canvas_size_panoramic),
                    String.format(context.getString(R.string.canvas_pixel), "1080 x 1920")
                )
            )

            val instagram = if (UiUtils.isNightMode()) {
                if (isAccessibilityOn) R.drawable.penup_canvas_img_4_5_dark_high_contrast else R.drawable.penup_canvas_img_4_5_dark
            } else {
                R.drawable.penup_canvas_img_4_5_light
            }
            portraitItems.add(
                PresetItem(
                    5,
                    instagram,
                    context.getString(R.string.drawing_canvas_size_instagram_feed),
                    String.format(context.getString(R.string.canvas_pixel), "1080 x 1350")
                )
            )

            val square = if (UiUtils.isNightMode()) {
                if (AccessibilityUtils.isAccessibilityEnabled(context)) {
                    R.drawable.penup_canvas_img_1_1_dark_high_contrast
                } else {
                    R.drawable.penup_canvas_img_1_1_dark
                }
            } else {
                R.drawable.penup_canvas_img_1_1_light
            }
            portraitItems.add(PresetItem(7, square, context.getString(R.string.drawing_canvas_size_square), String.format(context.getString(R.string.canvas_pixel), "1080 x 1080")))
            portraitItems.add(customPresetItem(context))
            portraitItems.add(photoPresetItem(context))
        }

        fragment.context?.let { context ->
            val isAccessibilityOn = AccessibilityUtils.isAccessibilityEnabled(context)

            val standard = if (UiUtils.isNightMode()) {
                if (isAccessibilityOn) R.drawable.penup_canvas_img_3_2_dark_high_contrast else R.drawable.penup_canvas_img_3_2_dark
            } else {
                R.drawable.penup_canvas_img_3_2_light
            }
            landscapeItems.add(PresetItem(2, standard, context.getString(R.string.drawing_canvas_size_standard_l), String.format(context.getString(R.string.canvas_pixel), "1620 x 1080")))

            val panoramic = if (UiUtils.isNightMode()) {
                if (isAccessibilityOn) R.drawable.penup_canvas_img_16_9_dark_high_contrast else R.drawable.penup_canvas_img_16_9_dark
            } else {
                R.drawable.penup_canvas_img_16_9_light
            }
            landscapeItems.add(
                PresetItem(
                    4,
                    panoramic,
                    context.getString(R.string.drawing_canvas_size_panoramic_l),
                    String.format(context.getString(R.string.canvas_pixel), "1920 x 1080")
                )
            )

            val instagram = if (UiUtils.isNightMode()) {
                if (isAccessibilityOn) R.drawable.penup_canvas_img_5_4_dark_high_contrast else R.drawable.penup_canvas_img_5_4_dark
            } else {
                R.drawable.penup_canvas_img_5_4_light
            }
            landscapeItems.add(PresetItem(6, instagram, context.getString(R.string.drawing_canvas_size_instagram_feed_l), String.format(context.getString(R.string.canvas_pixel), "1350 x 1080")))
            landscapeItems.add(customPresetItem(context))
            landscapeItems.add(photoPresetItem(context))
        }
        portrait = true
        // Switches to landscape only when selectedSize is not a portrait id. Example: 4 is not
        // among 1, 3, 5, 7, 0, 10, so landscape is used and 4 stays selected; 0 or 10 keeps
        // portrait.
        setPortrait(portraitItems.any { it.id == selectedSize })
    }
    /**
     * Handed to the custom row's holder as its validationHelper on every bind; as a property
     * declared after init, it is assigned only once init has run.
     */
    private val deferredAction = org.bouncycastle.jcajce.util.IndexedDialogRequestCallback(this, 29)

    fun getItems(): ArrayList<PresetItem> = items.value

    override fun getItemCount(): Int {
        return getItems().size
    }

    /**
     * Removing the runnable from its anchor stops a show still waiting on its 500 ms delay, then
     * any visible popup is dismissed and all tip references are dropped.
     */
    fun dismissTip() {
        tipRunnable?.let { tipAnchor?.removeCallbacks(it) }
        tipRunnable = null
        tipAnchor = null
        // The three listed errors and any Exception are logged, any other Throwable is swallowed
        // without logging, and tipPopup is cleared in every case.
        runCatching {
            if (tipPopup?.isShowing == true) {
                tipPopup?.dismiss(false)
            }
        }.onFailure { ex ->
            when (ex) {
                is NoSuchMethodError, is NoSuchFieldError, is NoClassDefFoundError, is Exception ->
                    CommonUtils.logError(UiUtils.TAG, ex)
            }
        }
        tipPopup = null
    }

    /**
     * The forced flag makes the next bind of row 10 show the tip without counting it or recording
     * the context; nothing is rebound if the current list has no row 10.
     */
    fun refreshTipItem() {
        dismissTip()
        forceTip = true
        val index = getItems().indexOfFirst { it.id == 10 }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CanvasSizeViewHolder
        val normalColor = holder.normalColor
        val divider = holder.divider
        val itemContainer = holder.itemContainer
        val customInputLayout = holder.customInputLayout
        val itemContainerWithoutInput = holder.itemContainerWithoutInput
        val widthInputEditText = holder.widthEditText
        val heightInputEditText = holder.heightEditText
        val canvasSizeItemView = holder.sizeItemView

        // A bind does nothing once the fragment has no context, and a position outside the current
        // list is ignored.
        fragment.context ?: return
        if (position < 0 || position >= getItems().size) return
        holder.checkBox.apply {
            // Only the row whose id equals selectedSize is checked.
            isChecked = selectedSize == getItems()[position].id
        }

        val item = getItems()[position]
        val itemId = item.id
        canvasSizeItemView.setCanvasSizeName(item.name)
        canvasSizeItemView.setCanvasSizePxName(item.pixelText)
        if (itemId == 0) {
            canvasSizeItemView.canvasImageView?.visibility = View.GONE
            customInputLayout.visibility = View.VISIBLE

            val cachedWidth = customWidth
            val cachedHeight = customHeight
            val context = holder.context
            // The holder's own values take priority: customWidth and customHeight only fill a
            // holder value that is still 0, and a value still 0 leaves the field's text as it is.
            // Example: holder width 0 with customWidth 1200 puts 1200 in the width field.
            if (holder.customWidth == 0) {
                holder.customWidth = cachedWidth
            }
            if (holder.customWidth != 0) {
                widthInputEditText?.let {
                    it.setText(holder.customWidth.toString())
                }
            }
            // The tag carries the field's label string and is set before setupEditText runs on
            // that field.
            widthInputEditText?.tag = context.getString(R.string.canvas_custom_size_width)
            holder.setupEditText(widthInputEditText)
            if (holder.customHeight == 0) {
                holder.customHeight = cachedHeight
            }
            if (holder.customHeight != 0) {
                heightInputEditText?.let {
                    it.setText(holder.customHeight.toString())
                }
            }
            heightInputEditText?.tag = context.getString(R.string.canvas_custom_size_height)
            holder.setupEditText(heightInputEditText)

            holder.isExceedingLimit()
            holder.validationHelper = deferredAction
            itemContainerWithoutInput.setOnClickListener(PresetClickListener(this, item, 0))
            // Marking the row and its container as not important keeps them out of the
            // accessibility tree while their children, such as the two fields, are still reported.
            holder.itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            itemContainer.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Custom size selected: choose the field to focus, let isExceedingLimit decide whether
            // the pixel text shows, and post a DispatchRunnable built from this adapter to that
            // field after 300 ms.
            if (selectedSize == 0) {
                editText = when {
                    focusOnHeight -> heightInputEditText
                    else -> widthInputEditText
                }
                holder.customSelected = true
                canvasSizeItemView.setCanvasSizePxNameVisibility(holder.isExceedingLimit())

                if (!tipScheduled) {
                    editText?.postDelayed(DispatchRunnable(this, 4), 300)
                    tipScheduled = false
                }
            } else {
                // Another size is selected: close the soft keyboard if the dialog has a focused
                // view, then empty both fields and remove their input type, cursor and focus.
                fragment.dialog?.currentFocus?.let {
                    CommonUtils.hideSoftInput(fragment.activity, it.windowToken)
                }
                holder.customSelected = false
                val customText = fragment.getString(R.string.drawing_canvas_size_custom)
                if (item.name == customText) {
                    holder.customSelected = false
                    holder.errorText.visibility = View.GONE
                    holder.customWidth = 0
                    holder.customHeight = 0

                    widthInputEditText?.apply {
                        setText("")
                        setCursorVisible(false)
                        clearFocus()
                        inputType = InputType.TYPE_NULL
                    }
                    widthInputEditText?.apply {
                        // Puts the field background tint back to the holder's normalColor.
                        ViewCompat.setBackgroundTintList(this, normalColor)
                    }
                    heightInputEditText?.apply {
                        setText("")
                        setCursorVisible(false)
                        clearFocus()
                        inputType = InputType.TYPE_NULL
                    }
                    heightInputEditText?.apply {
                        ViewCompat.setBackgroundTintList(this, normalColor)
                    }
                    canvasSizeItemView.setCanvasSizeName(item.name)
                }
                // Both are reset so that the next bind of the selected custom row starts from the
                // width field.
                focusOnHeight = false
                editText = null
            }
        } else {
            // Preset and photo rows get a preview image, no inputs and default accessibility.
            fragment.context?.let {
                canvasSizeItemView.setCanvasImage(ColorResolver.getDrawable(it, item.imageRes))
            }
            customInputLayout.visibility = View.GONE
            // Turning off clickability stops clicks on the input-free part, which a recycled
            // custom-row holder would otherwise still pass to its listener.
            itemContainerWithoutInput.isClickable = false
            holder.itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            itemContainer.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }
        if (itemId == 10) {
            divider.visibility = View.VISIBLE
            // A forced tip shows even when shouldShowTip is false, and this bind uses up forceTip.
            val shouldShowTip = forceTip || shouldShowTip()
            val isForced = forceTip
            if (isForced) {
                forceTip = false
            }
            if (shouldShowTip) {
                fragment.context?.let { context ->
                    if (itemContainerWithoutInput != null) {
                        // The runnable and its anchor are kept so that dismissTip can cancel the
                        // 500 ms delayed show.
                        // The tip points at the row's horizontal centre, below it.
                        val runnable = Runnable {
                            val location = IntArray(2)
                            itemContainerWithoutInput.getLocationOnScreen(location)
                            showTipPopup(this, itemContainerWithoutInput, isForced, context,
                                location[0] + itemContainerWithoutInput.width / 2,
                                location[1] + itemContainerWithoutInput.height, false)
                        }
                        tipAnchor = itemContainerWithoutInput
                        tipRunnable = runnable
                        itemContainerWithoutInput.postDelayed(runnable, 500)
                    }
                    // Only an automatic tip records this context's hash, and showTipPopup only
                    // counts unforced tips, so a forced tip does not use up the automatic
                    // showings.
                    if (!isForced) {
                        shownTipContextHashes.add(context.hashCode())
                    }
                    tipScheduled = true
                }
            }
        } else {
            divider.visibility = View.GONE
        }
        // The whole container selects the item through a PresetClickListener with 1, while the
        // custom row's input-free part above gets one with 0.
        itemContainer.setOnClickListener(PresetClickListener(this, item, 1))
    }

    /**
     * There is one view type, so every row, custom or not, is a canvas_size_item inside a
     * CanvasSizeViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(fragment.context).inflate(R.layout.canvas_size_item, parent, false)
        return CanvasSizeViewHolder(view)
    }

    fun isTipShowing(): Boolean = tipPopup?.isShowing == true

    /**
     * The automatic tip needs all three conditions: this context's hash not yet recorded, an
     * account that is not a child, and fewer than 3 counted showings. Example: a count of 2 allows
     * one more showing, which raises it to 3 and stops any more automatic tips.
     */
    fun shouldShowTip(): Boolean {
        val context = fragment.context ?: return false
        return !shownTipContextHashes.contains(context.hashCode()) &&
            !SignInManager.getInstance(context).isChild() &&
            PreferenceRegistry.settingPreferences.prefs.getInt("key_photo_drawing_tip_card_count", 0) < 3
    }

    /**
     * A repeated value does nothing. Otherwise the OK button state is updated and every row is
     * rebound with the checkBox payload; this adapter does not override the payload overload of
     * onBindViewHolder, so each row is bound in full.
     */
    fun setSelectedSize(selectedSize: Int) {
        if (this.selectedSize == selectedSize) {
            return
        }

        this.selectedSize = selectedSize
        fragment.updateOkButtonState()
        notifyItemRangeChanged(0, itemCount, "checkBox")
    }

    /**
     * Refills the working list in place from the other set. When the selected id is missing from
     * the new set it falls back to the first item's id. Example: selectedSize 3 going to
     * landscape, with ids 2, 4, 6, 0, 10, becomes 2, while 0 is kept.
     */
    fun setPortrait(portrait: Boolean) {
        if (this.portrait == portrait) {
            return
        }
        this.portrait = portrait
        getItems().clear()
        getItems().addAll(
            when {
                portrait -> portraitItems
                else -> landscapeItems
            }
        )
        if (getItems().isEmpty() || getItems().none { it.id == selectedSize }) {
            if (getItems().isNotEmpty()) {
                selectedSize = getItems()[0].id
            }
            notifyDataSetChanged()
        } else {
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Hash codes of contexts that have already shown the automatic tip; held in the companion,
         * so all adapters share it for as long as the class stays loaded.
         */
        private val shownTipContextHashes = ArrayList<Int>()

        /**
         * The custom size row (id 0); the last used custom size, when one is saved, is its pixel
         * text.
         */
        @JvmStatic
        fun customPresetItem(context: Context): PresetItem {
            val prefs = PreferenceRegistry.defaultPreferences.prefs
            val width = prefs.getInt("KEY_LAST_USED_CANVAS_CUSTOM_WIDTH", 0)
            val height = prefs.getInt("KEY_LAST_USED_CANVAS_CUSTOM_HEIGHT", 0)
            // Example: a saved 2000 and 1500 fill the format with 2000 x 1500; when either value
            // is 0 or below, the text is empty.
            val pixelText = if (width > 0 && height > 0) String.format(context.getString(R.string.canvas_pixel), "$width x $height") else ""
            val image = if (UiUtils.isNightMode()) R.drawable.penup_canvas_img_1_1_dark else R.drawable.penup_canvas_img_1_1_light
            return PresetItem(0, image, context.getString(R.string.drawing_canvas_size_custom), pixelText)
        }

        /** The photo drawing row (id 10), under the divider, where the photo drawing tip shows. */
        @JvmStatic
        fun photoPresetItem(context: Context): PresetItem =
            PresetItem(10, R.drawable.layer_photo_drawing_icon, context.getString(R.string.photo_drawing), "")

        /**
         * Builds and shows the tip at the screen point given by tipMargin and tipOffset on
         * anchorView, stores it in the adapter so that dismissTip and isTipShowing can reach it,
         * and adds one to the saved count unless the tip was forced.
         */
        @JvmStatic
        fun showTipPopup(
            adapter: CanvasSizeAdapter,
            anchorView: View,
            isForced: Boolean,
            context: Context,
            tipMargin: Int,
            tipOffset: Int,
            isPopupWindow: Boolean
        ) {
            val tipPopup = SemTipPopup(anchorView).apply {
                setMessage(context.getString(R.string.canvas_select_photo_drawing_tip_text))
                setBackgroundColor(UiUtils.getSmartTipBackgroundColor(context))
                setTargetPosition(tipMargin, tipOffset)
                setExpanded(true)
                show(if (isPopupWindow) 0 else 1)
            }
            adapter.tipPopup = tipPopup
            if (!isForced) {
                // putInt takes the value first and the key second.
                PreferenceRegistry.settingPreferences.putInt(
                    PreferenceRegistry.settingPreferences.prefs.getInt("key_photo_drawing_tip_card_count", 0) + 1,
                    "key_photo_drawing_tip_card_count"
                )
            }
        }
    }
}
