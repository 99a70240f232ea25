/*
 * Lets the user pick a color with hue, saturation and brightness sliders and with red, green and
 * blue sliders, each slider paired with an editable text field. On single-pane layouts both slider
 * groups come from the fragment's own binding; on two-pane layouts they sit in pages of a
 * ViewPager2 served by ColorSliderAdapter, and getHsbBinding and getRgbBinding hide that
 * difference from every other method. selectedColor is the shared state: refreshSelection loads it
 * from ColorSettingsModel, updateHsbSeekBars and updateRgbSeekBars push it into the sliders, and
 * setHsbProgress and setRgbProgress rebuild it from slider values and publish it when the change
 * is user input. Seek bars can only be wired once their bindings exist, so on two-pane layouts
 * that work waits until the pager has laid out its pages.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.dispatch.ActionDispatcher
import app.callback2.IndexCallback
import app.listeners.ColorUtils
import app.listeners.ColorUtils.isTwoPaneLayout
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ColorSliderFragmentLayoutBinding
import com.sec.penup.databinding.ColorSliderHsbLayoutBinding
import com.sec.penup.databinding.ColorSliderRgbLayoutBinding
import com.sec.penup.ui.artist.ProfileLayoutListener
import com.sec.penup.ui.comment.SwitchingTextWatcher
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import androidx.viewbinding.ViewBindings

/**
 * Slider-based color editor; each slider method does nothing while the binding it needs is null,
 * which covers the time before the view exists, after it is destroyed, and before pager pages are
 * bound.
 */
class ColorSliderFragment : BaseColorSettingsFragment() {

    // Base View
    private var colorSliderBinding: ColorSliderFragmentLayoutBinding? = null
    /**
     * Set in onViewCreated from the context's two-pane flag, and it decides where getHsbBinding
     * and getRgbBinding look for views, so it must be set before any setup runs.
     */
    private var isTablet: Boolean = false

    // Data
    private var hue: Float = 0f;
    /**
     * saturation and brightness hold fractions 0..1 while hue holds degrees 0..360; setHsbProgress
     * sets each from its slider and combines all three when it rebuilds the color.
     */
    private var saturation: Float = 0f;
    private var brightness: Float = 0f;
    /**
     * Created in onViewCreated and nulled in onDestroyView; refreshSelection and color publishing
     * go through it, so they become no-ops whenever it is null.
     */
    private var presenter: ActionDispatcher? = null
    /**
     * Read in setupSeekBars before any gradient is built; createGradientDrawable copies it, so
     * drawables created before that call have square corners.
     */
    private var seekBarRadius: Float = 0f
    /**
     * ARGB value that both slider groups display; it is saved in onSaveInstanceState and read back
     * on restore.
     */
    var selectedColor: Int = 0

    // Tablet
    private var pagerAdapter: ColorSliderAdapter? = null
    /**
     * Lets the page indicator drive the pager, the reverse of the page-change callback registered
     * in setupViewPager.
     */
    private val pageIndicatorListener = object : ColorSelectionListener {
        override fun onColorSelected(index: Int) {
            colorSliderBinding?.pager?.currentItem = index
        }
    }

    // Listener
    private val hsbSeekBarListener = ColorSliderChangeListener(this, 0)
    /**
     * One listener instance serves all three bars of a group, so it must tell bars apart by the
     * SeekBar it is given.
     */
    private val rgbSeekBarListener = ColorSliderChangeListener(this, 1)
    private val editorActionListener = EditorActionHandler(this, 1)
    private val focusChangeListener = FocusChangeHandler(this, 0)

    /**
     * Saving selectedColor lets a restored view show the color the user was editing rather than
     * re-reading the model.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("KEY_SELECTED_COLOR_VALUE", selectedColor)
    }

    /**
     * This runs after onViewCreated and after the framework has restored saved view state, so the
     * HSB bars and fields are set from selectedColor once more.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        updateHsbSeekBars()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isTablet = context.isTwoPaneLayout
        // Must exist before refreshSelection is called below, since refreshSelection does nothing
        // without it.
        presenter = ActionDispatcher(this, 11)

        // Two-pane setup goes through the pager, which may have to wait for layout before the bars
        // can be wired.
        if (isTablet) {
            setupViewPager(savedInstanceState)
        } else {
            setupSeekBars()
            updateLayoutParams()

            // A saved color takes precedence over the model; when the key is missing the saved
            // value falls back to 0.
            savedInstanceState?.also {
                selectedColor = it.getInt("KEY_SELECTED_COLOR_VALUE", 0)
                updateHsbSeekBars()
                updateRgbSeekBars()
            } ?: kotlin.run {
                refreshSelection()
            }
        }
    }

    /**
     * Dimensions depend on the configuration, so bars and margins are rebuilt; the two-pane path
     * passes null, so the color is reloaded from the model.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isTablet) {
            setupViewPager(null)
        } else {
            setupSeekBars()
            updateLayoutParams()
            refreshSelection()
        }
    }

    /**
     * Becoming visible again re-reads the model so changes made elsewhere while hidden are shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshSelection()
        }
    }

    /**
     * The layout is inflated without a parent and the sub-bindings are bound by hand; each of the
     * HSB group, RGB group, pager and indicator may be null if the inflated layout variant lacks
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = layoutInflater.inflate(R.layout.color_slider_fragment_layout, null, false)
        val hsbLayout = ViewBindings.findChildViewById<View>(layout, R.id.color_slider_hsb_layout)?.let { ColorSliderHsbLayoutBinding.bind(it) }
        val rgbLayout = ViewBindings.findChildViewById<View>(layout, R.id.color_slider_rgb_layout)?.let { ColorSliderRgbLayoutBinding.bind(it) }

        colorSliderBinding = ColorSliderFragmentLayoutBinding(
            layout as LinearLayout,
            hsbLayout,
            layout,
            rgbLayout,
            ViewBindings.findChildViewById<View>(layout, R.id.color_slider_view_pager) as ViewPager2?,
            ViewBindings.findChildViewById<View>(layout, R.id.page_indicator) as PageIndicator?)
        return layout
    }

    /**
     * Reads the model's current color and redraws both groups; it does nothing while presenter is
     * null.
     */
    override fun refreshSelection() {
        presenter?.apply {
            (target as ColorSliderFragment).apply {
                selectedColor = ColorSettingsModel.getInstance().color
                updateHsbSeekBars()
                updateRgbSeekBars()
            }
        }
    }

    /**
     * Dropping the binding, presenter and adapter releases the destroyed view tree; a later
     * setupViewPager builds a fresh adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        colorSliderBinding = null
        presenter = null

        pagerAdapter = null
    }

    /**
     * Runs only when both the HSB and RGB bindings exist, so on two-pane layouts it is a no-op
     * until pager pages are bound.
     */
    fun updateLayoutParams() {
        colorSliderBinding?.also { binding ->
            val isPopOver = UiUtils.isPopOverMode(activity)
            getHsbBinding()?.also { hsbLayout ->
                getRgbBinding()?.also { rgbLayout ->
                    // RootLayout
                    if (viewType == 1) {
                        // Assumes the root's parent is a FrameLayout; the cast fails otherwise.
                        binding.rootLayout.layoutParams.let {
                            val layoutParams = it as FrameLayout.LayoutParams
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            layoutParams.height = if (isTablet) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

                            // Pop-over mode wins over two-pane: a pop-over tablet gets the
                            // pop-over top margin, a plain tablet gets 0, and everything else gets
                            // the vertical margin.
                            val margin = when {
                                isPopOver -> resources.getDimensionPixelOffset(R.dimen.color_slider_layout_margin_top_pop_over)
                                isTablet -> 0
                                else -> resources.getDimensionPixelOffset(R.dimen.color_settings_layout_margin_vertical)
                            }
                            layoutParams.apply {
                                topMargin = margin
                                bottomMargin = margin
                                rightMargin = resources.getDimensionPixelSize(if (isPopOver) R.dimen.color_settings_layout_margin_horizontal_pop_over else R.dimen.color_settings_layout_margin_horizontal)
                                // Left margin mirrors the right one, so horizontal insets stay
                                // symmetric.
                                leftMargin = rightMargin
                            }
                        }
                    }

                    // HsbSeekBarLayout
                    val seekBarHeight = resources.getDimensionPixelOffset(R.dimen.color_slider_seek_bar_height)
                    (hsbLayout.hueSeekBarLayout.layoutParams as LinearLayout.LayoutParams).height = seekBarHeight
                    (hsbLayout.saturationSeekBarLayout.layoutParams as LinearLayout.LayoutParams).height = seekBarHeight
                    (hsbLayout.brightSeekBarLayout.layoutParams as LinearLayout.LayoutParams).height = seekBarHeight

                    // RgbSeekBarLayout
                    if (viewType == 1) {
                        // Red SeekBar Vertical Margin
                        (rgbLayout.rootLayout.layoutParams as? LinearLayout.LayoutParams)?.also {
                            // Only the top margin of the RGB block changes; its other margins stay
                            // as inflated.
                            val topMargin = resources.getDimensionPixelOffset(
                                if (isPopOver) R.dimen.color_slider_red_seek_bar_margin_top_pop_over
                                else R.dimen.color_slider_red_seek_bar_margin_top
                            )
                            it.topMargin = topMargin
                        }

                        (rgbLayout.redSeekBarLayout.layoutParams as? LinearLayout.LayoutParams)?.height = seekBarHeight
                        (rgbLayout.greenSeekBarLayout.layoutParams as? LinearLayout.LayoutParams)?.height = seekBarHeight
                        (rgbLayout.blueSeekBarLayout.layoutParams as? LinearLayout.LayoutParams)?.height = seekBarHeight
                    }
                }
            }
        }
    }

    /**
     * Reuses a single adapter across calls so getHsbBinding and getRgbBinding keep reaching the
     * same holders; the bundle, when given, supplies the color to restore.
     */
    fun setupViewPager(bundle: Bundle?) {
        colorSliderBinding?.pager?.also { viewPager ->
            if (pagerAdapter == null) {
                pagerAdapter = ColorSliderAdapter(0)
            }

            viewPager.adapter = pagerAdapter
            // Keeps off-screen pages attached so the holders of pages not currently shown stay
            // bound.
            viewPager.offscreenPageLimit = 2
            // Keeps the indicator's selected dot in step with swipes.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    colorSliderBinding?.pageIndicator?.selectPage(position)
                }
            })

            // Resource lookups need an attached fragment, so the indicator is set up only then.
            if (!isDetached && context != null) {
                colorSliderBinding?.pageIndicator?.also { pageIndicator ->
                    if (pagerAdapter != null) {
                        // Create the page indicator
                        val pageIndicatorMarginTop =
                            resources.getDimensionPixelOffset(R.dimen.color_palette_favorite_page_indicator_margin_top_pop_over)
                        val pageIndicatorMarginBottom =
                            resources.getDimensionPixelOffset(R.dimen.color_palette_favorite_page_indicator_margin_bottom_pop_over)

                        // Half the dot spacing on each side matches the half-spacing between
                        // neighbouring dots.
                        val pageIndicatorSideInset = resources.getDimensionPixelSize(R.dimen.page_indicator_dot_space) / 2
                        val dotSize = resources.getDimensionPixelOffset(R.dimen.color_palette_favorite_page_indicator_dot_size)
                        pageIndicator.apply {
                            paddingLeft = pageIndicatorSideInset
                            paddingTop = pageIndicatorMarginTop
                            paddingRight = pageIndicatorSideInset
                            paddingBottom = pageIndicatorMarginBottom
                            buildDots(dotSize, 2)

                            colorSliderBinding?.pager?.also {
                                // Marks the pager's current page right away instead of waiting for
                                // the next page change.
                                selectPage(it.currentItem)

                                // The listener is attached once and kept on later calls.
                                if (listener == null) {
                                    listener = pageIndicatorListener
                                }
                            }
                        }
                    }
                }
            }

            // When the pager already has its final size, its pages are laid out immediately so the
            // holders exist before the bars are wired; otherwise the same work is handed to a
            // layout-change listener along with the bundle.
            if (viewPager.isLaidOut && !viewPager.isLayoutRequested) {
                viewPager.layoutPagerChild()
                updateLayoutParams()
                setupSeekBars()
                // Same restore rule as the single-pane path: a saved color wins, otherwise the
                // model is read.
                bundle?.also {
                    selectedColor = it.getInt("KEY_SELECTED_COLOR_VALUE", 0)
                    updateHsbSeekBars()
                    updateRgbSeekBars()
                } ?: kotlin.run {
                    refreshSelection()
                }
            } else {
                viewPager.addOnLayoutChangeListener(ProfileLayoutListener(this, 2, viewPager, bundle))
            }
        }
    }

    fun setupSeekBars() {
        // Must run before any createGradientDrawable call below so the tracks get rounded corners.
        seekBarRadius = resources.getDimensionPixelSize(R.dimen.color_slider_seek_bar_radius).toFloat()

        // The hue track starts and ends with red, so both ends, 0° and 360°, show the same color.
        val hsbSeekBarColors: IntArray = intArrayOf(
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED
        )

        (createGradientDrawable(hsbSeekBarColors)).let { hsbGradientDrawable ->
            getHsbBinding()?.also {
                it.hueSeekBar.apply {
                    progressDrawable = hsbGradientDrawable
                    setOnSeekBarChangeListener(hsbSeekBarListener)
                }
                setupEditText(it.hueValue)
            }

            getHsbBinding()?.also {
                // No track is set here for saturation; setHsbProgress builds one whenever hue
                // changes, since its gradient depends on the hue.
                it.saturationSeekBar.apply {
                    setOnSeekBarChangeListener(hsbSeekBarListener)
                }
                setupEditText(it.saturationValue)
            }

            getHsbBinding()?.also {
                it.brightSeekBar.apply {
                    // Brightness track runs from black to white regardless of hue.
                    progressDrawable = createGradientDrawable(intArrayOf(Color.BLACK, Color.WHITE))
                    setOnSeekBarChangeListener(hsbSeekBarListener)
                }
                setupEditText(it.brightValue)
            }
        }

        getRgbBinding()?.also {
            val rootLayout = it.rootLayout
            // The RGB group is wired and shown only when viewType is 1 and hidden when it is 2;
            // for any other value its visibility is left as it is.
            if (viewType == 1) {
                getRgbBinding()?.also {
                    it.redSeekBar.let { seekBar ->
                        updateRgbTrackGradient(seekBar)
                        seekBar.setOnSeekBarChangeListener(rgbSeekBarListener)
                    }
                    setupEditText(it.redValue)

                    it.greenSeekBar.let { seekBar ->
                        updateRgbTrackGradient(seekBar)
                        seekBar.setOnSeekBarChangeListener(rgbSeekBarListener)
                    }
                    setupEditText(it.greenValue)

                    it.blueSeekBar.let { seekBar ->
                        updateRgbTrackGradient(seekBar)
                        seekBar.setOnSeekBarChangeListener(rgbSeekBarListener)
                    }
                    setupEditText(it.blueValue)
                }
                rootLayout.visibility = View.VISIBLE
            } else if (viewType == 2) {
                rootLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Builds a rounded left-to-right track; the inner stroke is added only while the fragment has
     * a context, otherwise the drawable has no border.
     */
    fun createGradientDrawable(colors: IntArray): GradientDrawable {
        return GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply {
            cornerRadius = seekBarRadius
            val context = context ?: return@apply
            val borderWidth = resources.getDimensionPixelSize(R.dimen.color_slider_seek_bar_inside_stroke)
            val borderColor = context.getColorStateList(R.color.color_wheel_indicator_shadow_color)
            setStroke(borderWidth, borderColor)
        }
    }

    /**
     * Sets the HSB bars and fields from selectedColor without publishing, since getInput is false.
     */
    fun updateHsbSeekBars() {
        getHsbBinding()?.also {
            FloatArray(3).also { hsv ->
                Color.colorToHSV(selectedColor, hsv)

                // Gray colors report hue 0, so when saturation rounds to 0 percent the model's
                // last hue is kept. Example: 0xFF808080 gives hsv [0, 0, 0.502], so hue comes from
                // the model and brightness shows round(50.2) = 50.
                val hue = if (Math.round(hsv[1] * 100) == 0) {
                    ColorSettingsModel.getInstance().hue
                } else {
                    hsv[0]
                }

                it.hueSeekBar.also { seekBar -> setHsbProgress(seekBar, Math.round(hue), true, false) }
                it.saturationSeekBar.also { seekBar -> setHsbProgress(seekBar, Math.round(hsv[1] * 100), true, false) }
                it.brightSeekBar.also { seekBar -> setHsbProgress(seekBar, Math.round(hsv[2] * 100), true, false) }
            }
        }
    }

    fun updateRgbSeekBars() {
        getRgbBinding()?.also {
            // The color passes through ColorUtils.toHexString and Color.parseColor before its
            // channels, each 0..255, are split out; this is display only, with getInput false.
            val rgbValue: Int = Color.parseColor(ColorUtils.toHexString(selectedColor, true))
            it.redSeekBar.also { seekBar -> setRgbProgress(seekBar, Color.red(rgbValue), true, false) }
            it.greenSeekBar.also { seekBar -> setRgbProgress(seekBar, Color.green(rgbValue), true, false) }
            it.blueSeekBar.also { seekBar -> setRgbProgress(seekBar, Color.blue(rgbValue), true, false) }
        }
    }

    /**
     * Every field shares the fragment's editor-action and focus listeners but gets its own text
     * watcher.
     */
    fun setupEditText(editText: EditText) {
        editText.apply {
            setOnEditorActionListener(editorActionListener)
            onFocusChangeListener = focusChangeListener
            addTextChangedListener(SwitchingTextWatcher(this, 8))
        }
    }

    /**
     * On two-pane layouts this is null until the adapter exists and its RGB holder is bound.
     */
    fun getRgbBinding(): ColorSliderRgbLayoutBinding? {
        return if (isTablet) {
            (pagerAdapter?.rgbHolder as ColorSliderViewHolder?)?.let {
                it.binding as ColorSliderRgbLayoutBinding?
            }
        } else {
            colorSliderBinding?.rgbBinding
        }
    }

    /**
     * Same lookup as getRgbBinding, for the HSB page.
     */
    fun getHsbBinding(): ColorSliderHsbLayoutBinding? {
        return if (isTablet) {
            (pagerAdapter?.hsbHolder as ColorSliderViewHolder?)?.let {
                it.binding as ColorSliderHsbLayoutBinding?
            }
        } else {
            colorSliderBinding?.hsbBinding
        }
    }

    /**
     * changeSeekBarProgress writes value into the bar; getInput rebuilds the color from hue,
     * saturation and brightness and publishes it. The field matching the bar is updated in every
     * case.
     */
    fun setHsbProgress(seekBar: SeekBar, value: Int, changeSeekBarProgress: Boolean, getInput: Boolean) {
        val hsbBinding = getHsbBinding() ?: return

        hsbBinding.apply {
            val hueSeekBar: SeekBar = hueSeekBar

            if (changeSeekBarProgress) {
                seekBar.progress = value
            }

            when (seekBar) {
                hueSeekBar -> {
                    // stateDescription exists only from API 30 on, so older devices skip it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        hueSeekBar.stateDescription = "$value\u00B0"
                    }

                    getHsbBinding()?.let {
                        it.hueValue.apply {
                            hue = value.toFloat()
                            // The hue is written to the model even when not publishing, which is
                            // what updateHsbSeekBars falls back to for gray colors.
                            ColorSettingsModel.getInstance().hue = hue
                            setText("$value\u00B0")
                            // Puts the caret before the unit sign, e.g. "120°" has length 4, so
                            // the caret goes to 3.
                            setSelection(text.length - 1)
                            // The hue thumb ring shows the pure hue at full saturation and
                            // brightness.
                            updateStroke(it.hueSeekBar, Color.HSVToColor(floatArrayOf(hue, 1f, 1f)))
                        }

                        getHsbBinding()?.let {
                            it.saturationSeekBar.apply {
                                // The saturation track runs from a fixed gray (V 0.79) to the pure
                                // hue, so it must be rebuilt on every hue change.
                                val mixedColors: IntArray = intArrayOf(Color.HSVToColor(floatArrayOf(0f, 0f, 0.79f)), Color.HSVToColor(floatArrayOf(hue, 1f, 1f)))
                                val newDrawable = createGradientDrawable(mixedColors)
                                val oldDrawable = progressDrawable
                                progressDrawable = newDrawable
                                if (oldDrawable != null) {
                                    // Copies the old bounds because a newly assigned drawable has
                                    // empty bounds until the next layout and would otherwise draw
                                    // nothing.
                                    newDrawable.bounds = oldDrawable.bounds
                                }
                                // The saturation ring uses the current saturation with the
                                // brightness cap from getMaxBrightnessHsv.
                                updateStroke(this, Color.HSVToColor(floatArrayOf(hue, saturation, getMaxBrightnessHsv()[2])))
                            }
                        }
                    }
                }

                saturationSeekBar -> {
                    getHsbBinding()?.let {
                        it.saturationValue.apply {
                            saturation = value.toFloat() / 100
                            setText("$value%")
                            setSelection(text.length - 1)
                            updateStroke(it.saturationSeekBar, Color.HSVToColor(floatArrayOf(hue, saturation, getMaxBrightnessHsv()[2])))
                        }
                    }
                }

                brightSeekBar -> {
                    getHsbBinding()?.let {
                        it.brightValue.apply {
                            brightness = value.toFloat() / 100
                            setText("$value%")
                            setSelection(text.length - 1)
                            val maxBrightness = getMaxBrightnessHsv()
                            // The brightness ring scales the capped value by the brightness
                            // fraction, e.g. brightness 0.5 gives half the cap's V.
                            updateStroke(it.brightSeekBar, Color.HSVToColor(floatArrayOf(maxBrightness[0], maxBrightness[1], brightness * maxBrightness[2])))
                        }
                    }
                }
            }

            // Uses the last values stored in the three fields, so the other two bars must already
            // reflect the color. Example: hue 0, saturation 1, brightness 1 gives 0xFFFF0000.
            if (getInput) {
                Color.HSVToColor(floatArrayOf(hue, saturation, brightness)).also {
                    selectedColor = it

                    // viewType 1 stores the color in the model and notifies the parent fragment
                    // through IndexCallback; viewType 2 hands it to propagateColor; any other
                    // value only changes selectedColor.
                    if (viewType == 1) {
                        presenter?.apply {
                            ColorSettingsModel.getInstance().color = it
                            ((target as ColorSliderFragment).parentFragment as IndexCallback?)?.notifyIndex(it)
                        }
                    } else if (viewType == 2) {
                        presenter?.apply {
                            (target as ColorSliderFragment).propagateColor(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Same contract as setHsbProgress, but the published color is read from the three bars'
     * progress rather than from stored fields.
     */
    fun setRgbProgress(seekBar: SeekBar, value: Int, changeSeekBarProgress: Boolean, getInput: Boolean) {
        if (changeSeekBarProgress) {
            seekBar.progress = value
            // The accessibility description is refreshed only when the progress is actually
            // written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                seekBar.stateDescription = "${value}"
            }
        }

        getRgbBinding()?.also { rgbLayout ->
            rgbLayout.apply {
                val blueValue: EditText = blueValue
                val greenValue: EditText = greenValue
                val redValue: EditText = redValue
                val blueSeekBar: SeekBar = blueSeekBar
                val greenSeekBar: SeekBar = greenSeekBar
                val redSeekBar: SeekBar = redSeekBar

                when (seekBar) {
                    redSeekBar -> redValue.apply {
                        setText("$value")
                        // For plain numbers the caret goes after the last digit, since there is no
                        // unit sign.
                        setSelection(text.length)
                    }

                    greenSeekBar -> greenValue.apply {
                        setText("$value")
                        setSelection(text.length)
                    }

                    blueSeekBar -> blueValue.apply {
                        setText("$value")
                        setSelection(text.length)
                    }
                }

                if (getInput) {
                    // Reads all three bars, so a bar that has not yet been set contributes its old
                    // progress.
                    Color.rgb(redSeekBar.progress, greenSeekBar.progress, blueSeekBar.progress).also {
                        selectedColor = it

                        if (viewType == 1) {
                            presenter?.apply {
                                ColorSettingsModel.getInstance().color = it
                                ((target as ColorSliderFragment).parentFragment as IndexCallback?)?.notifyIndex(it)
                            }
                        } else if (viewType == 2) {
                            presenter?.apply {
                                (target as ColorSliderFragment).propagateColor(it)
                            }
                        }
                    }
                }

                when {
                    redSeekBar == seekBar -> {
                        // Each channel's ring shows that channel alone, e.g. red value 200 gives
                        // rgb(200, 0, 0).
                        updateStroke(seekBar, Color.rgb(value, 0, 0))
                    }

                    greenSeekBar == seekBar -> {
                        updateStroke(seekBar, Color.rgb(0, value, 0))
                    }

                    blueSeekBar == seekBar -> {
                        updateStroke(seekBar, Color.rgb(0, 0, value))
                    }

                    else -> {
                        // A bar from outside the group gets stroke color 0, which is fully
                        // transparent.
                        updateStroke(seekBar, 0)
                    }
                }
            }
        }
    }

    /**
     * Gives a channel bar a black-to-full-channel track. Example: for the green bar isRed is false
     * and isGreen true, so the track runs from black to rgb(0, 255, 0); a bar outside the group
     * gets black to black.
     */
    fun updateRgbTrackGradient(seekBar: SeekBar) {
        getRgbBinding()?.also {
            val isRed = it.redSeekBar == seekBar
            val isGreen = !isRed && it.greenSeekBar == seekBar
            val isBlue = !isRed && !isGreen && it.blueSeekBar == seekBar
            val red = if (isRed) 255 else 0
            val green = if (isGreen) 255 else 0
            val blue = if (isBlue) 255 else 0

            seekBar.progressDrawable = createGradientDrawable(
                intArrayOf(
                    Color.rgb(0, 0, 0),
                    Color.rgb(red, green, blue),
                ),
            )

            // The initial thumb ring matches the track's bright end.
            val thumbStrokeColor = Color.rgb(red, green, blue)
            updateStroke(seekBar, thumbStrokeColor)
        }
    }

    /**
     * Applies text typed into a field: finds the matching bar, clamps the value, publishes it,
     * re-syncs the other group, and rewrites the field in normalized form. It returns early unless
     * both groups are bound, even when only one is edited.
     */
    fun onEditTextDone(view: TextView) {
        val hsbLayout = getHsbBinding() ?: return
        val hueSeekBar: SeekBar = hsbLayout.hueSeekBar
        val rgbLayout = getRgbBinding() ?: return

        val seekBar: SeekBar? = rgbLayout.let { rgb ->
            hsbLayout.let { hsb ->
                when (view) {
                    hsb.hueValue -> hsb.hueSeekBar
                    hsb.saturationValue -> hsb.saturationSeekBar
                    hsb.brightValue -> hsb.brightSeekBar
                    rgb.redValue -> rgb.redSeekBar
                    rgb.greenValue -> rgb.greenSeekBar
                    rgb.blueValue -> rgb.blueSeekBar
                    else -> null
                }
            }
        }

        seekBar?.let {
            val hsb = hsbLayout
            val text = if (it == hueSeekBar || it == hsb.saturationSeekBar || it == hsb.brightSeekBar) {
                // Hue is limited to 360 and saturation and brightness to 100. Example: "400°" in
                // the hue field strips to 400, clamps to 360, and the field is rewritten as
                // "360°".
                val value = parseClampedValue(if (it == hueSeekBar) 360 else 100, view.text.toString())
                setHsbProgress(it, value, true, true)
                // After an HSB edit the RGB bars follow the new selectedColor; the RGB branch
                // below does the reverse.
                updateRgbSeekBars()
                "$value${if (it == hueSeekBar) '\u00B0' else '%'}"
            } else {
                val value = parseClampedValue(255, view.text.toString())
                setRgbProgress(it, value, true, true)
                updateHsbSeekBars()
                "$value"
            }
            view.text = text
        }
    }

    companion object {
        /**
         * Returns 0 for text that isn't an integer, such as "" or "abc", and limits the result to
         * 0..max. Example: "-5" gives 0, and "150%" with max 100 gives 100.
         */
        fun parseClampedValue(max: Int, text: String): Int {
            val parsedValue = try {
                stripUnitSuffix(text).toInt()
            } catch (e: NumberFormatException) {
                0
            }
            return when {
                parsedValue < 0 -> 0
                parsedValue <= max -> parsedValue
                else -> max
            }
        }

        /**
         * Removes at most one trailing % or ° sign, so "50%%" becomes "50%" and then fails to
         * parse in parseClampedValue, giving 0. Empty text is returned unchanged.
         */
        fun stripUnitSuffix(value: String): String {
            return if (value.length <= 0) {
                value
            } else {
                val lastCharacter = value[value.length - 1]
                if (lastCharacter == '%' || lastCharacter == '°') {
                    value.substring(0, value.length - 1)
                } else {
                    value
                }
            }
        }

        /**
         * Builds a new array from the color resource on every call; index 2 (V) is the brightness
         * cap applied to the thumb rings.
         */
        fun getMaxBrightnessHsv(): FloatArray {
            val brightHsv = FloatArray(3)
            Color.colorToHSV(CommonUtils.getInstance().getColor(R.color.color_slider_max_bright_of_scrubber), brightHsv)
            return brightHsv
        }

        // Recolors the ring of the seek bar thumb
        fun updateStroke(seekBar: SeekBar, color: Int) {
            (seekBar.thumb as? InsetDrawable)?.let {
                // Only a thumb that is an InsetDrawable wrapping a GradientDrawable is changed;
                // any other thumb is left as it is.
                val drawable = it.drawable
                if (drawable is GradientDrawable) {
                    // The stroke width is 3 pixels, not a dimension resource, so it does not scale
                    // with screen density.
                    drawable.setStroke(3, color)
                    seekBar.thumb = it
                }
            }
        }

        // Measures and lays out the pager's inner RecyclerView to the pager's current size
        fun ViewPager2.layoutPagerChild() {
            (getChildAt(0) as? RecyclerView)?.also {
                // Only child 0, and only if it is a RecyclerView, is measured with EXACTLY specs
                // at the pager's own size; this layout pass creates the page holders that
                // getHsbBinding and getRgbBinding read.
                val recyclerViewWidthSpec =
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                val recyclerViewHeightSpec =
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                it.measure(recyclerViewWidthSpec, recyclerViewHeightSpec)
                // Places the child at the pager's origin so it fills the pager exactly.
                it.layout(0, 0, width, height)
            }
        }
    }
}
