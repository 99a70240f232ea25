package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.web.SignInManager
import app.belvenia.BrushCategoryFragment
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsController
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.Utility
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.collection.ConsumerWrapper
import com.sec.penup.ui.common.agreement.AgreementPreferences
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsActivity
import com.sec.penup.ui.drawing.activity.pelsatia.common.ActivityRequestHelper
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushAttribute
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingToolView
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ToolPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.ToolViewController
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import com.sec.penup.ui.halloffame.RxSources
import com.sec.penup.ui.setup.SamsungAccountConsumer
import java.util.Optional
import com.sec.penup.ui.setup.OnboardingAgreementFragment
import com.sec.penup.ui.setup.ChildAccountNoticeDialog
import kotlinx.coroutines.flow.p2
import reference.FragmentRef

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
    constructor(extraInfoItem: io.reactivex.ObservableEmitter<Any?>, item: BrushPreferenceManager, toolType: ProDrawingConstants.TOOL_TYPE) : this(4, extraInfoItem, toolType)

    override fun subscribe(extraInfoItem: io.reactivex.ObservableEmitter<Any?>) {
        when (kind) {
            1 -> {
                val item = first as BrushItemData
                val repository = second as BrushCategoryRepository
                val categoryName = item.categoryName
                // With no category name, nothing is queued and the callback is never invoked.
                if (categoryName != null) {
                    val dbHelper = repository.dbHelper
                    val source = BrushDbSource(dbHelper, categoryName, 0)
                    val observable = io.reactivex.internal.operators.observable.e(source)
                    val callback = androidx.compose.foundation.b_2(repository, 24, item, extraInfoItem)
                    observable.c(ConsumerWrapper(callback, 25))
                }
            }

            2 -> {
                val repository = first as BrushCategoryRepository
                val categoryName = second as String
                val dbHelper = repository.dbHelper
                val source = BrushDbSource(dbHelper, categoryName, 2)
                val observable = io.reactivex.internal.operators.observable.e(source)
                val callback = CallbackAdapter(extraInfoItem, 5)
                val observer = observable.d(ConsumerAdapter(callback, 0), io.reactivex.internal.functions.c_2.d)
                // The subscription is added to the repository's disposables, so disposing them
                // cancels this query.
                repository.disposables.add(observer)
            }

            else -> {
                val manager = first as BrushPreferenceManager
                val toolType = second as ProDrawingConstants.TOOL_TYPE
                // The result of this query is delivered to a new kind-4 wrapper, which reports the
                // selected category name for this tool type.
                RxSources.observe(BrushCategoryListSource(manager, false))
                    .r(BrushResultWrapper(extraInfoItem, manager, toolType))
            }
        }
    }

    override fun accept(o: Any?) {
        when (kind) {
            4 -> {
                val data = first as io.reactivex.ObservableEmitter<Any?>
                val toolType = second as ProDrawingConstants.TOOL_TYPE
                data.onNext(BrushPreferenceManager.getSelectedCategoryName(toolType))
            }

            // Kind 5 dropped: no caller selects it (BrushSettingsActivity has no applyBrushItem).

            6 -> {
                val handler = first as androidx.profileinstaller.a_2
                val intent = second as Intent?
                val brushItem = o as BrushItem?
                if (brushItem != null) {
                    val brushSettingsController = BrushSettingsController.holder
                    brushSettingsController.getInstance().brushFlow.j(brushItem.copy())

                    val newBrushSettingsController = brushSettingsController.getInstance()
                    newBrushSettingsController.brushAttribute =
                        BrushAttribute(
                            brushItem.brushInfo,
                            brushItem.attributeInfo,
                            brushItem.secondaryAttributeInfo,
                            brushItem.isCustom,
                        )

                    (handler.b as p2).j(brushItem.copy())
                    // This is read back from the flow right after emitting, so it holds a copy of
                    // what the flow now contains.
                    handler.c = ((handler.b as p2).value as BrushItem).copy()
                    BrushPreferenceManager.holder.getInstance()
                    val serializableExtra = intent?.getSerializableExtra("tool_type")
                    // A missing extra, or one that is not a tool type, falls back to BRUSH.
                    val toolType = serializableExtra as? ProDrawingConstants.TOOL_TYPE
                    BrushPreferenceManager.setSelectedBrush(toolType ?: ProDrawingConstants.TOOL_TYPE.BRUSH, brushItem)
                    val state = BrushCategoryStore.from(BrushCategoryList.sharedState)
                    // While Favorites is selected, applying a brush that is not in it switches the
                    // selection to that brush's own category.
                    if ("Favorites" == state.selectedCategory && !state.contains(brushItem)) {
                        state.selectedCategory = brushItem.categoryName
                    }
                }
            }

            // Kind 9 dropped: no caller selects it (ActivityRequestHelper stands nowhere).

            10 -> {
                val viewModel = first as ToolPresenter
                val toolType = second as ProDrawingConstants.TOOL_TYPE
                val brushAttribute = o as BrushAttribute
                viewModel.applyBrushAttribute(brushAttribute, toolType)
                (viewModel.view as DrawingToolView).state.brushChanged.set(true)
            }

            // Kind 11 dropped: it stands as BrushModelConsumer kind 11 (SpenProDrawingActivity's caller).

            12 -> {
                val presenter = first as ToolViewController
                val toolType = second as ProDrawingConstants.TOOL_TYPE
                val contract = presenter.contract
                // Without a contract, no brush attribute is loaded, but the category is still
                // shown below.
                if (contract != null) {
                    val toolPresenter = (contract as ProDrawingPresenter).toolPresenter
                    val manager = BrushPreferenceManager.holder.getInstance()
                    RxSources.observe(BrushAttributeSource(manager, toolType))
                        .r(BrushResultWrapper(10, toolPresenter, toolType))
                }
                // Throws IllegalStateException if the result is null, and this happens after the
                // attribute load has already been started.
                val path = checkNotNull(o as String?)
                presenter.categoryView?.showCategory(path, false)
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
                        kotlin.reflect.v_2.D0(activity, dialog)
                    } else {
                        Optional.ofNullable(fragment.activity).ifPresent(SamsungAccountConsumer(fragment, 1))
                    }
                }
            }

            else -> {
                val fragmentRef = first as FragmentRef
                val toolType = second as ProDrawingConstants.TOOL_TYPE
                val list = o as List<*>?
                val fragment = fragmentRef.target as BrushCategoryFragment
                // A null list leaves the stored categories and the container visibility as they
                // were, and an empty list hides the container; in both cases the selected category
                // is refreshed below.
                if (list != null) {
                    BrushCategoryList.setCategories(list)
                    val binding = fragment.binding
                    if (binding != null) {
                        val container = binding.categoryContainer
                        if (container != null) {
                            container.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                        }
                    }
                }
                BrushPreferenceManager.holder.getInstance()
                val categoryName = BrushPreferenceManager.getSelectedCategoryName(toolType)
                fragment.adapter?.setSelectedCategory(categoryName)
            }
        }
    }

    // Dropped, no caller builds this wrapper for them and their types stand nowhere: the colour wheel's
    // index listener, the category-row update source, the post editor's soft-input action, the codec
    // score (package-private in media3), the media-metrics load event, the ML model download callback
    // and the palette popup menu.
}
