/*
 * Shows the brush settings as a card: tabs over a pager of settings pages, and a preview surface
 * where the brush can be tested. The view keeps a working brushInfo and brushAttributeInfo pair,
 * sends it to the surface with a display colour, and stores it in the drawing helper's brush
 * settings model as the pen settings. Init inflates the layout, wires the pager and tabs, queues
 * the surface creation on rightIcon and starts setBrushConfiguration, whose update is posted to
 * the same queue. Pages hand their edits back through the companion functions. release must run
 * before the view is dropped, to detach the pages and close the surface and document.
 */
@file:JvmName("BrushSettingsViewAliases")

package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.SharedUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.ui.widget.seslSetSubTabStyle
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R
import com.sec.penup.ui.artwork.social.DrawingHelper
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPreviewUtils
import com.sec.penup.ui.drawing.activity.pelsatia.view.ViewActionConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import app.databinding.TabbedPagerBinding
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util3.PreferenceStores

/**
 * Card holding the tabbed brush settings pages and a preview surface. It keeps a working brushInfo
 * and brushAttributeInfo pair and mirrors it into
 * BrushSettingsModel.drawingHelper.getBrushSettingsModel() as the pen settings.
 */
class BrushSettingsView(
    context: Context?,
    var brushItem: BrushItem,
    listener2: DrawingHelper
) : CardView(context!!, null) {
    lateinit var mBinding: TabbedPagerBinding
    /**
     * Null until the first setBrushConfiguration coroutine runs; pages replace it through
     * applyBrushInfo.
     */
    private var brushInfo: SpenSettingBrushInfo? = null
    private var brushAttributeInfo: SpenSettingBrushAttributeInfo? = null
    var label: String? = null
    /**
     * Dropped on every configuration change.
     */
    var cachedBitmap: Bitmap? = null
    var executor: ExecutorService? = null
    var tagText: String? = null
    var surfaceView: SpenPelsaTiaSurfaceView? = null
    var paintingDoc: SpenPelsaTiaDoc? = null
    var pageCount = 0
    var tabCount = 0
    /**
     * Width of rightIcon, read when the surface is created and again after each configuration
     * change.
     */
    var surfaceWidth = 0
    val listener: DrawingHelper
    val mainHandler = Handler(Looper.getMainLooper())
    private val contextRef: WeakReference<Context?>
    var mViewPagerAdapter: BrushSettingsPagerAdapter? = null
    var attributeListener: BrushSettingsCallback? = null
    val currentTabSelected: Int
        get() = mBinding.pager.currentItem

    // Default brush info carrying the colour, size and alpha of the current brush item
    private fun getBrushInfo(): SpenSettingBrushInfo {
        // Each call starts from fresh defaults, so every other field comes from
        // createDefaultBrushInfo rather than from earlier edits to brushInfo.
        val info = PelsaTiaUtils.createDefaultBrushInfo()
        info.color = brushItem.color
        info.sizeLevel = brushItem.size
        info.colorAlphaLevel = brushItem.colorAlpha
        info.secondaryColor = brushItem.secondaryColor
        return info
    }


    /**
     * Sends attributes to the preview surface only; the stored settings and the model are
     * untouched. Does nothing while surfaceView is still null, that is, before the surface
     * creation posted in init has run.
     */
    private fun setAttributeInfo(info: SpenSettingBrushAttributeInfo) {
        if (BrushPreviewUtils.isDefaultWetMix(info)) {
            // For a default wet mix, the surface gets a new object built from info with dilution
            // set to 70.0, while info itself, which may be brushAttributeInfo, keeps its own
            // dilution.
            val brushAttributeInfo = SpenSettingBrushAttributeInfo(info)
            if (BrushPreviewUtils.isDefaultWetMix(brushAttributeInfo)) {
                val wetMixAttribute = brushAttributeInfo.wetMixAttribute
                if (wetMixAttribute != null) {
                    wetMixAttribute.dilution = 70.0f
                }
            }
            val spenPelsaTiaSurfaceView = surfaceView
            if (spenPelsaTiaSurfaceView != null) {
                spenPelsaTiaSurfaceView.setBrushAttributeInfo(
                    brushAttributeInfo,
                    SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE
                )
            }
        } else {
            val spenPelsaTiaSurfaceView2 = surfaceView
            if (spenPelsaTiaSurfaceView2 != null) {
                spenPelsaTiaSurfaceView2.setBrushAttributeInfo(
                    info,
                    SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE
                )
            }
        }
    }

    private fun setBrushAttributeInfo(brushAttributeInfo2: SpenSettingBrushAttributeInfo) {
        brushAttributeInfo = brushAttributeInfo2
    }

    private fun setBrushDefaultColor(brushInfo2: SpenSettingBrushInfo) {
        // A zero size level gives a transparent colour and any other size the palette default.
        // Callers save the colour first and put it back once the surface has taken the info, so
        // only the preview sees this colour: red at size 5 is drawn in the default colour and
        // stays red in brushInfo.
        if (brushInfo2.sizeLevel == 0.0f) {
            brushInfo2.color = Color.TRANSPARENT
        } else {
            brushInfo2.color = resources.getColor(R.color.color_pallet_default)
        }
    }

    private fun setBrushInfo(brushInfo2: SpenSettingBrushInfo) {
        brushInfo = brushInfo2
    }

    private fun setToolTypeAction(action: Int) {
        // Tool types 2, 3 and 1 take the given action; types 6 and 4 take 7 whatever the argument.
        surfaceView!!.setToolTypeAction(2, action)
        surfaceView!!.setToolTypeAction(3, action)
        surfaceView!!.setToolTypeAction(1, action)
        surfaceView!!.setToolTypeAction(6, 7)
        surfaceView!!.setToolTypeAction(4, 7)
    }

    // Stores the given settings and publishes them as the pen settings of the model
    private fun updateBrushSettings(
        attributeInfo: SpenSettingBrushAttributeInfo,
        info: SpenSettingBrushInfo
    ) {
        setBrushAttributeInfo(attributeInfo)
        setBrushInfo(info)
        // The model receives the same instances, not copies, so later changes made through this
        // view's fields reach the model too.
        val model = BrushSettingsModel.drawingHelper.getBrushSettingsModel()
        model.penAttributeInfo = attributeInfo
        model.penInfo = info
    }

    // Touch on the preview area: hides the hint and, once the hint has been shown, resets the preview brush
    fun onPreviewTouched(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (mBinding.frameLayout.visibility == VISIBLE) {
                mBinding.frameLayout.visibility = GONE
            }
            // A touch while the stored flag is still true only clears the flag. Init already
            // clears it when it shows the hint, so normally the touch reaches the other branch and
            // re-applies the working brush to the surface.
            if ((PreferenceStores.penUpPrefs.prefs as SharedPreferences)
                    .getBoolean("KEY_IS_SHOW_TEST_YOUR_BRUSH_HERE", true)
            ) {
                PreferenceStores.penUpPrefs.putBoolean("KEY_IS_SHOW_TEST_YOUR_BRUSH_HERE", false)
            } else {
                if (surfaceView != null) {
                    val info = brushInfo
                    if (info != null && brushAttributeInfo != null) {
                        val color = info.color
                        // The colour is swapped only for the surface call and restored at the end,
                        // because brushInfo is the same object the model holds.
                        setBrushDefaultColor(info)
                        surfaceView!!.setBrushInfo(
                            brushInfo,
                            SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE
                        )
                        setAttributeInfo(brushAttributeInfo!!)
                        brushInfo!!.color = color
                    }
                }
                // restoreBrushState makes the icon visible again.
                mBinding.rightIcon.visibility = GONE
            }
        }
    }


    fun release() {
        if (mViewPagerAdapter != null) {
            // With listener null, the adapter's transaction callback no longer re-adds restored
            // pages.
            mViewPagerAdapter!!.listener = null
            val fragmentList = mViewPagerAdapter!!.fragments
            // The pages no longer call back into this view.
            fragmentList.forEach { it?.presenter = null }
            mViewPagerAdapter!!.listener = null
            // An empty list turns later notifyFragments calls into no-ops.
            fragmentList.clear()
        }
        if (executor != null) {
            // shutdown lets queued tasks finish but accepts no new ones.
            executor!!.shutdown()
        }
        if (surfaceView != null) {
            surfaceView!!.close()
        }
        try {
            if (paintingDoc != null) {
                paintingDoc!!.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun restoreBrushState() {
        if (mViewPagerAdapter == null) {
            return
        }
        mBinding.rightIcon.visibility = VISIBLE
        mBinding.topLayout.visibility = VISIBLE
        val brushSettingsModel = BrushSettingsModel.drawingHelper
        val eraserAttributeInfo = brushSettingsModel.getBrushSettingsModel().eraserAttributeInfo
        // Each eraser value from the model, when present, replaces the working one; a null value
        // keeps the current one.
        if (eraserAttributeInfo != null) {
            setBrushAttributeInfo(SpenSettingBrushAttributeInfo(eraserAttributeInfo))
        }
        val eraserInfo = brushSettingsModel.getBrushSettingsModel().eraserInfo
        if (eraserInfo != null) {
            setBrushInfo(SpenSettingBrushInfo(eraserInfo))
        }
        val model = brushSettingsModel.getBrushSettingsModel()
        // The eraser settings are published as the pen settings, and the model is flagged as
        // changed.
        model.penAttributeInfo = brushAttributeInfo
        model.penInfo = brushInfo
        model.changed = true
        postBrushUpdate(true)
        // Pages reload here at once, and again when the update posted on the line above runs.
        mViewPagerAdapter!!.notifyFragments()
    }

    init {
        // This listener becomes the adapter's listener below, which turns on the adapter's path
        // for restored pages.
        val textureCropSeekBarListener = TextureCropSeekBarListener(this)
        contextRef = WeakReference(context)
        val touchListener = BrushSettingsTouchListener(this)
        listener = listener2
        val context1 = contextRef.get()
        val layoutInflater = context1!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.tabbed_pager, this, true)
        val length = resources.getStringArray(R.array.doodle_brush_settings_menu_names).size
        // The limit equals the page count, so with three menu names all three pages stay created
        // and reachable through the adapter's list.
        mBinding.pager.offscreenPageLimit = length
        mViewPagerAdapter = BrushSettingsPagerAdapter(contextRef.get()!!)
        mViewPagerAdapter!!.listener = textureCropSeekBarListener
        // Swiping is off, so pages change only through the tabs.
        mBinding.pager.isUserInputEnabled = false
        mBinding.pager.adapter = mViewPagerAdapter
        // The model's selectedColor, converted with toInt, chooses the opening page; null leaves
        // page 0.
        val savedTab = BrushSettingsModel.drawingHelper.getBrushSettingsModel().selectedColor
        if (savedTab != null) {
            mBinding.pager.currentItem = savedTab.toInt()
        }
        mBinding.tabs.seslSetSubTabStyle()
        TabLayoutMediator(
            mBinding.tabs, mBinding.pager, BrushTabTouchListener(
                this
            )
        ).attach()
        // The preview surface is created once the layout has its size
        mBinding.rightIcon.post {
            try {
                // The width is read inside the post, after the layout pass has measured rightIcon.
                surfaceWidth = mBinding.rightIcon.width
                surfaceView = SpenPelsaTiaSurfaceView(contextRef.get()!!)
                // Must follow the surface creation above, since createPaintingDoc attaches the
                // document to surfaceView.
                createPaintingDoc()
                setToolTypeAction(2)
                surfaceView!!.setPreTouchListener(BrushTabTouchListener(this))
                surfaceView!!.getGestureController()?.setGestureLocked(true)
                surfaceView!!.setHoverOption(
                    if ((PreferenceStores.settingPrefs.prefs as SharedPreferences)
                            .getBoolean("drawing_showing_brush_on_pointer", false)
                    ) SpenPelsaTiaType.HoverType.HOVER_TYPE_SHAPE_AND_OUTLINE_ACTIVE_COLOR
                    else SpenPelsaTiaType.HoverType.HOVER_TYPE_NONE
                )
                // If setBrushConfiguration has not yet stored brushInfo, defaults are used. Either
                // way the display colour is set on a newly built object, so brushInfo keeps its
                // own colour.
                val currentInfo = brushInfo
                val info = if (currentInfo == null) {
                    PelsaTiaUtils.createDefaultBrushInfo()
                } else {
                    SpenSettingBrushInfo(currentInfo)
                }
                setBrushDefaultColor(info)
                surfaceView!!.setBrushInfo(info, SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE)
                val currentAttributeInfo = brushAttributeInfo
                setAttributeInfo(
                    if (currentAttributeInfo == null) PelsaTiaUtils.createDefaultBrushAttribute()
                    else SpenSettingBrushAttributeInfo(currentAttributeInfo)
                )
                // The surface joins the layout only after setup succeeds; if any step throws, the
                // exception is printed and the card has no preview.
                mBinding.bottomLayout.addView(surfaceView)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        // The hint is shown once: the flag is cleared as soon as it is read as true, and tapping
        // the content layout hides the hint.
        val showHint = (PreferenceStores.penUpPrefs.prefs as SharedPreferences)
            .getBoolean("KEY_IS_SHOW_TEST_YOUR_BRUSH_HERE", true)
        if (showHint) {
            PreferenceStores.penUpPrefs.putBoolean("KEY_IS_SHOW_TEST_YOUR_BRUSH_HERE", false)
            mBinding.frameLayout.visibility = VISIBLE

            mBinding.contentLayout.setOnClickListener {
                mBinding.frameLayout.visibility = GONE
            }
        }
        setBrushConfiguration()
        mBinding.rightIcon.setOnTouchListener(touchListener)
    }

    fun postBrushUpdate(force: Boolean) {
        // Does nothing until both halves of the working pair exist.
        if (brushAttributeInfo != null && brushInfo != null) {
            // Posting on rightIcon puts this behind the surface creation queued on the same view
            // in init, so the first update finds the surface in place.
            mBinding.rightIcon.post {
                if (surfaceView != null) {
                    val color = brushInfo!!.color
                    setBrushDefaultColor(brushInfo!!)
                    surfaceView!!.setBrushInfo(
                        brushInfo,
                        SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE
                    )
                    setAttributeInfo(brushAttributeInfo!!)
                    brushInfo!!.color = color
                }
                // The model is updated even when there is no surface.
                val drawingHelper = BrushSettingsModel.drawingHelper
                drawingHelper.getBrushSettingsModel().penAttributeInfo = brushAttributeInfo
                drawingHelper.getBrushSettingsModel().penInfo = brushInfo
                // Only a forced update makes the pages reload.
                if (force) {
                    mViewPagerAdapter!!.notifyFragments()
                }
            }
        }
    }

    fun setBrushConfiguration() {
        SharedUtils.S0(contextRef.get() as Activity?, true)

        // The coroutine takes the colour, size, alpha and secondary colour from brushItem, keeps
        // the current attributes or falls back to defaults, stores both, and posts a forced update
        // so the pages reload.
        CoroutineScope(Dispatchers.Main).launch {
            val info = getBrushInfo()
            updateBrushSettings(
                brushAttributeInfo ?: PelsaTiaUtils.createDefaultBrushAttribute(),
                info
            )
            postBrushUpdate(true)
        }
    }

    fun createPaintingDoc() {
        // The document takes the card's size at the time of the call. surfaceView must already
        // exist; otherwise the exception is printed and no document is attached.
        try {
            paintingDoc = SpenPelsaTiaDoc(
                contextRef.get()!!,
                mBinding.cardView.width,
                mBinding.cardView.height,
                null
            )
            paintingDoc!!.setBackgroundColor(
                ContextCompat.getColor(contextRef.get()!!, R.color.pro_brush_screen_bg_color)
            )
            surfaceView!!.setPelsaTiaDoc(paintingDoc, true)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The bitmap is dropped, and the width is read again after the new layout through a post
        // on bottomLayout.
        cachedBitmap = null
        mBinding.bottomLayout.post {
            surfaceWidth = mBinding.rightIcon.width
        }
    }

    fun setBrushAttributeListener(listener: BrushSettingsCallback) {
        attributeListener = listener
    }

    /**
     * Lets callers outside the class reach the private setters; neither call touches the surface
     * or the model until a later update.
     */
    companion object {
        /** Stores the attributes a settings page edited, for the next update. */
        @JvmStatic
        fun applyAttributeInfo(view: BrushSettingsView, info: SpenSettingBrushAttributeInfo) {
            view.setBrushAttributeInfo(info)
        }

        /** Stores the brush info a settings page edited, for the next update. */
        @JvmStatic
        fun applyBrushInfo(view: BrushSettingsView, info: SpenSettingBrushInfo) {
            view.setBrushInfo(info)
        }
    }
}

/** The brush settings view under the name its pages use. */
typealias BrushSettingsView2 = BrushSettingsView

/**
 * Names the settings tabs after R.array.doodle_brush_settings_menu_names (the pager's pages, in
 * order) and passes every preview touch to the view before the surface handles it.
 */
class BrushTabTouchListener(private val view: BrushSettingsView) :
    TabLayoutMediator.TabConfigurationStrategy, com.samsung.android.sdk.pen.engine.SpenTouchListener {

    override fun onConfigureTab(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
        // The position indexes the array whose length getItemCount returns, so each page has a
        // title.
        tab.text = view.context.resources.getStringArray(R.array.doodle_brush_settings_menu_names)[position]
    }

    override fun onTouch(v: android.view.View, event: MotionEvent): Boolean {
        view.onPreviewTouched(event)
        // Not consumed, so the surface still draws the test stroke.
        return false
    }
}
