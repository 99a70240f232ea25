/*
 * Base fragment for one brush-settings page: it builds a vertical list of titled cards holding
 * sliders and pushes edited brush values back to the editor view. Subclasses call createSection
 * and createSlider after onCreateView has set mParentLayout, fill the sliders in
 * loadBrushSettings, and their slider listeners edit brushAttributeInfo or brushInfo before
 * calling applyChanges. applyChanges reaches the BrushSettingsView2 through presenter, the pager
 * adapter and its listener, and does nothing if any link is missing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.sec.penup.R
import app.dradafen.setting.AttributeCardView
import app.dradafen.setting.BrushTextureLayout
import app.dradafen.setting.ProgressChangedListener
import app.dradafen.setting.SeekBarSettingView
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.ui.artwork.social.DrawingHelper
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsPagerAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsView2
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.TextureCropSeekBarListener

abstract class BrushSettingsAttributeBaseFragment : Fragment() {
    /**
     * applyChanges casts this presenter's target to BrushSettingsPagerAdapter, so any other target
     * throws ClassCastException; it is cleared in onDestroy.
     */
    var presenter: TextureCropSeekBarListener? = null
    @JvmField
    var brushAttributeInfo: SpenSettingBrushAttributeInfo? = null
    @JvmField
    var brushInfo: SpenSettingBrushInfo? = null

    @JvmField
    var primarySettingsView: BrushTextureLayout? = null
    @JvmField
    var secondarySettingsView: BrushTextureLayout? = null
    /**
     * Holds every slider made by createSlider, so onDestroy can remove their listeners.
     */
    var sliders: ArrayList<SeekBarSettingView>? = null
    /**
     * Created in onCreate; while it is null, loadBrushSettings leaves both brush fields null.
     */
    var brushModel: DrawingHelper? = null
    lateinit var mParentLayout: LinearLayout
    val cornerRadius = 26f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sliders = ArrayList()
        brushModel = DrawingHelper(16)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_brush_settings_generic, container, false)
        // This must be set before any createSection call, or the lateinit access throws.
        mParentLayout = view.findViewById(R.id.parentLayout)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter = null
        sliders?.let {
            // Removing the listeners stops the sliders from calling back into this fragment after
            // it is destroyed.
            it.filterNotNull().forEach { slider -> slider.setOnProgressChangedListener(null) }
            it.clear()
        }
    }

    fun createSection(title: String?): AttributeCardView {
        val container = AttributeCardView(requireActivity())
        container.setTitle(title)
        // The card is added before its layoutParams are read, because the parent LinearLayout
        // supplies LinearLayout.LayoutParams on addView and the cast below needs them.
        mParentLayout.addView(container)
        val params = container.layoutParams as LinearLayout.LayoutParams
        val margin = container.resources.getDimension(R.dimen.pentoolbox_attribute_view_margin)
        params.bottomMargin = margin.toInt()
        container.layoutParams = params
        container.setRadius(cornerRadius)
        container.setElevation(0f)

        container.mAttributesContainer?.let {
            val attributesContainerParams = it.layoutParams as LinearLayout.LayoutParams
            it.layoutParams = attributesContainerParams
            it.background = container.resources.getDrawable(R.drawable.bg_penpack_settings_attr)
        }

        return container
    }

    fun createSlider(title: String, min: Int, max: Int, unit: String?, dependentAttribute: String?, container: AttributeCardView, isDefaultThumb: Boolean, listener: ProgressChangedListener): SeekBarSettingView {
        val seekBarSettingView = SeekBarSettingView(requireActivity(), isDefaultThumb)
        seekBarSettingView.setOnProgressChangedListener(listener)
        seekBarSettingView.setTitle(title)
        seekBarSettingView.setRange(min, max)
        seekBarSettingView.setUnit(unit)
        seekBarSettingView.setDependentAttribute(dependentAttribute)
        container.mAttributesContainer?.addView(seekBarSettingView)

        sliders?.add(seekBarSettingView)

        return seekBarSettingView
    }

    /**
     * Attribute info is applied to the view in every case that passes the null checks; showBrush
     * also marks the model changed, shows the right icon and posts a brush update, passing
     * postUpdate through to postBrushUpdate.
     */
    fun applyChanges(showBrush: Boolean, postUpdate: Boolean) {
        val pres = presenter ?: return
        val brushAttributeInfo = brushAttributeInfo ?: return

        val parent = pres.target as BrushSettingsPagerAdapter
        val listener = parent.listener ?: return

        val parentView = listener.target as BrushSettingsView2

        BrushSettingsView2.applyAttributeInfo(parentView, brushAttributeInfo)

        if (showBrush) {
            BrushSettingsModel.instance.let {
                it.brushSettingsModel.changed = true
                parentView.mBinding.rightIcon.visibility = View.VISIBLE
            }

            parentView.postBrushUpdate(postUpdate)

            // BrushShapeGrainListener sets enabled when an image changes; here it makes the other
            // pager fragments refresh once and is then cleared, so later edits skip that refresh.
            BrushSettingsModel.instance.let {
                if (it.brushSettingsModel.enabled) {
                    parentView.mViewPagerAdapter?.notifyFragments()
                    it.brushSettingsModel.enabled = false
                }
            }
        }
    }

    open fun loadBrushSettings() {
        // The getters are static on DrawingHelper; brushModel only decides whether they are
        // called.
        brushAttributeInfo = if (brushModel == null) null else DrawingHelper.getBrushAttributeInfo()

        brushInfo = if (brushModel== null) null else DrawingHelper.getBrushInfo()
    }
}
