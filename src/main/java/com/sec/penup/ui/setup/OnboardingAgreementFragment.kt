/*
 * Runs the onboarding agreement screen: it builds the view binding by hand, loads agreement data
 * from the server, and then shows the agreement layout, opens an agreement or age dialog, or calls
 * getDialogHelper().proceed() to move onboarding on. onViewCreated picks the first request:
 * requestRequiredAgreements when a guest ID exists, requestLatestAgreements otherwise. All
 * requests go through requestController and come back through onSuccess2 or onError2, keyed by the
 * REQUEST_ID_ constants. Load responses reach handleAgeResponse, which sets minorAge, agreementIds
 * and agreementList. startAgreementInsert and requestUpdateAgreements later send those IDs, and
 * their successful responses end in proceed(). Age checks go out through startActivityForResult
 * and return in onActivityResult.
 */
package com.sec.penup.ui.setup

import app.web.SignInManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.cache.ApiResponse
import com.sec.penup.R
import com.sec.penup.account.AccountType
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.AgreementController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.controller.OptInOrArtistRequest
import com.sec.penup.databinding.FragmentOnboardingAgreementBinding
import com.sec.penup.model.AgreementItem
import com.sec.penup.model.content.agreement.Agreement
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.dialog.AgeWarningDialog
import com.sec.penup.ui.common.dialog.AgreementDialog
import com.sec.penup.ui.common.dialog.VerifyAgeDialog
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResultWrapper
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import com.sec.penup.ui.home.HomeErrorListener
import com.sec.penup.ui.beltevan.TaggedHolder
import com.sec.penup.ui.search.initial.MultiTargetHandler
import com.sec.penup.winset.WinsetAnimatedCheckBox
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import io.reactivex.disposables.Disposable
import kotlin.reflect.ScreenHelpers
import kotlinx.coroutines.launch
import org.json.JSONException
import viewbinding.ViewFinder

class OnboardingAgreementFragment :
    Fragment(),
    ControllerListener {
    /**
     * Created in onViewCreated and cleared and dropped in onDestroyView. While it is null, every
     * request method below quietly sends nothing.
     */
    var requestController: AgreementController? = null
    /**
     * Filled by handleAgeResponse and sent as the request body by startAgreementInsert and
     * requestUpdateAgreements. It is saved under KEY_AGREEMENT_ID_LIST and read back only when
     * onViewCreated restores state.
     */
    var agreementIds: ArrayList<String?>? = null

    /**
     * Set only on the required-agreement path of handleAgeResponse. onActivityResult passes it to
     * showAgreementDialog, so the age results rely on that load having run first.
     */
    var agreementList: ArrayList<AgreementItem>? = null
    /**
     * Starts at DEFAULT_INDEX (0). It is replaced by the server's minorAge in handleAgeResponse,
     * or by AgreementManager.getMinorAge() on restore. onActivityResult compares ages to it with
     * >=: with minorAge 14, age 14 passes and age 13 gets the age warning.
     */
    var minorAge = DEFAULT_INDEX
    var isSkipped0 = false
    /**
     * When true, handleAgeResponse shows the agreement layout instead of opening a dialog or
     * calling proceed().
     */
    var isRequestPending = false
    /**
     * Created in onCreateView and set to null in onDestroyView. Callbacks that can arrive after
     * the view is gone check it for null first.
     */
    var viewHolder: OnboardingAgreementView? = null
    /**
     * Created lazily by getDialogHelper(); read it only through that method.
     */
    private var dialogHelper: OnboardingNavigator? = null
    /**
     * Set in onResume. It is disposed before each new subscription and again in onDestroyView.
     */
    var subscription: Disposable? = null
    /**
     * Set in onViewCreated and disposed before every resubscribe, so repeated view creation keeps
     * one subscription.
     */
    private var viewSubscription: Disposable? = null
    var binding: com.sec.penup.databinding.FragmentOnboardingAgreementBinding? = null
    /**
     * These listeners are kept as fields so that onViewCreated can attach the same objects to
     * dialogs restored after recreation.
     */
    val agreementDialogListener = HomeErrorListener(this, 4)
    val resumeListener = OnboardingClickListener(
        this,
        0
    )
    val ageDialogListener = HallOfFameDataHolder(this, 4)
    val requiredDialogListener = MultiTargetHandler(this, 1)

    /**
     * Inflates the layout and looks up each view by ID. If a view is missing, it throws a
     * NullPointerException naming the resource. It then builds FragmentOnboardingAgreementBinding
     * from the views it found, creates the view holder, and wires the continue button.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_onboarding_agreement, container, false)

        // The return type Nothing lets each `?:` branch below type-check, so the looked-up values
        // are non-null.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every view looked up here is required by the layout binding
        val ageAgreementCheckbox = ViewFinder.findChildView(R.id.age_agreement_checkbox, view) as WinsetAnimatedCheckBox?
            ?: missingView(R.id.age_agreement_checkbox)
        val agreementMessage1 = ViewFinder.findChildView(R.id.agreement_message_1, view) as TextView?
            ?: missingView(R.id.agreement_message_1)
        val agreementMessage2 = ViewFinder.findChildView(R.id.agreement_message_2, view) as TextView?
            ?: missingView(R.id.agreement_message_2)
        val agreementMessageLayout = ViewFinder.findChildView(R.id.agreement_message_layout, view) as LinearLayout?
            ?: missingView(R.id.agreement_message_layout)
        val bottomContinueButton = ViewFinder.findChildView(R.id.bottom_continue_button, view) as Button?
            ?: missingView(R.id.bottom_continue_button)
        // The result is not kept; the lookup only makes a layout without bottom_layout fail here.
        // The description, header, sign-in text, scroll_view and title lookups below work the same
        // way.
        ViewFinder.findChildView(R.id.bottom_layout, view) as LinearLayout?
            ?: missingView(R.id.bottom_layout)
        val bottomNormalLayout = ViewFinder.findChildView(R.id.bottom_normal_layout, view) as LinearLayout?
            ?: missingView(R.id.bottom_normal_layout)
        val bottomSignInButton = ViewFinder.findChildView(R.id.bottom_sign_in_button, view) as Button?
            ?: missingView(R.id.bottom_sign_in_button)
        val bottomSignInLayout = ViewFinder.findChildView(R.id.bottom_sign_in_layout, view) as LinearLayout?
            ?: missingView(R.id.bottom_sign_in_layout)
        ViewFinder.findChildView(R.id.description1, view) as TextView?
            ?: missingView(R.id.description1)
        ViewFinder.findChildView(R.id.description2, view) as TextView?
            ?: missingView(R.id.description2)
        ViewFinder.findChildView(R.id.description3, view) as TextView?
            ?: missingView(R.id.description3)
        val divider = ViewFinder.findChildView<View>(R.id.divider, view)
            ?: missingView(R.id.divider)
        ViewFinder.findChildView(R.id.header1, view) as TextView?
            ?: missingView(R.id.header1)
        ViewFinder.findChildView(R.id.header2, view) as TextView?
            ?: missingView(R.id.header2)
        ViewFinder.findChildView(R.id.header3, view) as TextView?
            ?: missingView(R.id.header3)
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        val rootLayout = view as ConstraintLayout
        val privacyNoticeCheckbox = ViewFinder.findChildView(R.id.privacy_notice_checkbox, view) as WinsetAnimatedCheckBox?
            ?: missingView(R.id.privacy_notice_checkbox)
        val privacyNoticeCheckboxLayout = ViewFinder.findChildView(R.id.privacy_notice_checkbox_layout, view) as LinearLayout?
            ?: missingView(R.id.privacy_notice_checkbox_layout)
        val privacyNoticeLayout = ViewFinder.findChildView(R.id.privacy_notice_layout, view) as LinearLayout?
            ?: missingView(R.id.privacy_notice_layout)
        val privacyNoticeMessage = ViewFinder.findChildView(R.id.privacy_notice_message, view) as TextView?
            ?: missingView(R.id.privacy_notice_message)
        ViewFinder.findChildView(R.id.samsung_account_sign_in_text, view) as TextView?
            ?: missingView(R.id.samsung_account_sign_in_text)
        ViewFinder.findChildView(R.id.scroll_view, view) as ScrollView?
            ?: missingView(R.id.scroll_view)
        val scrollViewContents = ViewFinder.findChildView(R.id.scroll_view_contents, view) as LinearLayout?
            ?: missingView(R.id.scroll_view_contents)
        val signInNoticeLayout = ViewFinder.findChildView(R.id.sign_in_notice_layout, view) as LinearLayout?
            ?: missingView(R.id.sign_in_notice_layout)
        val space1 = ViewFinder.findChildView<View>(R.id.space1, view)
            ?: missingView(R.id.space1)
        val space2 = ViewFinder.findChildView<View>(R.id.space2, view)
            ?: missingView(R.id.space2)
        val space3 = ViewFinder.findChildView<View>(R.id.space3, view)
            ?: missingView(R.id.space3)
        ViewFinder.findChildView(R.id.title, view) as TextView?
            ?: missingView(R.id.title)

        // The arguments are positional, so their order must match the binding constructor.
        // rootLayout is passed twice.
        binding = FragmentOnboardingAgreementBinding(
            rootLayout,
            ageAgreementCheckbox,
            agreementMessage1,
            agreementMessage2,
            agreementMessageLayout,
            bottomContinueButton,
            bottomNormalLayout,
            bottomSignInButton,
            bottomSignInLayout,
            divider,
            rootLayout,
            privacyNoticeCheckbox,
            privacyNoticeCheckboxLayout,
            privacyNoticeLayout,
            privacyNoticeMessage,
            scrollViewContents,
            signInNoticeLayout,
            space1,
            space2,
            space3
        )
        // context!! throws if the fragment is not attached when the view is created.
        viewHolder = OnboardingAgreementView(
            context!!,
            binding!!
        )
        binding?.bottomContinueButton?.setOnClickListener(resumeListener)
        return binding?.root
    }

    /**
     * The controller is cleared and set to null, so request methods do nothing until the next
     * onViewCreated. Both subscriptions are disposed, and the holder and binding are released,
     * which is why later callbacks check viewHolder.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requestController?.clearRequestTask()
        requestController = null
        subscription?.dispose()
        viewSubscription?.dispose()
        viewSubscription = null
        viewHolder = null
        binding = null
    }

    /**
     * Each resume replaces the sign-in subscription. Every emission is handed to lifecycleScope,
     * where the holder re-renders the agreement view for the current child-account flag.
     */
    override fun onResume() {
        super.onResume()
        subscription?.dispose()
        val applicationContext = com.sec.penup.common.tools.PenUpApp.getInstance().applicationContext
        // isChildAccount!! throws on a null emission. Errors go to Functions.ON_ERROR_MISSING,
        // which in RxJava reports them to RxJavaPlugins.onError instead of handling them here.
        subscription = SignInManager.getInstance(applicationContext)
            .getObservable()
            .subscribe({ isChildAccount ->
                lifecycleScope.launch {
                    // The view may have been destroyed between the emission and this coroutine
                    // running.
                    val holder = viewHolder ?: return@launch
                    holder.showAgreementView(SamsungAccountUtils.hasAccountInfoOnDeviceFromPrefToRestore(), isChildAccount!!)
                    val holderBinding = holder.binding
                    // The three message views are invalidated after showAgreementView so they
                    // redraw with the new state.
                    holderBinding.agreementMessage1.invalidate()
                    holderBinding.agreementMessage2.invalidate()
                    holderBinding.privacyNoticeMessage.invalidate()
                }
            }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
    }

    /**
     * Saves the agreement IDs, the agreement layout's visibility (GONE when there is no view), and
     * whether a guest ID existed at creation. Reading hasGuestIdOnCreate may create the navigator
     * here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList("KEY_AGREEMENT_ID_LIST", agreementIds)
        val holder = viewHolder
        outState.putInt(
            KEY_LAYOUT_VISIBILITY,
            if (holder != null) {
                holder.binding.onboardingAgreementLayout.visibility
            } else {
                View.GONE
            })
        outState.putBoolean(
            KEY_HAS_GUEST_ID_WHEN_FRAGMENT_IS_CREATED,
            getDialogHelper().hasGuestIdOnCreate
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The agreement messages follow the agreement country (the account's, else the locale's).
        val countryCode = AgreementManager.getAgreementCountryCode()
        viewHolder?.setAgreementVisibility(countryCode)
        viewHolder?.setAgreementTextAndLink(this, countryCode)
        // The controller must exist before the request methods below run; each of them skips the
        // request while it is null.
        requestController = AgreementController(activity)
        requestController!!.setRequestListener(ResultCallback(this, 0))
        // needToClear comes from the host activity's sameCountry. The cast throws
        // ClassCastException if another activity hosts this fragment.
        var needToClear = false
        if (activity != null) {
            val onboardingActivity = activity as OnboardingActivity
            needToClear = onboardingActivity.sameCountry
        }
        // State is restored only when there is saved state and sameCountry is true. Otherwise the
        // checkbox is reset and agreements are loaded again.
        if (savedInstanceState != null && needToClear) {
            agreementIds = savedInstanceState.getStringArrayList("KEY_AGREEMENT_ID_LIST")
            // minorAge is read back from AgreementManager, not from the bundle. It picks the
            // plural form and fills the placeholder of the checkbox text.
            val savedMinorAge = AgreementManager.getMinorAge()
            minorAge = savedMinorAge
            val holder = viewHolder
            if (holder != null) {
                val holderBinding = holder.binding
                holderBinding.ageAgreementCheckbox.text = requireContext().resources
                    .getQuantityString(R.plurals.onboarding_age_agreement_message, savedMinorAge, savedMinorAge)
                // Bundle.getInt returns 0 for a missing key, and 0 is View.VISIBLE.
                val visibility = savedInstanceState.getInt(KEY_LAYOUT_VISIBILITY)
                holderBinding.onboardingAgreementLayout.visibility = visibility
            }
        } else {
            if (viewHolder != null) {
                viewHolder!!.binding.ageAgreementCheckbox.isChecked = false
            }
            // A stored guest ID means required agreements are loaded (handled by the IDs 21–27);
            // without one, the latest agreements are loaded (IDs 11–17).
            if (SignInManager.getInstance(activity).hasGuestId()) {
                requestRequiredAgreements()
            } else {
                requestLatestAgreements()
            }
        }
        // On recreation, a dialog found under the tag "com.sec.penup.winset.d" is given this
        // fragment's listener fields. Only the dialog types listed are updated, and only while
        // showsDialog is true.
        if (savedInstanceState != null) {
            val fragment = activity?.supportFragmentManager?.findFragmentByTag("com.sec.penup.winset.d")
            var winsetBaseFragment: DialogFragment? = null
            if (fragment is WinsetBaseAlertDialogFragment) {
                winsetBaseFragment = fragment
            }
            if (winsetBaseFragment != null && !winsetBaseFragment.showsDialog) {
                // Should not update disposed dialog instances
            } else if (winsetBaseFragment is AgeWarningDialog) {
                winsetBaseFragment.listener = ageDialogListener
            } else if (winsetBaseFragment is VerifyAgeDialog) {
                winsetBaseFragment.callback = requiredDialogListener
            } else if (winsetBaseFragment is AgreementDialog) {
                winsetBaseFragment.agreementListener = agreementDialogListener
            }
        }
        val applicationContext = com.sec.penup.common.tools.PenUpApp.getInstance().applicationContext
        viewSubscription?.dispose()
        // The previous subscription is disposed first, so only one observer from this method is
        // active at a time.
        viewSubscription = SignInManager.getInstance(applicationContext)
            .getObservable()
            .subscribe(BrushResultWrapper(17, this, savedInstanceState))
    }

    /**
     * The navigator is built on the first call from the current activity and reused after that;
     * nothing in this class resets it.
     */
    fun getDialogHelper(): OnboardingNavigator {
        if (dialogHelper == null) {
            dialogHelper = OnboardingNavigator(activity)
        }
        return dialogHelper!!
    }

    /**
     * Ignores a null response. If the code or the result is missing, it hides the progress dialog
     * and returns. Otherwise it hides the progress dialog and routes by requestId: an insert
     * stores the guest ID and proceeds, an update proceeds, and loads go to handleAgeResponse.
     * Other IDs do nothing.
     */
    override fun onSuccess2(requestId: Int, response: Any?, url: Url?, apiResponse: ApiResponse?) {
        if (apiResponse == null) {
            return
        }
        val result = apiResponse.result
        // Only a response with code SCOM_0000 and a non-null result moves on. Anything else
        // makes the same false call as below, which pairs with the true call made when a request
        // starts, and returns.
        if ("SCOM_0000" != apiResponse.code || result == null) {
            ProgressAndAccountHelpers.showProgressDialog(activity, false)
            return
        }
        ProgressAndAccountHelpers.showProgressDialog(
            activity,
            false
        )
        if (requestId == REQUEST_ID_INSERT_ALL_AGREEMENTS) {
            try {
                // If guestId is absent, getString throws. The catch below logs it, and proceed()
                // is not called.
                val guestId = result.getString("guestId")
                SignInManager.getInstance(activity)
                PreferenceRegistry.accountPreferences.putString("key_guest_id", guestId)
                // When this preference is set, a Samsung account sign-in starts before continuing.
                // The early return skips the getDialogHelper().proceed() call that the normal path
                // makes.
                if (PreferenceRegistry.defaultPreferences.getBoolean("KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH", false)) {
                    // The progress dialog is shown again while the sign-in runs.
                    ProgressAndAccountHelpers.showProgressDialog(activity, true)
                    val signInManager = SignInManager.getInstance(context)
                    // accountAuth must be set before requestSignIn, which uses the created
                    // account.
                    signInManager.accountAuth = signInManager.createAccount(AccountType.SAMSUNG_ACCOUNT)
                    signInManager.requestSignIn { status ->
                        // Clears the must-sign-in flag only on success; onboarding goes on either way.
                        if (status == Enums.AccountProcessStatus.SUCCESS) PreferenceRegistry.accountPreferences.putBoolean("KEY_MUST_SIGN_IN_AFTER_SMART_SWITCH", false)
                        getDialogHelper().proceed()
                    }
                    return
                }
                getDialogHelper().proceed()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return
        } else if (requestId == REQUEST_ID_UPDATE_ALL_AGREEMENTS) {
            getDialogHelper().proceed()
            return
        }
        // Latest-agreement IDs 11–17 mean a new user (isNewUser true); all-agreement IDs 21–27 do
        // not. For example, requestId 23 calls handleAgeResponse(apiResponse, false).
        when (requestId) {
            REQUEST_ID_LOAD_LATEST_AGREEMENT_0,
            REQUEST_ID_LOAD_LATEST_AGREEMENT_1,
            REQUEST_ID_LOAD_LATEST_AGREEMENT_2,
            REQUEST_ID_LOAD_LATEST_AGREEMENT_3,
            REQUEST_ID_LOAD_LATEST_AGREEMENT_4,
            REQUEST_ID_LOAD_LATEST_AGREEMENT_5,
            REQUEST_ID_LOAD_LATEST_AGREEMENT_6 -> handleAgeResponse(apiResponse, true)
            REQUEST_ID_LOAD_ALL_AGREEMENTS_0,
            REQUEST_ID_LOAD_ALL_AGREEMENTS_1,
            REQUEST_ID_LOAD_ALL_AGREEMENTS_2,
            REQUEST_ID_LOAD_ALL_AGREEMENTS_3,
            REQUEST_ID_LOAD_ALL_AGREEMENTS_4,
            REQUEST_ID_LOAD_ALL_AGREEMENTS_5,
            REQUEST_ID_LOAD_ALL_AGREEMENTS_6 -> handleAgeResponse(apiResponse, false)
        }
    }

    /**
     * Logs the message. It returns at once if the fragment is detached or has no activity, and in
     * that case the progress dialog is not hidden. Two message codes leave the screen early. Any
     * other failure hides the progress dialog and shows a retry or error dialog matched to the
     * request type.
     */
    override fun onError2(
        requestId: Int,
        response: Any?,
        error: BaseController.Error?,
        message: String?
    ) {
        PLog.e(TAG, PLog.LogCategory.COMMON, "Response Error : $message")
        if (isDetached || activity == null) {
            return
        }
        // On SCOM_4022 the stored guest ID is removed and the activity is finished, so the next
        // start has no guest ID.
        if (message != null && message == "SCOM_4022") {
            PLog.e(TAG, PLog.LogCategory.COMMON, "GUEST ID DOES NOT EXIST. REMOVE PREVIOUS GUEST ID.")
            SignInManager.getInstance(activity)
            PreferenceRegistry.accountPreferences.remove("key_guest_id")
            activity!!.finish()
            return
        } else if (message != null && (message == "SCOM_2001" || message == "SCOM_1000")) {
            // Without a guest ID, these two codes fall through to the error dialog. With one,
            // onboarding goes on without hiding the progress dialog.
            if (SignInManager.getInstance(activity).hasGuestId()) {
                PLog.e(TAG, PLog.LogCategory.COMMON, "SKIP AGREEMENT DUE TO SERVER ERROR.")
                getDialogHelper().proceed()
                return
            }
        }
        ProgressAndAccountHelpers.showProgressDialog(
            activity,
            false
        )
        // Maps the ID back to the request type, using the same ranges as onSuccess2. Unknown IDs
        // become INVALID and get no dialog. For example, ID 15 maps to LATEST.
        var requestedType: RequestAgreementType = when (requestId) {
            REQUEST_ID_INSERT_ALL_AGREEMENTS -> RequestAgreementType.INSERT
            REQUEST_ID_UPDATE_ALL_AGREEMENTS -> RequestAgreementType.UPDATE
            REQUEST_ID_LOAD_LATEST_AGREEMENT_0,
            REQUEST_ID_LOAD_LATEST_AGREEMENT_1,
            REQUEST_ID_LOAD_LATEST_AGREEMENT_2,
            REQUEST_ID_LOAD_LATEST_AGREEMENT_3,
            REQUEST_ID_LOAD_LATEST_AGREEMENT_4,
            REQUEST_ID_LOAD_LATEST_AGREEMENT_5,
            REQUEST_ID_LOAD_LATEST_AGREEMENT_6 -> RequestAgreementType.LATEST
            REQUEST_ID_LOAD_ALL_AGREEMENTS_0,
            REQUEST_ID_LOAD_ALL_AGREEMENTS_1,
            REQUEST_ID_LOAD_ALL_AGREEMENTS_2,
            REQUEST_ID_LOAD_ALL_AGREEMENTS_3,
            REQUEST_ID_LOAD_ALL_AGREEMENTS_4,
            REQUEST_ID_LOAD_ALL_AGREEMENTS_5,
            REQUEST_ID_LOAD_ALL_AGREEMENTS_6 -> RequestAgreementType.REQUIRED
            else -> RequestAgreementType.INVALID
        }
        if (requestedType != RequestAgreementType.INVALID) {
            // The network is checked again now. If it is up, the failure counts as DATA_LOAD_FAIL;
            // if it is down, as NETWORK_ERROR.
            val errorType =
                if (com.sec.penup.common.tools.NetworkUtil.isNetworkAvailable()) Enums.ErrorType.DATA_LOAD_FAIL else Enums.ErrorType.NETWORK_ERROR
            showErrorDialog(errorType, requestId, requestedType)
        }
    }

    /**
     * isLoggedIn is read once and used for every branch. Request codes not listed here are
     * ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultcode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultcode, data)
        val isLoggedIn = SignInManager.getInstance(activity).hasAccountInfo()
        when (requestCode) {
            REQUEST_CODE_GET_AGE -> {
                val age = SamsungAccountUtils.getAgeFromIntent(data)
                // The age is split three ways. For example, with minorAge 14: age 20 opens the
                // agreement dialog with the not-minor flag true, age 10 gets the age warning, and
                // a negative age (from getAgeFromIntent) asks the user to verify age in a dialog
                // that cannot be cancelled.
                if (age >= minorAge) {
                    AgreementManager.showAgreementDialog(
                        requireActivity(),
                        agreementList,
                        isLoggedIn,
                        true,
                        agreementDialogListener
                    )
                } else if (age >= 0) {
                    showAgeDialog()
                } else {
                    val dialog = VerifyAgeDialog()
                    dialog.callback = requiredDialogListener
                    dialog.setCancelable(false)
                    ScreenHelpers.showDialog(activity, dialog)
                }
            }
            REQUEST_CODE_GET_AGE_SIGN_UP -> {
                // The sign-up result is not read here. It starts the access-token request, whose
                // result comes back as REQUEST_CODE_SET_AGE_FOR_CHINA.
                val accessTokenIntent = SamsungAccountUtils.createAccessTokenIntent()
                startActivityForResult(
                    accessTokenIntent,
                    REQUEST_CODE_SET_AGE_FOR_CHINA
                )
            }
            // Unlike REQUEST_CODE_GET_AGE, there is no separate negative branch: any age below
            // minorAge gets the age warning.
            REQUEST_CODE_SET_AGE_FOR_CHINA -> if (SamsungAccountUtils.getAgeFromIntent(
                    data
                ) >= minorAge
            ) {
                AgreementManager.showAgreementDialog(
                    requireActivity(),
                    agreementList,
                    isLoggedIn,
                    true,
                    agreementDialogListener
                )
            } else {
                showAgeDialog()
            }
            // On RESULT_OK a confirmation dialog is shown, and its continue button has no
            // listener, so it only closes the dialog. On any other result, finishAffinity closes
            // this activity and the activities below it in the task that share its affinity.
            REQUEST_CODE_ADULT_ACCOUNT_CONFIRM -> if (resultcode == Activity.RESULT_OK) {
                // The dialog is built only while a context exists and the activity is not
                // finishing.
                if (context != null && activity != null && !activity!!.isFinishing) {
                    val builder = AlertDialog.Builder(context!!)
                    builder.setMessage(R.string.child_account_parent_confirm_message)
                    builder.setNegativeButton(
                        R.string.dialog_cancel,
                        SetupDialogClickListener2(this, 0)
                    )
                        .setPositiveButton(
                            R.string.continue_button,
                            null
                        )
                    val dialog = builder.create()
                    dialog.show()
                }
            } else if (activity != null) {
                activity!!.finishAffinity()
            }
        }
    }

    /**
     * Sends agreementIds and the agreement country to the user agreement URL, and the response
     * returns as REQUEST_ID_INSERT_ALL_AGREEMENTS. Unlike the other request methods, it shows no
     * progress dialog. A network failure opens the INSERT error dialog, which carries
     * finishActivityOnFail false.
     */
    fun startAgreementInsert() {
        if (!com.sec.penup.common.tools.NetworkUtil.isNetworkAvailable()) {
            PLog.i(TAG, PLog.LogCategory.UI, "Network is not available")
            showErrorDialog(Enums.ErrorType.NETWORK_ERROR, 0, RequestAgreementType.INSERT)
            return
        }
        if (requestController != null) {
            val bodyString = AgreementManager.getAgreementIdListAsString(agreementIds)
            val countryCode = AgreementManager.getAgreementCountryCode()
            requestController!!.startInsert(
                REQUEST_ID_INSERT_ALL_AGREEMENTS,
                Agreement.AGREEMENT_USER_URL,
                OptInOrArtistRequest(bodyString, countryCode, 0)
            )
        }
    }

    /**
     * Loads the latest agreements for the handler position and country. The progress dialog is
     * shown only if the request was actually sent, that is, when the controller exists.
     */
    fun requestLatestAgreements() {
        if (activity == null) {
            return
        }
        if (!com.sec.penup.common.tools.NetworkUtil.isNetworkAvailable()) {
            PLog.i(TAG, PLog.LogCategory.UI, "Network is not available")
            showErrorDialog(Enums.ErrorType.NETWORK_ERROR, 0, RequestAgreementType.LATEST)
            return
        }
        if (requestController != null) {
            requestController!!.requestAgreement(
                AgreementManager.getAgreementHandler().position,
                AgreementManager.getAgreementCountryCode()
            )
            ProgressAndAccountHelpers.showProgressDialog(
                activity,
                true
            )
        }
    }

    /**
     * Loads the guest's required agreements using the stored guest ID and the handler count. Its
     * response is routed like the latest load, but with isNewUser false.
     */
    fun requestRequiredAgreements() {
        if (activity == null) {
            return
        }
        if (!com.sec.penup.common.tools.NetworkUtil.isNetworkAvailable()) {
            PLog.i(TAG, PLog.LogCategory.UI, "Network is not available")
            showErrorDialog(Enums.ErrorType.NETWORK_ERROR, 0, RequestAgreementType.REQUIRED)
            return
        }
        val guestId = SignInManager.getInstance(activity).getGuestId()
        if (requestController != null) {
            requestController!!.requestGuestAgreement(
                AgreementManager.getAgreementHandler().count,
                guestId,
                AgreementManager.getAgreementCountryCode()
            )
            ProgressAndAccountHelpers.showProgressDialog(
                activity,
                true
            )
        }
    }

    /**
     * Sends the collected agreement IDs for the guest. If the ID list string is empty, there is
     * nothing to update, so it proceeds at once without a request.
     */
    fun requestUpdateAgreements() {
        if (!com.sec.penup.common.tools.NetworkUtil.isNetworkAvailable()) {
            PLog.i(TAG, PLog.LogCategory.UI, "Network is not available")
            showErrorDialog(Enums.ErrorType.NETWORK_ERROR, 0, RequestAgreementType.UPDATE)
            return
        }
        val guestId = SignInManager.getInstance(activity).getGuestId()
        val agreementIdList = AgreementManager.getAgreementIdListAsString(agreementIds)
        if (agreementIdList == "") {
            getDialogHelper().proceed()
            return
        }
        // The progress dialog is shown before the controller check; it is hidden in onSuccess2 or
        // onError2.
        ProgressAndAccountHelpers.showProgressDialog(
            activity,
            true
        )
        if (requestController != null) {
            requestController!!.updateGuestAgreement(
                REQUEST_ID_UPDATE_ALL_AGREEMENTS,
                guestId,
                agreementIdList,
                AgreementManager.getAgreementCountryCode(),
                true
            )
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. Its callback carries requestedType, whose
     * finishActivityOnFail is true for load failures and false for insert and update failures.
     */
    fun showErrorDialog(
        errorType: Enums.ErrorType,
        requestId: Int,
        requestedType: RequestAgreementType
    ) {
        val listener = AgreementRequestCallback(requestedType, this)
        val dialog =
            CountryAgreement.newErrorDialog(errorType, requestId, listener, null)
        dialog.setCancelable(false)
        ScreenHelpers.showDialog(activity, dialog)
    }

    /**
     * Uses ageDialogListener, the same object onViewCreated reattaches to a restored
     * AgeWarningDialog.
     */
    fun showAgeDialog() {
        val dialog = AgeWarningDialog()
        dialog.listener = ageDialogListener
        dialog.setCancelable(false)
        ScreenHelpers.showDialog(activity, dialog)
    }

    /**
     * Stores minorAge in the field and in preferences and updates the checkbox text. It then takes
     * one of three paths: a new user gets the agreement layout; a user who must see agreements
     * gets the age check or the agreement dialog; anyone else proceeds. A missing minorAge throws
     * JSONException, which is caught and logged, so nothing else happens.
     */
    fun handleAgeResponse(apiResponse: ApiResponse, isNewUser: Boolean) {
        try {
            val isLoggedIn = SignInManager.getInstance(activity).hasAccountInfo()

            minorAge = apiResponse.result.getInt("minorAge")
            PreferenceRegistry.agreementPreferences.putInt(minorAge, "KEY_MINOR_AGE")
            val holder = viewHolder
            if (holder != null) {
                holder.binding.ageAgreementCheckbox.text = requireContext().resources
                    .getQuantityString(R.plurals.onboarding_age_agreement_message, minorAge, minorAge)
            }
            // For a new user, agreement URLs and filtered IDs are saved and the layout is shown.
            // An empty or null list returns without showing anything.
            if (isNewUser) {
                val agreements = AgreementController.parseAgreementList(apiResponse) as ArrayList<AgreementItem>?
                if (agreements != null && !agreements.isEmpty()) {
                    AgreementManager.saveAgreementUrls(agreements, isLoggedIn)
                    agreementIds = AgreementManager.filterAgreementIds(agreements, isLoggedIn)
                    PLog.i(TAG, PLog.LogCategory.COMMON, "New user agreement")
                    if (viewHolder != null) {
                        viewHolder!!.binding.onboardingAgreementLayout.visibility = View.VISIBLE
                    }
                } else {
                    return
                }
            } else if (AgreementManager.needToShowAgreement(apiResponse, isLoggedIn)) {
                // saveAgreementUrls and filterAgreementIds run before the empty check, so they can
                // receive a null or empty list.
                agreementList = AgreementController.parseRequiredAgreementList(apiResponse) as ArrayList<AgreementItem>?
                AgreementManager.saveAgreementUrls(agreementList, isLoggedIn)
                agreementIds = AgreementManager.filterAgreementIds(agreementList, isLoggedIn)
                if (agreementList == null || agreementList!!.isEmpty()) {
                    // An empty required list shows a toast and leaves the screen unchanged.
                    UiUtils.showToast(
                        context,
                        Toast.LENGTH_SHORT, getString(
                            R.string.error_dialog_could_not_load,
                            getString(R.string.terms_and_conditions)
                        )
                    )
                    return
                } else {
                    if (!isRequestPending) {
                        // For this account type, the age is checked before the agreement dialog.
                        // Either the access-token intent is started (result REQUEST_CODE_GET_AGE),
                        // or user info is requested through requestUserInfo.
                        if (AccountType.SAMSUNG_ACCOUNT == SignInManager.getInstance(
                                context
                            ).getAccountType()
                        ) {
                            if (SamsungAccountUtils.checkSamsungAccount()) {
                                val accessTokenIntent =
                                    SamsungAccountUtils.createAccessTokenIntent()
                                startActivityForResult(
                                    accessTokenIntent,
                                    REQUEST_CODE_GET_AGE
                                )
                            } else {
                                @Suppress("UNCHECKED_CAST")
                                SaResponseReceiverActivity.requestUserInfo(TaggedHolder(this, 4) as retrofit2.Callback<Any?>)
                            }
                            return
                        }
                        // For other account types, the dialog uses the response's own minor check
                        // instead of an age request.
                        AgreementManager.showAgreementDialog(
                            requireActivity(),
                            agreementList,
                            isLoggedIn,
                            AgreementManager.isNotMinor(apiResponse, isLoggedIn),
                            agreementDialogListener
                        )
                    } else {
                        if (viewHolder != null) {
                            viewHolder!!.binding.onboardingAgreementLayout.visibility = View.VISIBLE
                        }
                        return
                    }
                }
            } else if (!isRequestPending) {
                getDialogHelper().proceed()
                return
            } else {
                if (viewHolder != null) {
                    viewHolder!!.binding.onboardingAgreementLayout.visibility = View.VISIBLE
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Names the request behind an error dialog. INVALID covers IDs that onError2 cannot map, and
     * no dialog is shown for it.
     */
    enum class RequestAgreementType(val finishActivityOnFail: Boolean) {
        INVALID(true),
        LATEST(true),
        REQUIRED(true),
        INSERT(false),
        UPDATE(false)
    }

    /**
     * REQUEST_CODE_ values tell onActivityResult which result arrived. REQUEST_ID_ values are
     * matched in onSuccess2 and onError2: 0 is insert, 1 is update, 11–17 are latest loads and
     * 21–27 are all-agreement loads. The KEY_ strings name saved-state entries.
     */
    companion object {
        private const val TAG = "com.sec.penup.ui.setup.OnboardingAgreementFragment"
        const val DEFAULT_INDEX = 0
        const val REQUEST_CODE_GET_AGE = 4001
        const val REQUEST_CODE_GET_AGE_SIGN_UP = 4002
        const val REQUEST_CODE_SET_AGE_FOR_CHINA = 4003
        const val REQUEST_CODE_ADULT_ACCOUNT_CONFIRM = 4104
        const val REQUEST_ID_INSERT_ALL_AGREEMENTS = 0
        const val REQUEST_ID_UPDATE_ALL_AGREEMENTS = 1
        const val REQUEST_ID_LOAD_LATEST_AGREEMENT_0 = 11
        const val REQUEST_ID_LOAD_LATEST_AGREEMENT_1 = 12
        const val REQUEST_ID_LOAD_LATEST_AGREEMENT_2 = 13
        const val REQUEST_ID_LOAD_LATEST_AGREEMENT_3 = 14
        const val REQUEST_ID_LOAD_LATEST_AGREEMENT_4 = 15
        const val REQUEST_ID_LOAD_LATEST_AGREEMENT_5 = 16
        const val REQUEST_ID_LOAD_LATEST_AGREEMENT_6 = 17
        const val REQUEST_ID_LOAD_ALL_AGREEMENTS_0 = 21
        const val REQUEST_ID_LOAD_ALL_AGREEMENTS_1 = 22
        const val REQUEST_ID_LOAD_ALL_AGREEMENTS_2 = 23
        const val REQUEST_ID_LOAD_ALL_AGREEMENTS_3 = 24
        const val REQUEST_ID_LOAD_ALL_AGREEMENTS_4 = 25
        const val REQUEST_ID_LOAD_ALL_AGREEMENTS_5 = 26
        const val REQUEST_ID_LOAD_ALL_AGREEMENTS_6 = 27
        const val KEY_LAYOUT_VISIBILITY = "KEY_LAYOUT_VISIBILITY"
        const val KEY_HAS_GUEST_ID_WHEN_FRAGMENT_IS_CREATED =
            "KEY_HAS_GUEST_ID_WHEN_FRAGMENT_IS_CREATED"
    }
}
