/*
 * Routes callbacks from many screens through one listener object. The wire id picks both the type
 * that target is cast to and the branch each callback runs. A caller builds an instance with a
 * target and a wire id, then registers it where the callbacks fire. Each branch forwards to that
 * target's own members, such as its controllers, dialogs and observers. The two fields are the
 * only state, and target must be of the type the chosen branch casts to, or the cast throws.
 * Several methods cast without looking at the wire id, so they serve a single target type.
 */
package app.dispatch3

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import account2.AccountService
import com.sec.penup.controller.OptInOrArtistRequest
import com.sec.penup.account.AccountType
import com.sec.penup.common.constants.DetailConstants
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.AgreementController
import com.sec.penup.model.AgreementItem
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.CommentRequest
import com.sec.penup.controller.RequestController
import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.controller.request.db.DraftFileDeleter
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artist.Fanbook
import com.sec.penup.model.content.privacy.Privacy
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.artist.ArtistCommentListFragment
import com.sec.penup.ui.artist.ProfileBaseActivity
import com.sec.penup.ui.artwork.social.ArtworkCommentBaseFragment
import com.sec.penup.ui.artwork.social.RepostView
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.collection.CollectionListFragment
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.ExportedActivity
import com.sec.penup.ui.common.MessageListener
import com.sec.penup.ui.draft.DraftListActivity
import com.sec.penup.ui.draft.DraftRecyclerAdapter
import com.sec.penup.ui.draft.DraftListController
import com.sec.penup.ui.draft.DraftRecyclerFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsCallback
import com.sec.penup.ui.drawing.activity.pelsatia.view.TimelapseRecordingController
import com.sec.penup.ui.beltevan.social.BaseBelteVanCommentFragment
import com.sec.penup.ui.notification.RecentActivitiesActivity
import com.sec.penup.ui.setup.SignInActivity
import com.sec.penup.winset.IntValueListener
import com.sec.penup.winset.WinsetMentionEditText
import listener.ConfirmListener
import callback.AgeWarningCallback
import com.sec.penup.controller.RequestListener2
import app.cache.ApiResponse
import org.json.JSONException
import app.settings.SettingsFragment
import app.util3.NetworkUtils
import app.util3.PLogger
import com.sec.penup.common.tools.UiUtils
import kotlin.reflect.ScreenHelpers
import com.airbnb.lottie.network.FileExtension
import com.sec.penup.R

/**
 * One instance implements all of these interfaces at once. The interface a call arrives through
 * does not choose the branch; only wireId does, together with each method's own argument checks.
 */
class ActionDispatcher : AgeWarningCallback, RequestListener2, ConfirmListener, ColorSettingsCallback,
  IntValueListener, callback.ErrorActionCallback {

  // Selects which kind of target this instance serves and how its callbacks behave.
  @JvmField
  val wireId: Int

  /**
   * The object every callback casts and forwards to. Its runtime type must match what the current
   * wireId's branch expects, or a ClassCastException follows.
   */
  @JvmField
  var target: Any? = null

  /**
   * Wire 3 with a null target. Among the wireId switches, this reaches only the else branches.
   */
  constructor() {
    wireId = 3
  }

  /**
   * Binds the target once. The wire id is fixed from here on, while target stays writable through
   * the public field.
   */
  constructor(target: Any?, wireId: Int) {
    this.wireId = wireId
    this.target = target
  }

  private fun resetState() {
  }

  private fun releaseState() {
  }

  /**
   * The menuItem argument is checked only for wire 13, where only item 8 sends the request. The
   * other wires act on any item.
   */
  fun onMenuItemClick(menuItem: Int) {
    when (wireId) {
      4 -> {
        val activity = this.target as SplashActivity
        // Opens the draft list with the OFFLINE entry type. NEW_TASK together with CLEAR_TASK
        // starts it as the root of a fresh task, replacing the splash task.
        val rightNow = Intent(activity, DraftListActivity::class.java).apply {
          this.putExtra("keyDraftListEntryType", Enums.EntryType.OFFLINE)
          flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivityChecked(rightNow, false)
      }
      10 -> {
        (this.target as ProfileBaseActivity).requestProfile()
      }
      13 -> {
        if (menuItem == 8) {
          (this.target as CollectionEditorActivity).collectionRequest?.request()
        }
      }
      14 -> {
        val activity = this.target as CollectionListFragment
        activity.requestData()
      }
      else -> {
        // (the other version's RetryContext retry, controller.requestVersion(), stands nowhere; no caller reaches it)
      }
    }
  }

  /**
   * Wire 4 sends the version request again. Wires 10 and 13 close their activity, and wire 14 does
   * nothing.
   */
  fun onSimpleTextInput() {
    when (wireId) {
      4 -> {
        (this.target as SplashActivity).versionController?.request()
      }
      10 -> {
        val profileBaseActivity = this.target as ProfileBaseActivity
        profileBaseActivity.finish()
      }
      13 -> {
        val activity = this.target as CollectionEditorActivity
        activity.finish()
      }
      14 -> {
      }
      else -> {
        // (the other version's RetryContext activity finish stands nowhere; no caller reaches it)
      }
    }
  }

  /**
   * Each branch reacts to a finished request on its own target. The wire 11 and else branches call
   * S0 with false before passing the selected comment to the next listener.
   */
  override fun onRequestSuccess(token: Int, obj: Any?, url: Url?, response: ApiResponse?) {
    when (wireId) {
      11 -> {
        (target as ArtworkCommentBaseFragment).let {
          androidx.databinding.SharedUtils.S0(it.activity, false)
          it.alertDialogListener.onCommentSelected(it.selectedComment)
        }
      }
      12 -> {
        // filterIsInstance keeps only CollectionItem entries, so other item types in the parsed
        // list are dropped. If requester is null, collectionList becomes null.
        val activityArg = target as RepostView
        // The repost list is replaced only on a successful response. The loading state and the
        // following call run on both success and failure.
        if (response != null && response.isSuccess()) {
          activityArg.collectionList?.clear()
          activityArg.collectionList = activityArg.requester?.getList(url, response)?.filterIsInstance<CollectionItem>()?.let { ArrayList(it) }
          activityArg.showCollectionDialog()
        }
        RepostView.stopCollectionListLoading(activityArg)
        androidx.databinding.SharedUtils.S0(activityArg.context as Activity, false)
      }
      16 -> {
        // Runs only when needsAgreement accepts the response for the current sign-in state. A
        // parsed list that is null or empty leads to the could-not-load toast instead of a dialog.
        val activity = target as BaseActivity
        try {
          // JSONException from any step below is printed and swallowed. agreements may already
          // hold the parsed list when a later step throws.
          if (org.bouncycastle.i18n.SharedHelpers.needsAgreement(response, activity.getSignInState().hasAccountInfo())) {
            val list = AgreementController.parseAgreementList(response) as ArrayList<AgreementItem>?
            activity.agreements = list

            // 지역 동의 요구 팝업 노출
            if (list != null && !list.isEmpty()) {
              // The URLs are saved before either consent path starts, so they are in place
              // whichever branch runs.
              AgreementManager.saveAgreementUrls(
                activity.agreements,
                activity.getSignInState().hasAccountInfo()
              )
              // Only this account type can take the activity-result path. Every other account type
              // goes straight to the consent dialog.
              if (AccountType.SAMSUNG_ACCOUNT == activity.getSignInState().getAccountType()) {
                // 삼성계정인 경우 지역동의 요구사항에 대해 SDK 로 전달한다.
                if (androidx.databinding.SharedUtils.r0()) {
                  // SA 사용 가능하면 SAAccessToken 을 가져온다.
                  activity.startActivityForResult(androidx.databinding.SharedUtils.X(), 4001)
                } else {
                  // SA 사용 Enable 이 false 인 경우 다이얼로그를 노출 한다.
                  // (runWithSamsungAccount with the first commit's tasks.ActionRunnable(activity, 19) stands
                  // nowhere: the dialog is the consent dialog of the branch below.)
                  org.bouncycastle.i18n.SharedHelpers.showConsentDialog(
                    activity,
                    activity.agreements,
                    activity.getSignInState().hasAccountInfo(),
                    org.bouncycastle.i18n.SharedHelpers.isNotMinorForUser(response, activity.getSignInState().hasAccountInfo()),
                    activity.backPressHandler
                  )
                }
              } else {
                // The same dialog call as the disabled-SDK case above, with the age check also
                // worked out from the response.
                org.bouncycastle.i18n.SharedHelpers.showConsentDialog(
                  activity,
                  activity.agreements,
                  activity.getSignInState().hasAccountInfo(),
                  org.bouncycastle.i18n.SharedHelpers.isNotMinorForUser(response, activity.getSignInState().hasAccountInfo()),
                  activity.backPressHandler
                )
              }
            } else {
              // The message is error_dialog_could_not_load formatted with the agreement_tc title
              // as its argument.
              UiUtils.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.error_dialog_could_not_load, activity.getString(R.string.agreement_tc)))
            }
          }
        } catch (e: JSONException) {
          e.printStackTrace()
        }
      }
      else -> {
        (this.target as BaseBelteVanCommentFragment).let {
          androidx.databinding.SharedUtils.S0(it.activity, false)
          app.migration.CallbackDispatcher(it, 25).onCommentSelected(it.selectedComment)
        }
      }
    }
  }

  /**
   * Sends nothing when there is no signed-in account or the fragment has no accountController. The
   * request uses token 0 and Privacy.EMAIL_URL.
   */
  fun onAccountEvent() {
    val fragment = target as SettingsFragment
    val account = AccountService.getInstance(fragment.activity).account

    if (account != null && fragment.accountController != null) {
      val artistId = account.id
      // The code is e-mailed for the download's verification type "1", the one the code screen verifies.
      fragment.accountController!!.startInsert(0, Privacy.EMAIL_URL, OptInOrArtistRequest(artistId, "1", 1))
    }
  }

  /** The settings error dialog's retry (wire 0, SettingsFragment): the account request is sent again. */
  override fun onRetry(id: Int) {
    when (wireId) {
      0 -> onAccountEvent()
      else -> {}
    }
  }

  /**
   * Returns when the fragment is detached. The activity must implement MessageListener, or the
   * cast throws; it is told that a COMMENT message happened.
   */
  fun onMessageListener() {
    val controller = target as ArtistCommentListFragment
    if (controller.activity == null) {
      return
    }
    val activity = controller.activity as MessageListener?
    activity?.onMessage(Enums.MessageType.COMMENT)
  }

  /**
   * Opens the contact screen only while the settings fragment is attached to an activity.
   */
  fun onCancelListener() {
    val activity: Activity? = (target as SettingsFragment).activity
    activity?.let { com.sec.penup.account.ContactUsUtils.startContactUs(it) }
  }

  /**
   * Sends the typed text as a new comment or as a reply. A detached fragment or a missing network
   * stops it before the keyboard changes or any request is made.
   */
  fun onWinsetMentionEditText(winsetMentionEditText: WinsetMentionEditText) {
    val artistCommentControllerListFragment = target as ArtistCommentListFragment
    if (artistCommentControllerListFragment.activity == null) {
      return
    } else if (!NetworkUtils.isNetworkAvailable()) {
      NetworkUtils.showNetworkErrorToast()
      return
    }

    artistCommentControllerListFragment.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    androidx.databinding.SharedUtils.S0(artistCommentControllerListFragment.activity, true)
    val mentions = winsetMentionEditText.mentionList
    var replyId: String? = null

    // A non-null parentCommentHolder means the user is replying, and its c value becomes the reply
    // id that chooses the reply path below.
    artistCommentControllerListFragment.parentCommentHolder?.let {
      replyId = it.c as String?
    }

    if (replyId == null) {
      // Add comment.
      val controller = artistCommentControllerListFragment.controller
      // Token 4 with Fanbook.ADD_URL plus the controller id, sending the text and mentions with
      // type 0. The list then scrolls to the top.
      controller.startInsert(
        4,
        Url.withAppendedId(
          Fanbook.ADD_URL,
          controller.id
        ),
        CommentRequest(
          winsetMentionEditText.textMention,
          mentions,
          0
        )
      )
      artistCommentControllerListFragment.recyclerView.scrollToPosition(0)
    } else {
      // Add reply.
      artistCommentControllerListFragment.requestController?.let {
        // Token 6 with the reply id, posting to the reply URL built by requestController with type
        // 4. If requestController is null, nothing is sent.
        it.startInsert(
          6,
          replyId,
          it.createAddReplyUrl(replyId),
          CommentRequest(winsetMentionEditText.textMention, mentions, 4)
        )
      }
    }
    // The text is read into pendingText before clearText is called on the comment view.
    artistCommentControllerListFragment.pendingText = winsetMentionEditText.text.toString()
    artistCommentControllerListFragment.getCommentView()?.clearText(artistCommentControllerListFragment.activity)
  }

  /**
   * The network toast does not stop the update: the description and the filter are set either way.
   * For example, a selected item shown as "Likes" yields "Likes, " followed by the double-tap
   * hint.
   */
  override fun onValueChanged(value: Int) {
    if (!NetworkUtils.isNetworkAvailable()) {
      NetworkUtils.showNetworkErrorToast()
    }
    val activity = target as RecentActivitiesActivity
    val selectedItem = activity.binding.activitySpinner.spinner.selectedItem
    val string = activity.getString(R.string.double_tap_to_change_filter)
    val description = "$selectedItem, $string"
    activity.binding.activitySpinner.spinnerWrap.contentDescription = description
    activity.fragment.selectFilter(value)
  }

  // onCollectionCreated (target collectionpicker.CollectionPickerFragment, CollectionControllers, CollectionUpdateHandler) dropped:
  // those stand nowhere and nothing calls it; the kept collection dialogs take their own OnCollectionCreatedListener.

  fun onColorSettingsChanged() {
  }

  // Wire 27's confirm (ui.setup.SetupFragment, the other version's agreement page that nothing kept builds) dropped.
  override fun onConfirm() {
  }

  /**
   * Ends draft selection mode. It unselects every selected draft and folder, and when any were
   * selected it deletes them and tells the observers. Any missing activity, fragment or adapter
   * stops it early, and then the view mode is left as it is.
   */
  fun onTextSubmitted(query: String) {
    val controller = target as DraftListController

    val draftListActivity: DraftListActivity? = controller.getActivity()
    if (draftListActivity != null) {
      val recyclerFragment: DraftRecyclerFragment? = draftListActivity.draftFragment
      if (recyclerFragment != null) {
        val draftListAdapter: DraftRecyclerAdapter? = recyclerFragment.adapter
        if (draftListAdapter != null) {
          val items: ArrayList<DraftItem> = draftListAdapter.selectedItems
          for (item in items) {
            draftListAdapter.unselect(item)
          }
          val folders: ArrayList<DraftFolderItem> = draftListAdapter.selectedFolders
          for (folder in folders) {
            draftListAdapter.unselect(folder)
          }
          draftListAdapter.notifyDataSetChanged()
          if (items.isNotEmpty() || folders.isNotEmpty()) {
            // Gathers every draft whose removal observers must hear about: the drafts returned by
            // each folder's database delete plus the directly selected ones.
            val draftItems: MutableList<DraftItem> = ArrayList()
            for (folderItem in folders) {
              val databaseHelper = DraftDatabaseHelper.getInstance(draftListActivity)
              val artistId = AccountService.getInstance(draftListActivity).getArtistId()
              draftItems.addAll(databaseHelper.deleteFolderAndDrafts(artistId, folderItem.folderName))
            }
            val draftFileDeleter = DraftFileDeleter.getInstance()
            // Only the directly selected drafts go to DraftFileDeleter. Drafts inside folders come
            // from deleteFolderAndDrafts instead.
            draftFileDeleter.deleteDrafts(items)
            draftItems.addAll(items)
            // Each removed folder, then each removed draft, is posted as a what-0 message carrying
            // the item, through its observer handler.
            for (folderItem in folders) {
              val folderObservable = ScreenHelpers.draftFolderObservers()
              val handler = folderObservable.handler
              val message = handler.obtainMessage(0)
              message.obj = folderItem
              handler.sendMessage(message)
            }
            for (draftItem in draftItems) {
              val draftObservable = ScreenHelpers.draftObservers()
              val handler = draftObservable.handler
              val message = handler.obtainMessage(0)
              message.obj = draftItem
              handler.sendMessage(message)
              // Drafts with drawing mode 2 also have their original page removed from the coloring
              // page observers.
              if (draftItem.getDrawingMode() == 2) {
                ScreenHelpers.coloringPageObservers().deletePage(draftItem.getOriginalPageId())
              }
            }
            // One full list refresh after all messages are posted, rather than one per item.
            draftListActivity.draftFragment?.let { it.updateList(com.sec.penup.ui.draft.DraftUpdateAllOperation(it, null)) }
          }
          draftListActivity.setViewMode(DraftListActivity.ViewMode.NORMAL)
          draftListActivity.updateActionBar()
        }
      }
    }
  }

  /**
   * Mirrors onRequestSuccess wire by wire. Wire 16 only logs, while the others first log the error
   * type and message. Wires 11 and the else branch then call S0 with false and ask their listener
   * to refresh.
   */
  override fun onRequestError(token: Int, obj: Any?, errorType: BaseController.Error?, message: String?) {
    when (wireId) {
      11 -> {
        PLogger.logError(ArtworkCommentBaseFragment.CLASS_NAME, PLog.LogCategory.NETWORK, "[deleteItem] onError : " + errorType!!.name + ", " + message)

        (this.target as ArtworkCommentBaseFragment).let {
          androidx.databinding.SharedUtils.S0(it.activity, false)
          it.alertDialogListener.onRefresh()
        }
      }
      12 -> {
        androidx.databinding.SharedUtils.S0((this.target as RepostView).context as Activity, false)
        PLogger.logError("com.sec.penup.ui.artwork.social.RepostView", PLog.LogCategory.SERVER, "Can't get collection list" + errorType)
      }
      16 -> {
        PLogger.logError("com.sec.penup.ui.common.BaseActivity", PLog.LogCategory.SERVER, "requestRequiredAgreement.onError // error = $errorType")
      }
      else -> {
        PLogger.logError(BaseBelteVanCommentFragment.CLASS_NAME, PLog.LogCategory.NETWORK, "[deleteItem] onError : " + errorType!!.name + ", " + message)
        (this.target as BaseBelteVanCommentFragment).let {
          androidx.databinding.SharedUtils.S0(it.activity, false)
          app.migration.CallbackDispatcher(it, 25).onRefresh()
        }
      }
    }
  }

  // onItemEditButtonListener (target ui.coloring.social.ColoringCommentListFragment, left out as a repeat of
  // ColoringPageCommentListRecyclerFragment.kt) dropped: nothing calls it.

  override fun onCancel() {
    // Only wire 22 reacts. State 1 is restored with a null argument, state 3 resumes recording,
    // and every other state does nothing.
    when (wireId) {
      22 -> {
        val controller = target as TimelapseRecordingController
        val state = controller.state
        if (state == 1) {
          controller.restoreState(null)
        } else if (state == 3) {
          // Paused by handleBack before the dialog: recording resumes from its current time (the
          // dialog closes itself).
          controller.startRecording()
        }
      }
      // Wire 27 (ui.setup.SetupFragment, the other version's agreement page that nothing kept builds) dropped.
      else -> {
      }
    }
  }

  /**
   * For wire 22, the negative button acts like onCancel and the positive button discards the
   * recording; any other button does nothing. Every other wire treats target as SignInActivity and
   * starts sign-in only on the positive button.
   */
  override fun onDialogButtonClick(which: Int) {
    when (wireId) {
      22 -> {
        val controller = target as TimelapseRecordingController
        if (which != DialogInterface.BUTTON_NEGATIVE) {
          if (which == DialogInterface.BUTTON_POSITIVE) {
            // The stop dialog's confirm stops and drops the recording.
            controller.discardRecording()
          }
        } else {
          val state = controller.state
          if (state == 1) {
            controller.restoreState(null)
          } else if (state == 3) {
            controller.startRecording()
          }
        }
      }
      else -> {
        if (which == DialogInterface.BUTTON_POSITIVE) {
          (target as SignInActivity).let { it.startSignIn(it.messageType ?: Enums.MessageType.DO_MORE) }
        }
      }
    }
  }

  companion object {
    @JvmStatic
    fun buildCacheFileName(cacheKey: String, extension: FileExtension, isTemp: Boolean): String {
      // \W+ removes each run of characters outside letters, digits and underscore. For example,
      // "anim-01.v2" becomes "anim01v2", giving "lottie_cache_anim01v2" followed by the extension,
      // or by the temp extension when isTemp is true.
      val sanitizedCacheKey = cacheKey.replace("\\W+".toRegex(), "")
      return "lottie_cache_$sanitizedCacheKey${if (isTemp) extension.tempExtension() else extension.extension}"
    }
  }
}
