package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.web.SignInManager
import app.belvenia.BrushCategoryFragment
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.Utility
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushViewDelegate
import app.shared.state.DrawingStateHolder
import app.navigation.ActionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import com.sec.penup.ui.setup.SamsungAccountConsumer
import java.util.Optional
import com.sec.penup.ui.setup.OnboardingAgreementFragment
import com.sec.penup.ui.setup.ChildAccountNoticeDialog

// One callback object for many call sites; kind selects which work it performs
class BrushResultWrapper(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : io.reactivex.ObservableOnSubscribe<Any?>,
    io.reactivex.functions.Consumer<Any?> {
    /**
     * Sets kind to 4 and keeps only the tool type; the manager argument is not stored, because the
     * kind-4 branch of accept reads the selection through a static call.
     */
    constructor(extraInfoItem: io.reactivex.ObservableEmitter<Any?>, item: BrushCache, toolType: ProDrawingConstants.TOOL_TYPE) : this(4, extraInfoItem, toolType)

    override fun subscribe(extraInfoItem: io.reactivex.ObservableEmitter<Any?>) {
        when (kind) {
            1 -> {
                val item = first as BrushItemData
                val repository = second as BrushDbModel
                val categoryName = item.category
                // With no category name, nothing is queued and the callback is never invoked.
                if (categoryName != null) {
                    val dbHelper = repository.brushDao
                    val observable = io.reactivex.Observable.fromCallable { dbHelper.queryBrushes(categoryName, false) }
                    val callback = androidx.compose.foundation.IndexedDispatchFunction1(repository, 24, item, extraInfoItem)
                    observable.subscribe { callback.invoke(it) }
                }
            }

            // Kind 2 dropped: no caller selects it (its category source stands nowhere).

            else -> {
                val manager = first as BrushCache
                val toolType = second as ProDrawingConstants.TOOL_TYPE
                // The result of this query is delivered to a new kind-4 wrapper, which reports the
                // selected category name for this tool type.
                io.reactivex.Observable.create(BelveNiaCallback(manager, false))
                    .subscribe(BrushResultWrapper(extraInfoItem, manager, toolType))
            }
        }
    }

    override fun accept(o: Any?) {
        when (kind) {
            4 -> {
                val data = first as io.reactivex.ObservableEmitter<Any?>
                val toolType = second as ProDrawingConstants.TOOL_TYPE
                data.onNext(BrushCache.resolveToolName(toolType))
            }

            // Kind 5 dropped: no caller selects it (BrushSettingsActivity has no applyBrushItem).

            6 -> {
                val handler = first as androidx.profileinstaller.BrushEditState
                val intent = second as Intent?
                val brushItem = o as BrushItem?
                if (brushItem != null) {
                    val brushSettingsController = DrawingStateHolder.getInstance()
                    brushSettingsController.brush.value = brushItem.copy()

                    val newBrushSettingsController = DrawingStateHolder.getInstance()
                    newBrushSettingsController.paintingHelper =
                        BrushConfiguration(
                            brushItem.brushInfo,
                            brushItem.attributeInfo,
                            brushItem.secondaryAttributeInfo,
                            brushItem.isCustom,
                        )

                    (handler.b as MutableStateFlow<BrushItem>).value = brushItem.copy()
                    // This is read back from the flow right after emitting, so it holds a copy of
                    // what the flow now contains.
                    handler.c = (handler.b as MutableStateFlow<BrushItem>).value.copy()
                    BrushCache.getInstance()
                    val serializableExtra = intent?.getSerializableExtra("tool_type")
                    // A missing extra, or one that is not a tool type, falls back to BRUSH.
                    val toolType = serializableExtra as? ProDrawingConstants.TOOL_TYPE
                    BrushCache.selectBrush(toolType ?: ProDrawingConstants.TOOL_TYPE.BRUSH, brushItem)
                    val state = BrushCategoryRegistry.getCategoryForTool(toolType ?: ProDrawingConstants.TOOL_TYPE.BRUSH)
                    // While Favorites is selected, applying a brush that is not in it switches the
                    // selection to that brush's own category.
                    if ("Favorites" == state.name && !state.isFavorite(brushItem)) {
                        state.name = brushItem.categoryName
                    }
                }
            }

            // Kind 9 dropped: no caller selects it (ActivityRequestHelper stands nowhere).

            10 -> {
                val viewModel = first as ProDrawingPresenterImpl
                val toolType = second as ProDrawingConstants.TOOL_TYPE
                val brushAttribute = o as BrushConfiguration
                viewModel.presenterContext.model.applyBrushConfig(brushAttribute, toolType)
            }

            // Kind 11 dropped: it stands as BrushModelConsumer kind 11 (SpenProDrawingActivity's caller).

            12 -> {
                val presenter = first as BrushViewDelegate
                val toolType = second as ProDrawingConstants.TOOL_TYPE
                val contract = presenter.presenter
                // Without a contract, no brush attribute is loaded, but the category is still
                // shown below.
                if (contract != null) {
                    val toolPresenter = contract as ProDrawingPresenterImpl
                    io.reactivex.Observable.fromCallable { BrushConfigStore.getBrushConfiguration(toolType) }
                        .subscribe(BrushResultWrapper(10, toolPresenter, toolType))
                }
                // Throws IllegalStateException if the result is null, and this happens after the
                // attribute load has already been started.
                val path = checkNotNull(o as String?)
                // The category list (BrushCategoryFragment) shows the tool's current category.
                presenter.presetListener?.scrollToCurrentCategory(false)
            }

            // Kinds 13 and 14 dropped: they stand as BrushModelConsumer kinds 13/14 (SpenProDrawingActivity's callers).

            16 -> {
                val accountManager = first as SignInManager
                val fragment = second as OnboardingAgreementFragment
                val b = o as Boolean
                // Guest data is moved only when the result is true and the user is signed in; the
                // guest id is cleared afterwards, so the check below then shows the default
                // agreement.
                if (b && accountManager.hasAccountInfo()) {
                    val context = CommonUtils.getApplication().applicationContext
                    DraftManager.moveDraftsToArtist(context, accountManager.getAccountId())
                    PreferenceRegistry.accountPreferences.remove("key_guest_id")
                }

                // This fragment's view holder shows the agreement for the sign-in state (as onResume).
                fragment.viewHolder?.showAgreementView(SamsungAccountUtils.hasAccountInfoOnDeviceFromPrefToRestore(), b)
                // This reads the guest id after the clearing above, so the order of these steps
                // decides which agreement is shown.
                if (SignInManager.getInstance(fragment.activity).hasGuestId()) {
                    fragment.requestRequiredAgreements()
                } else {
                    fragment.requestLatestAgreements()
                }
            }

            17 -> {
                val fragment = first as OnboardingAgreementFragment
                val saveInstanceState = second as Bundle?
                val js = o as Boolean
                val agreementHelper = fragment.getDialogHelper()
                val hasGuestId =
                    if (saveInstanceState != null) {
                        saveInstanceState.getBoolean("KEY_HAS_GUEST_ID_WHEN_FRAGMENT_IS_CREATED")
                    } else {
                        SignInManager.getInstance(CommonUtils.getApplication().applicationContext).hasGuestId()
                    }
                agreementHelper.hasGuestIdOnCreate = hasGuestId

                // This version's view holder (OnboardingAgreementView) lays itself out; only its
                // agreement view follows the account state, as onResume sets it.
                fragment.viewHolder?.showAgreementView(SamsungAccountUtils.hasAccountInfoOnDeviceFromPrefToRestore(), js)
                // For child accounts the notice dialog is shown while its preference is true,
                // which is the default when unset; otherwise the step its continue button runs
                // (SamsungAccountConsumer kind 1) runs directly.
                if (SignInManager.getInstance(fragment.activity).isChild()) {
                    if (PreferenceRegistry.settingPreferences.prefs
                            .getBoolean("KEY_SHOW_ONBOARDING_CHILD_ACCOUNT_NOTICE", true)
                    ) {
                        val activity = fragment.activity
                        val dialog = ChildAccountNoticeDialog(0)
                        dialog.callerFragment = fragment
                        kotlin.reflect.ScreenHelpers.showDialog(activity, dialog)
                    } else {
                        Optional.ofNullable(fragment.activity).ifPresent(SamsungAccountConsumer(fragment, 1))
                    }
                }
            }

            else -> {
                val fragmentRef = first as ActionHandler
                val toolType = second as ProDrawingConstants.TOOL_TYPE
                val list = o as List<*>?
                val fragment = fragmentRef.primary as BrushCategoryFragment
                // A null list leaves the stored categories and the container visibility as they
                // were, and an empty list hides the container; in both cases the selected category
                // is refreshed below.
                if (list != null) {
                    BrushCache.setCategories(list as List<BrushItemData>)
                    val binding = fragment.binding
                    if (binding != null) {
                        val container = binding.rootLayout
                        if (container != null) {
                            container.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                        }
                    }
                }
                BrushCache.getInstance()
                val categoryName = BrushCache.resolveToolName(toolType)
                fragment.adapter?.let { it.selectCategory(it.indexOfCategory(categoryName), false) }
            }
        }
    }

    // Dropped, no caller builds this wrapper for them and their types stand nowhere: the colour wheel's
    // index listener, the category-row update source, the post editor's soft-input action, the codec
    // score (package-private in media3), the media-metrics load event, the ML model download callback
    // and the palette popup menu.
}

/** The wrapper under the name its source callers build it by (BrushCache, BrushCategoryFragment, BelveNiaConsumer ...). */
typealias TaskDispatcher = BrushResultWrapper
