/*
 * Hosts the brush settings Compose screen and sends every way of leaving it through
 * handleBackNavigation: the system back callback, the screen's own back action and a touch outside
 * the window. handleBackNavigation publishes the pending edits and reads the current BrushItem.
 * Once BrushDbModel's observable for that item emits, it saves the item's category to BrushCache
 * and only then runs the base back handling. onDestroy disposes the shared BrushDbModel
 * subscriptions and unregisters the back callback under the same condition that registered it.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.res.colorResource
import com.samsung.android.sdk.pen.Spen
import com.sec.penup.R
import com.sec.penup.common.tools.LogUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.VersionUtil
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import kotlinx.coroutines.flow.MutableStateFlow
import app.shared.state.DrawingStateHolder
import app.ui.components.ComposeWidgets

class BrushSettingsActivity : BaseActivity() {

    private val viewModel by viewModels<BrushSettingsViewModel>()

    /**
     * Built on first use inside setContent, so the controller and the view model share one
     * brushData object.
     */
    private val screen = lazy { BrushSettingsController(viewModel.brushData, viewModel) }

    /**
     * Lazy so that setupBackPressHandler registers and onDestroy unregisters the same callback
     * instance; a new instance would leave the registered one attached.
     */
    private val backCallback = lazy { OnBackInvokedCallback { handleBackNavigation() } }

    override fun isChallengeScreen() = true

    override fun isArtworkDetail() = true

    override fun handleBackNavigation() {
        viewModel.brushData.publishEdits()
        // Edits are published first, so the value read here includes them. The cast throws if b is
        // not a MutableStateFlow.
        val brushItem = (viewModel.brushData.b as MutableStateFlow<BrushItem>).value
        DrawingStateHolder.getInstance()
        val db = BrushDbModel.instance
        // The base back handling runs only inside this subscription, so the screen stays open
        // until observeBrush emits.
        db.observeBrush(brushItem)
            .subscribe { saveCategoryAndApply(brushItem) }
    }

    override fun setupBackPressHandler() {
        // The dispatcher is used only on Android 16 or later outside pop-over mode; every other
        // case keeps the base handler.
        if (VersionUtil.isAndroid16OrLater() && !UiUtils.isPopOverMode(this)) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback.value)
        } else {
            super.setupBackPressHandler()
        }
    }

    private fun saveCategoryAndApply(brushItem: BrushItem) {
        val category = brushItem.categoryName
        BrushCache.getInstance().saveCategory(category)
        super.handleBackNavigation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(if (UiUtils.isPopOverMode(this)) R.style.BaseTheme_AppTheme_BrushSettingsActivity else R.style.BaseTheme)
        if (UiUtils.isSupportedDevice()) {
            UiUtils.hideSystemUi(window)
        }

        Spen().initialize(this)

        setContent {
            // The project's theme. The sliders take their thumb (onPrimary) and tracks (surface) from the material
            // colours: the app's slider thumb colour and the settings' light grey, which show on the white sheet.
            ComposeWidgets.ContentSurface {
                MaterialTheme(
                    MaterialTheme.colorScheme.copy(
                        onPrimary = colorResource(R.color.winset_slider_thumb_color),
                        surface = colorResource(R.color.brush_settings_minus_plus_bg_color),
                    ),
                ) {
                    // A deleted brush closes the screen without saving it back.
                    screen.value.Screen(intent, { handleBackNavigation() }, { finish() })
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The preview renderer, the task runner and the repository DAO of the other screen version
        // (previewState.release, taskRunner.executor.shutdownNow, repository.brushDao.deleteAll) stand
        // nowhere here.
        DrawingStateHolder.getInstance()
        // The holder instance is cleared only when the activity is finishing, so a recreation
        // keeps it. The BrushDbModel cache is cleared in both cases.
        val finishing = isFinishing
        val db = BrushDbModel.instance
        // The reference is taken before the cache is cleared, so the old model's subscriptions,
        // including any from handleBackNavigation, are still disposed.
        BrushDbModel.cachedInstance = null
        db.compositeDisposable.dispose()
        if (finishing) {
            DrawingStateHolder.instance = null
        }
        if (VersionUtil.isAndroid16OrLater() && !UiUtils.isPopOverMode(this)) {
            onBackInvokedDispatcher.unregisterOnBackInvokedCallback(backCallback.value)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The decor view is refreshed both after a configuration change and whenever the window
        // regains focus.
        postDecorViewUpdate(this, window)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            postDecorViewUpdate(this, window)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every throwable is caught here. Linkage errors and exceptions are logged, and the result
        // is null in every failure case.
        val isTouchOutside = runCatching { UiUtils.isTouchOutside(this, event) }.getOrElse { e ->
            if (e is NoSuchMethodError || e is NoSuchFieldError || e is NoClassDefFoundError || e is Exception) {
                LogUtils.error(UiUtils.TAG, e)
            }
            null
        }
        // Only true triggers back navigation; false and null fall through, and the event still
        // reaches the base handler.
        when (isTouchOutside) {
            true -> handleBackNavigation()
            else -> {}
        }
        return super.onTouchEvent(event)
    }
}
