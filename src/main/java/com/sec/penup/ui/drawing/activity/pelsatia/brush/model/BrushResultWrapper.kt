package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.media3.common.util.ListenerSet
import app.web.SignInManager
import app.belvenia.BrushCategoryFragment
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsController
import color.ColorChangeListener
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.sec.penup.R
import com.sec.penup.account.TextBuilder
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import app.util3.PreferenceStores
import com.sec.penup.common.tools.Utility
import com.sec.penup.controller.request.db.GuestDataRequest
import com.sec.penup.databinding.ColorWheelFragmentLayoutBinding
import com.sec.penup.internal.tool.EmitterConsumer
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.collection.ConsumerWrapper
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.agreement.AgreementPreferences
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.BaseColorFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteDeleteAlertDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteDuplicateAlertDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteMenuHandler
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteRenameAlertDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorWheelFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.OnColorIndexSelectedListener
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PaletteConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.common.ActivityRequestHelper
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushAttribute
import com.sec.penup.ui.drawing.activity.pelsatia.common.SaveImageHelper
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingToolView
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ToolPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.DraftLoadHandler
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.ToolPopupInfo
import com.sec.penup.ui.drawing.activity.pelsatia.view.ToolViewController
import com.sec.penup.ui.drawing.activity.saveasimage.SaveAsImageActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import com.sec.penup.ui.halloffame.RxSources
import com.sec.penup.ui.main.ResultCallback
import com.sec.penup.ui.post.DescriptionEditView
import com.sec.penup.ui.post.PostEditFragment
import com.sec.penup.ui.setup.AgreementConsumer
import com.sec.penup.ui.setup.OnboardingAgreementFragment
import com.sec.penup.ui.setup.ChildAccountNoticeDialog
import com.sec.penup.winset.WinsetListener
import imagecache.SaveImageCache
import kotlinx.coroutines.flow.p2
import loader.ResultAction
import loader.ResultLoader
import popup.PopupManager
import reference.FragmentRef
import java.io.File
import java.util.Optional
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

// One callback object for many call sites; kind selects which work it performs
class BrushResultWrapper(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : io.reactivex.ObservableOnSubscribe<Any?>,
    ResultLoader,
    ResultAction,
    PopupMenu.OnMenuItemClickListener,
    OnColorIndexSelectedListener,
    WinsetListener,
    io.reactivex.functions.Consumer<Any?>,
    FileDownloadTask.Callback,
    ListenerSet.Event<Any?> {
    /**
     * Sets kind to 4 and keeps only the tool type; the manager argument is not stored, because the
     * kind-4 branch of accept reads the selection through a static call.
     */
    constructor(extraInfoItem: ResultCallback, item: BrushPreferenceManager, toolType: ProDrawingConstants.TOOL_TYPE) : this(4, extraInfoItem, toolType)

    override fun dispatch(extraInfoItem: ResultCallback) {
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
                val data = first as ResultCallback
                val toolType = second as ProDrawingConstants.TOOL_TYPE
                data.onResult(BrushPreferenceManager.getSelectedCategoryName(toolType))
            }

            5 -> {
                val brushItem = first as BrushItem
                val activity = second as BrushSettingsActivity
                BrushSettingsActivity.applyBrushItem(brushItem, activity)
            }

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

            9 -> {
                val viewModel = first as ActivityRequestHelper
                val activity = second as BaseActivity
                // True requests code 2 on the helper; false closes the activity.
                if (o as Boolean) {
                    viewModel.of(activity).request(2)
                } else {
                    activity.finish()
                }
            }

            10 -> {
                val viewModel = first as ToolPresenter
                val toolType = second as ProDrawingConstants.TOOL_TYPE
                val brushAttribute = o as BrushAttribute
                viewModel.applyBrushAttribute(brushAttribute, toolType)
                (viewModel.view as DrawingToolView).state.brushChanged.set(true)
            }

            11 -> {
                val item = first as DraftItem?
                val mvvmModel = second as DraftLoadHandler
                // A draft is loaded only when the result is false and there is a draft item.
                if (!(o as Boolean) && item != null) {
                    (mvvmModel.presenter as ProDrawingPresenter).loadDraft(item)
                }
            }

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

            13 -> {
                val popup = first as SpenProDrawingActivity
                val model = second as ToolPopupInfo
                // The popup is dismissed only when the result is false.
                if (!(o as Boolean)) {
                    PopupManager.get(popup, model.tag).dismiss(true, null)
                }
            }

            14 -> {
                val activity = first as SpenProDrawingActivity
                val saveAsImageManager = second as SaveImageHelper
                val optionalBitmap = o as Optional<*>
                val bitmap = optionalBitmap.orElse(null) as Bitmap?
                if (bitmap == null) {
                    Utility.showToast(
                        activity,
                        0,
                        activity.getString(R.string.could_not_save_the_image),
                    )
                } else {
                    val config = bitmap.config
                    // The bitmap is compared with a fresh bitmap of the same size and config, so
                    // an image with no drawn pixels shows "no content". A null config makes sameAs
                    // receive null, which is false, so saving goes ahead.
                    if (bitmap.sameAs(
                            if (config != null) Bitmap.createBitmap(bitmap.width, bitmap.height, config) else null,
                        )
                    ) {
                        Utility.showSnackbar(
                            activity,
                            activity.getString(R.string.no_content_to_save),
                            -1,
                        )
                    } else {
                        // The shared cache is cleared and then refilled before launch, so the save
                        // screen finds this bitmap and no earlier one.
                        SaveImageCache.holder.clear()
                        SaveImageCache.bitmap = bitmap
                        val hostActivity = saveAsImageManager.getHostActivity()
                        if (hostActivity != null) {
                            val saveAsImageIntent =
                                Intent(saveAsImageManager.getHostActivity(), SaveAsImageActivity::class.java)
                            // SINGLE_TOP stops a second save screen from stacking if one is
                            // already on top.
                            saveAsImageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            hostActivity.launchActivityForResult(saveAsImageIntent, 6009, false)
                        }
                    }
                }
            }

            16 -> {
                val accountManager = first as SignInManager
                val fragment = second as OnboardingAgreementFragment
                val b = o as Boolean
                // Guest data is moved only when the result is true and the user is signed in; the
                // guest id is cleared afterwards, so the check below then shows the default
                // agreement.
                if (b && accountManager.hasAccountInfo()) {
                    val context = CommonUtils.getApplication().applicationContext
                    GuestDataRequest.updateGuestData(context, accountManager.getAccountId(), "guest")
                    PreferenceRegistry.accountPreferences.remove("key_guest_id")
                }

                val agreementCheckBoxHandler = fragment.viewHelper
                if (agreementCheckBoxHandler != null) {
                    agreementCheckBoxHandler.onGuestStateChanged(b)
                    agreementCheckBoxHandler.updateRequiredState(AgreementPreferences.isAgreed())
                    agreementCheckBoxHandler.updateButtons(fragment, AgreementPreferences.isAgreed())
                }
                // This reads the guest id after the clearing above, so the order of these steps
                // decides which agreement is shown.
                if (SignInManager.getInstance(fragment.activity).hasGuestId()) {
                    fragment.showGuestAgreement()
                } else {
                    fragment.showDefaultAgreement()
                }
            }

            17 -> {
                val fragment = first as OnboardingAgreementFragment
                val saveInstanceState = second as Bundle?
                val js = o as Boolean
                fragment.hasGuestAccount = js
                val agreementHelper = fragment.getDialogHelper()
                val hasGuestId =
                    if (saveInstanceState != null) {
                        saveInstanceState.getBoolean("KEY_HAS_GUEST_ID_WHEN_FRAGMENT_IS_CREATED")
                    } else {
                        SignInManager.getInstance(CommonUtils.getApplication().applicationContext).hasGuestId()
                    }
                agreementHelper.hasGuestIdOnCreate = hasGuestId

                val agreementCheckBoxHandler = fragment.viewHelper
                if (agreementCheckBoxHandler != null) {
                    val binding = agreementCheckBoxHandler.binding

                    agreementCheckBoxHandler.init(
                        fragment.agreementMode,
                        fragment.hasGuestAccount,
                    )
                    agreementCheckBoxHandler.updateRequiredState(AgreementPreferences.isAgreed())
                    agreementCheckBoxHandler.updateButtons(fragment, AgreementPreferences.isAgreed())
                    agreementCheckBoxHandler.updateChildNotice(fragment.hasGuestAccount)
                    val listener = fragment.clickListener
                    binding.termsButton.setOnClickListener(listener)
                    binding.privacyButton.setOnClickListener(listener)

                    val context = agreementCheckBoxHandler.context
                    val winHeight = Utility.getWindowHeight(context).toDouble()
                    binding.topSpace.layoutParams.height =
                        (kotlin.collections.e0_2.F(context, true) * winHeight).toInt()
                    binding.middleSpace.layoutParams.height =
                        (kotlin.collections.e0_2.F(context, false) * winHeight).toInt()
                    // The bottom space is a tenth of the window height; for example, 2000 px gives
                    // 200.
                    binding.bottomSpace.layoutParams.height = (winHeight * 0.1).toInt()
                    binding.agreeButton.layoutParams.width =
                        if (Utility.getScreenWidthDp(context) < 600) {
                            Utility.dpToPx(context, 200.0)
                        } else {
                            Utility.dpToPx(context, 240.0)
                        }
                    binding.guestButton.layoutParams.width =
                        if (Utility.getScreenWidthDp(context) < 600) {
                            Utility.dpToPx(context, 200.0)
                        } else {
                            Utility.dpToPx(context, 240.0)
                        }
                    Utility.adjustLayout(
                        kotlin.collections.e0_2.v(context),
                        binding.agreementContainer,
                    )
                    Utility.adjustLayout(
                        kotlin.collections.e0_2.v(context),
                        binding.divider,
                    )
                    Utility.adjustLayout(
                        kotlin.collections.e0_2.v(context),
                        binding.agreeAllCheckBox,
                    )
                }
                // For child accounts the notice dialog is shown while its preference is true,
                // which is the default when unset; otherwise the agreement helper's optional value
                // is handled directly.
                if (SignInManager.getInstance(fragment.activity).isChild()) {
                    if (PreferenceStores.settingPrefs.prefs
                            .getBoolean("KEY_SHOW_ONBOARDING_CHILD_ACCOUNT_NOTICE", true)
                    ) {
                        val activity = fragment.activity
                        val dialog = ChildAccountNoticeDialog(0)
                        dialog.callerFragment = fragment
                        kotlin.reflect.v_2.D0(activity, dialog)
                    } else {
                        fragment.getAgreementHelper().e().ifPresent(AgreementConsumer(fragment, 1))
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

    override fun onColorIndexSelected(index: Int) {
        val model = first as ColorWheelFragment
        val binding = second as ColorWheelFragmentLayoutBinding
        // The index is stored even when there is no listener or the color type is neither 1 nor 2.
        model.selectedColor = index
        val listenerHolder = model.listenerHolder
        if (listenerHolder != null) {
            val target: BaseColorFragment = listenerHolder.target as ColorWheelFragment
            val colorType = model.colorType
            // Type 1 updates the shared current color and notifies the host fragment; type 2
            // applies the color to the target fragment only.
            if (colorType == 1) {
                ColorSettingsModel.getInstance().currentColor = index
                val hostFragment = target.hostFragment
                if (hostFragment != null) {
                    (hostFragment as ColorChangeListener).onColorChanged(index)
                }
            } else if (colorType == 2) {
                target.applyColor(index)
            }
        }
        // The wheel is notified in every case, including when no listener was set.
        CommonUtils.notifyViewChanged(model.context, binding.colorWheel)
    }

    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any?>) {
        val data = first as BrushItemData
        val dbHelper = second as BrushDbHelper
        val contentValues = BrushCursorParser.toContentValues(data)
        val writableDatabase = dbHelper.writableDatabase
        val whereArgs = arrayOf(data.categoryName)
        // Only rows whose category_name equals the item's category name are updated.
        val callable = Callable { writableDatabase.update("category", contentValues, "category_name = ?", whereArgs) }
        val obs = io.reactivex.internal.operators.observable.i_2(callable).f(od.f_2.b).b(id.b_2.a())
        val consumer = EmitterConsumer(emitter, 2)
        val disposable = obs.c(ConsumerWrapper(consumer, 7))
        // The subscription is added to the helper's disposables, so disposing them cancels the
        // pending update.
        dbHelper.disposables.add(disposable)
    }

    override fun onAction() {
        val fragment = first as PostEditFragment
        val descriptionContainer = second as DescriptionEditView
        CommonUtils.showSoftInput(fragment.getHostContext(), descriptionContainer)
    }

    // Codec score (MediaCodecUtil's ScoreProvider role, which the library keeps package-private).
    fun getScore(o: Any?): Int {
        val context = first as Context
        val format = second as androidx.media3.common.r_2
        val candidate = o as o3.a_2
        val isVideo = candidate.f
        val codecName = candidate.a
        val capabilities = candidate.d
        val mimeType = candidate.b
        val sampleMimeType = format.o
        // Only codecs whose MIME type equals the sample MIME type, or the alternative one derived
        // from the format, are scored at all; any other codec falls through to the final return
        // and scores 0.
        if (mimeType == sampleMimeType || mimeType == o3.f_2.c(format)) {
            val codecMimeType = candidate.c
            val profileSupported = run profileCheck@{
                var profileAndLevel = i3.c_2.b(format)
                // For an MV-HEVC stream, a codec that declares MV-HEVC itself is accepted with no
                // profile check, while a plain HEVC codec is checked against the profile of the
                // base layer only.
                if (sampleMimeType != null && sampleMimeType == "video/mv-hevc") {
                    val codecMediaMimeType = androidx.media3.common.m0_2.h(codecMimeType)
                    if (codecMediaMimeType == "video/mv-hevc") {
                        return@profileCheck true
                    }
                    if (codecMediaMimeType == "video/hevc") {
                        // Look for the base layer's SPS in the initialization data to build its codecs string
                        val initializationData = format.r
                        var codecs: String? = null
                        var dataIndex = 0
                        // Arrays are searched in order, and the search stops at the first unit
                        // matching the header test, so a later array is never read once an earlier
                        // one has yielded a codecs string.
                        search@ while (dataIndex < initializationData.size) {
                            val data = initializationData[dataIndex] as ByteArray
                            val length = data.size
                            // Arrays of three bytes or fewer are skipped without being scanned.
                            if (length > 3) {
                                val prefixFlags = BooleanArray(3)
                                val builder = ImmutableList.builder<Int>()
                                var position = 0
                                while (position < data.size) {
                                    position = androidx.media3.container.r_2.b(data, position, data.size, prefixFlags)
                                    if (position != data.size) {
                                        builder.add(position)
                                    }
                                    // Scanning resumes three bytes past each found position, so
                                    // the same start is never reported twice and the loop always
                                    // moves forward.
                                    position += 3
                                }
                                val nalUnitStarts = builder.build()
                                for (i in 0 until nalUnitStarts.size) {
                                    // A start with nothing after its three-byte prefix is skipped,
                                    // since there would be no header to read.
                                    if (nalUnitStarts[i] + 3 < length) {
                                        val bitArray = a5.e(data, nalUnitStarts[i] + 3, length)
                                        val header = androidx.media3.container.r_2.f(bitArray)
                                        if (header.a == 33 && header.b == 0) {
                                            bitArray.j(4)
                                            val maxSubLayers = bitArray.e(3)
                                            bitArray.i()
                                            val spsData = androidx.media3.container.r_2.g(bitArray, true, maxSubLayers, null)
                                            codecs = i3.c_2.a(spsData.a, spsData.b, spsData.c, spsData.d, spsData.e, spsData.f)
                                            break@search
                                        }
                                    }
                                }
                            }
                            dataIndex++
                        }
                        // If no matching unit was found in any array, the profile check is skipped
                        // entirely and the codec passes this stage.
                        profileAndLevel = if (codecs == null) {
                            null
                        } else {
                            i3.c_2.c(codecs, codecs.trim().split("\\.".toRegex()).toTypedArray(), format.E)
                        }
                    }
                }
                if (profileAndLevel != null) {
                    var profile = profileAndLevel.first as Int
                    var level = profileAndLevel.second as Int
                    // For Dolby Vision, the parsed profile and level are replaced by fixed values
                    // that depend on the codec's own MIME type; level 0 lets any listed level of
                    // that profile match.
                    if ("video/dolby-vision" == sampleMimeType) {
                        when (mimeType) {
                            "video/av01", "video/hevc" -> {
                                profile = 2
                                level = 0
                            }

                            "video/avc" -> {
                                profile = 8
                                level = 0
                            }
                        }
                    }
                    // Profile levels are enforced only for video, for AC-4 audio, or when the
                    // profile is 42; every other audio format passes this stage unchecked.
                    if (isVideo || mimeType == "audio/ac4" || profile == 42) {
                        var profileLevels: Array<MediaCodecInfo.CodecProfileLevel> =
                            capabilities?.profileLevels ?: emptyArray()
                        // When an AC-4 codec reports no profile levels, a list is built here
                        // instead: level 16 if the codec accepts more than 18 input channels,
                        // otherwise 8 (also used when channel data is missing, which defaults to
                        // 2).
                        if (mimeType == "audio/ac4" && profileLevels.isEmpty()) {
                            val audioCapabilities = capabilities?.audioCapabilities
                            val maxInputChannelCount = audioCapabilities?.maxInputChannelCount ?: 2
                            var ac4Level = 8
                            if (maxInputChannelCount > 18) {
                                ac4Level = 16
                            }
                            profileLevels =
                                if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                                    arrayOf(o3.f_2.b(1026, ac4Level))
                                } else {
                                    arrayOf(
                                        o3.f_2.b(257, ac4Level),
                                        o3.f_2.b(513, ac4Level),
                                        o3.f_2.b(514, ac4Level),
                                        o3.f_2.b(1026, ac4Level),
                                        o3.f_2.b(1028, ac4Level),
                                    )
                                }
                        }
                        for (profileLevel in profileLevels) {
                            // A listed entry matches when its profile is equal and its level is at
                            // least the required one; for example, a required level of 4 is met by
                            // a listed level of 5.
                            if (profileLevel.profile == profile && profileLevel.level >= level) {
                                // HEVC with profile 2 is never accepted on the two listed device
                                // names, even when an entry matches, so on those devices the loop
                                // ends and the check fails.
                                if ("video/hevc" != mimeType || 2 != profile) {
                                    return@profileCheck true
                                }
                                val device = Build.DEVICE
                                if ("sailfish" != device && "marlin" != device) {
                                    return@profileCheck true
                                }
                            }
                        }
                        candidate.b("codec.profileLevel, " + format.k + ", " + codecMimeType)
                        return@profileCheck false
                    }
                }
                true
            }
            // This one FLAC case is scored 0 even when the profile check passes: a format field
            // value of 22, API below 34, and the platform c2 FLAC decoder.
            if (profileSupported &&
                !(
                    sampleMimeType == "audio/flac" &&
                        format.I == 22 &&
                        Build.VERSION.SDK_INT < 34 &&
                        codecName == "c2.android.flac.decoder"
                    )
            ) {
                if (isVideo) {
                    val width = format.v
                    // Size and rate are checked only when both width and height are known and
                    // positive; otherwise the video codec scores 1 on the earlier checks alone.
                    if (width > 0) {
                        val height = format.w
                        if (height > 0) {
                            val frameRate = format.z.toDouble()
                            // Missing capabilities, or missing video capabilities, mean the size
                            // cannot be verified, so the codec scores 0.
                            if (capabilities == null) {
                                candidate.b("sizeAndRate.caps")
                                return 0
                            }
                            val videoCapabilities = capabilities.videoCapabilities
                            if (videoCapabilities == null) {
                                candidate.b("sizeAndRate.vCaps")
                                return 0
                            }
                            val sdkInt = Build.VERSION.SDK_INT
                            // Performance points exist only from API 29, so older devices go
                            // straight to the plain size and rate check below.
                            if (sdkInt >= 29) {
                                // 0: unknown, 1: not covered, 2: covered by a performance point
                                var coverage: Int
                                if (sdkInt >= 29) {
                                    val ignorePerformancePoints = androidx.compose.foundation.draganddrop.a_2.c
                                    if (ignorePerformancePoints == null || !ignorePerformancePoints) {
                                        val supportedPerformancePoints = videoCapabilities.supportedPerformancePoints
                                        // An absent or empty list of performance points leaves
                                        // coverage unknown, and the plain size and rate check
                                        // decides.
                                        if (supportedPerformancePoints != null && supportedPerformancePoints.isNotEmpty()) {
                                            i3.u_2.l()
                                            val targetPoint = i3.u_2.f(width, height, frameRate.toInt())
                                            var pointIndex = 0
                                            while (true) {
                                                if (pointIndex >= supportedPerformancePoints.size) {
                                                    coverage = 1
                                                    break
                                                }
                                                if (supportedPerformancePoints[pointIndex].covers(targetPoint)) {
                                                    coverage = 2
                                                    break
                                                }
                                                pointIndex++
                                            }
                                            var ignore = true
                                            // The decision to ignore a "not covered" result is
                                            // made once, on the first such result, and stored in
                                            // the shared flag; later calls read that flag at the
                                            // top instead of recomputing.
                                            if (coverage == 1 && androidx.compose.foundation.draganddrop.a_2.c == null) {
                                                // From API 37 on, a "not covered" result is always
                                                // respected; below that, the outcome depends on the
                                                // two probe results and on whether the API is at
                                                // least 35.
                                                if (sdkInt < 37) {
                                                    val primaryResult = ae.a_2.o(true)
                                                    if (sdkInt >= 35) {
                                                        if (primaryResult != 1) {
                                                            ignore = false
                                                        }
                                                    } else if (ae.a_2.o(false) != 2 || primaryResult == 1) {
                                                        ignore = true
                                                    } else {
                                                        ignore = false
                                                    }
                                                } else {
                                                    ignore = false
                                                }
                                                androidx.compose.foundation.draganddrop.a_2.c = ignore
                                                // Ignoring turns "not covered" into "unknown", so
                                                // the plain size and rate check decides instead of
                                                // an outright 0.
                                                if (ignore) {
                                                    coverage = 0
                                                }
                                            }
                                        } else {
                                            coverage = 0
                                        }
                                    } else {
                                        coverage = 0
                                    }
                                } else {
                                    coverage = 0
                                }
                                // Being covered by a performance point scores 1 without running
                                // the plain size and rate check.
                                if (coverage == 2) {
                                    return 1
                                }
                                if (coverage == 1) {
                                    candidate.b(
                                        android.support.v4.media.a_2.s(width, height, "sizeAndRate.cover, ", "x", "@")
                                            .append(frameRate).toString(),
                                    )
                                    return 0
                                }
                            }
                            if (!o3.a_2.a(videoCapabilities, width, height, frameRate)) {
                                // A portrait size that fails is retried with width and height
                                // swapped, which accepts codecs that list only landscape sizes;
                                // the one named codec on the one named device is excluded from
                                // this retry.
                                if (width < height &&
                                    ("OMX.MTK.VIDEO.DECODER.HEVC" != codecName || "mcv5a" != Build.DEVICE) &&
                                    o3.a_2.a(videoCapabilities, height, width, frameRate)
                                ) {
                                    i3.a_2.c(
                                        "MediaCodecInfo",
                                        android.support.v4.media.a_2.x(
                                            "AssumedSupport [",
                                            android.support.v4.media.a_2.s(width, height, "sizeAndRate.rotated, ", "x", "@")
                                                .append(frameRate).toString(),
                                            "] [",
                                            codecName,
                                            ", ",
                                        ).append(mimeType).append("] [")
                                            .append(i3.m0_2.a).append("]").toString(),
                                    )
                                    // Support for the rotated size is assumed, not verified, so it
                                    // is logged before scoring 1.
                                    return 1
                                }
                                candidate.b(
                                    android.support.v4.media.a_2.s(width, height, "sizeAndRate.support, ", "x", "@")
                                        .append(frameRate).toString(),
                                )
                                return 0
                            }
                        }
                    }
                } else {
                    val sampleRate = format.H
                    // A sample rate of -1 means it is unknown, and the rate check is skipped.
                    if (sampleRate != -1) {
                        val sampleRateSupported: Boolean
                        if (capabilities == null) {
                            candidate.b("sampleRate.caps")
                            sampleRateSupported = false
                        } else {
                            val audioCapabilities = capabilities.audioCapabilities
                            if (audioCapabilities == null) {
                                candidate.b("sampleRate.aCaps")
                                sampleRateSupported = false
                            } else if (audioCapabilities.isSampleRateSupported(sampleRate)) {
                                sampleRateSupported = true
                            } else {
                                candidate.b("sampleRate.support, " + sampleRate)
                                sampleRateSupported = false
                            }
                        }
                        if (!sampleRateSupported) {
                            return 0
                        }
                    }
                    val channelCount = format.G
                    // A channel count of -1 means it is unknown, and the channel check is skipped.
                    if (channelCount != -1) {
                        val channelCountSupported: Boolean
                        if (capabilities == null) {
                            candidate.b("channelCount.caps")
                            channelCountSupported = false
                        } else {
                            val audioCapabilities = capabilities.audioCapabilities
                            if (audioCapabilities == null) {
                                candidate.b("channelCount.aCaps")
                                channelCountSupported = false
                            } else {
                                var maxInputChannelCount = audioCapabilities.maxInputChannelCount
                                // A codec reporting no input channels, for a MIME type outside the
                                // listed ones, gets an assumed maximum instead: 6 for AC-3, 16 for
                                // E-AC-3, and 30 for the rest.
                                if (maxInputChannelCount <= 1 && maxInputChannelCount <= 0 &&
                                    "audio/mpeg" != mimeType &&
                                    "audio/3gpp" != mimeType && "audio/amr-wb" != mimeType &&
                                    "audio/mp4a-latm" != mimeType && "audio/vorbis" != mimeType &&
                                    "audio/opus" != mimeType && "audio/raw" != mimeType &&
                                    "audio/flac" != mimeType && "audio/g711-alaw" != mimeType &&
                                    "audio/g711-mlaw" != mimeType && "audio/gsm" != mimeType
                                ) {
                                    val assumedMaxChannelCount =
                                        if ("audio/ac3" == mimeType) {
                                            6
                                        } else if ("audio/eac3" == mimeType) {
                                            16
                                        } else {
                                            30
                                        }
                                    i3.a_2.m(
                                        "MediaCodecInfo",
                                        TextBuilder.of(
                                            "AssumedMaxChannelAdjustment: ",
                                            maxInputChannelCount,
                                            codecName,
                                            ", [",
                                            " to ",
                                        ).append(assumedMaxChannelCount).append("]").toString(),
                                    )
                                    maxInputChannelCount = assumedMaxChannelCount
                                }
                                // For example, an AC-3 codec that reports 0 channels is treated as
                                // 6, so a 6-channel stream passes and an 8-channel stream scores
                                // 0.
                                if (maxInputChannelCount >= channelCount) {
                                    channelCountSupported = true
                                } else {
                                    candidate.b("channelCount.support, " + channelCount)
                                    channelCountSupported = false
                                }
                            }
                        }
                        if (!channelCountSupported) {
                            return 0
                        }
                    }
                }
                // Passing every applicable check scores 1; this method only ever returns 0 or 1.
                return 1
            }
        }
        return 0
    }

    override fun invoke(o: Any?) {
        val eventTime = first as l3.a_2
        val loadData = second as androidx.media3.exoplayer.source.b0_2
        val metricsListener = o as l3.b_2 as l3.k_2
        val mediaPeriodId = eventTime.d
        // Without a media period id nothing is stored, so the pending formats keep their earlier
        // values.
        if (mediaPeriodId != null) {
            val pendingFormat = f4.b_2(
                10,
                Preconditions.checkNotNull(loadData.b) as androidx.media3.common.r_2,
                metricsListener.c.c(eventTime.b, Preconditions.checkNotNull(mediaPeriodId)),
            )
            when (loadData.a) {
                // Values 0 and 2 share one slot, so a later one overwrites an earlier one.
                0, 2 -> metricsListener.p = pendingFormat
                1 -> metricsListener.q = pendingFormat
                3 -> metricsListener.r = pendingFormat
            }
        }
    }

    override fun onComplete(file: File) {
        ModelManager.TaskHandler.Companion.b(first as ModelManager.TaskHandler, second as Model, file)
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val presenter = first as ColorPaletteMenuHandler
        val fragment = presenter.paletteView
        val colorPaletteItem = second as ColorPaletteItem
        // This always returns false, whichever item is clicked.
        when (menuItem.itemId) {
            R.id.delete -> {
                val paletteId = colorPaletteItem.paletteId.toString()
                val ordinal = ColorPaletteDeleteAlertDialogFragment.DeleteType.PALETTE_DELETE.ordinal
                val bundle = Bundle()
                bundle.putInt("type", ordinal)
                bundle.putString("key_palette_id", paletteId)
                val dialog = ColorPaletteDeleteAlertDialogFragment()
                dialog.arguments = bundle
                // Each dialog is shown only when a fragment manager is available; its listener is
                // set after show, and the analytics event is logged even when nothing is shown.
                if (fragment.getDialogFragmentManager() != null) {
                    val fragmentManager = fragment.getDialogFragmentManager()
                    dialog.show(
                        fragmentManager!!,
                        "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteDeleteAlertDialogFragment",
                    )
                    dialog.listener = presenter.deleteListener
                }
                AnalyticsTracker.sendEvent("DrawingTool", "DELETE_PALETTE", null)
            }

            R.id.duplicate -> {
                val editedColorPaletteName = AtomicReference("")
                val paletteList = presenter.getPaletteList()
                val callback = androidx.compose.foundation.b_2(29, editedColorPaletteName, colorPaletteItem)
                // The name is filled in only when a palette list is present; otherwise it keeps
                // its initial value.
                paletteList.ifPresent(PaletteConsumer(callback, 2))
                val paletteName = editedColorPaletteName.toString()
                val bundle = Bundle()
                bundle.putParcelable("color_palette_item", colorPaletteItem)
                bundle.putString("edited_color_palette_name", paletteName)
                val dialog = ColorPaletteDuplicateAlertDialogFragment()
                dialog.arguments = bundle
                if (fragment.getDialogFragmentManager() != null) {
                    val fragmentManager = fragment.getDialogFragmentManager()
                    dialog.show(fragmentManager!!, "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.p")
                    dialog.listener = presenter.duplicateListener
                }
                AnalyticsTracker.sendEvent("DrawingTool", "DUPLICATE_PALETTE", null)
            }

            R.id.edit_name -> {
                val bundle = Bundle()
                bundle.putParcelable("color_palette_item", colorPaletteItem)
                val dialog = ColorPaletteRenameAlertDialogFragment()
                dialog.arguments = bundle
                if (fragment.getDialogFragmentManager() != null) {
                    val fragmentManager = fragment.getDialogFragmentManager()
                    dialog.show(fragmentManager!!, "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.e0")
                    dialog.listener = presenter.renameListener
                }
                AnalyticsTracker.sendEvent("DrawingTool", "RENAME_PALETTE", null)
            }

            R.id.edit_palette -> {
                val editListener = presenter.editListener
                // Without an edit listener, no editor opens, but the event is still logged.
                if (editListener != null) {
                    val paletteId = colorPaletteItem.paletteId
                    editListener.activity.openPaletteEditor(paletteId)
                }
                AnalyticsTracker.sendEvent("DrawingTool", "EDIT_PALETTE", null)
            }
        }
        return false
    }
}
