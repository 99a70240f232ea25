/*
 * Routes many unrelated Android and RxJava callbacks through one object. Each interface method
 * casts the stored target to the screen, fragment or helper type it expects; where several targets
 * share an interface, it switches on kind to choose the cast and the action. The creator must pair
 * target with a kind that fits the interface the dispatcher is registered for, because a mismatch
 * only shows up as a ClassCastException when the callback fires. Apart from these two fields the
 * class holds no state, and most callbacks forward straight to members of the target. The brush
 * download in subscribe does its file and network work on whichever thread subscribes to the
 * Observable.
 */
package com.sec.penup.ui.artwork.social

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import belvevel.DrabeNiaState
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.common.Enums
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.challenge.ChallengeActivity
import com.sec.penup.ui.coloring.ColoringTabFragment
import com.sec.penup.ui.coloring.social.BaseCommentListFragment
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.draft.DraftNameCallback
import com.sec.penup.ui.drawing.activity.basicpainting.ReplayRunnable
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenDialogActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushFileHelper
import com.sec.penup.ui.beltevan.BelteVanPageDetailFragment
import com.sec.penup.ui.beltevan.BelteVanTabFragment
import com.sec.penup.ui.beltevan.social.BaseBelteVanCommentFragment
import com.sec.penup.ui.post.PostArtworkActivity
import com.sec.penup.ui.post.PostSelectCollectionActivity
import com.sec.penup.ui.remix.RemixedArtworkListActivity
import com.sec.penup.ui.search.result.SearchTabsFragment
import com.sec.penup.ui.search.TagActivity
import com.sec.penup.ui.category.CategoryActivity
import com.sec.penup.ui.setup.AccountSetupFragment
import com.sec.penup.ui.setup.AccountSetupServiceConnection
import com.sec.penup.ui.setup.SignInAccountCallback
import com.sec.penup.ui.setup.SignInServiceConnection
import com.sec.penup.winset.WinsetEditTextLayout
import app.util2.CommonUtils
import io.reactivex.functions.Consumer
import app.dialog.CollectionSelectListener
import com.sec.penup.ui.common.dialog.CommentEditListener
import app.comment.list.ControllerListFragment
import app.comment.list.RefreshRunnable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.navigation.SystemBarUtils
import app.util3.NetworkUtils
import app.util3.PLogger
import java.io.File

/**
 * accept, onCommentEdited, finishWithLaunchReset, onCollectionSelected, onConfigureTab and
 * onNavigationItemSelected switch on kind. subscribe, onColorChanged, onNameEntered, onRefresh,
 * applyAgreement, onApplyWindowInsets and animateAndScheduleHide ignore it and assume a single
 * target type.
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : CollectionSelectListener,
    TabLayoutMediator.TabConfigurationStrategy,
    CommentEditListener,
    NavigationBarView.OnItemSelectedListener,
    DraftNameCallback,
    ObservableOnSubscribe<Any?>,
    Consumer<Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    OnApplyWindowInsetsListener,
    androidx.picker3.widget.SeslColorPicker.OnColorChangedListener {

    // Downloads the brush archive, unpacks it and registers the brush; emits 0 on success, -1 otherwise.
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        // The cast, the enum lookup and mkdirs all sit outside the try, so a failure in any of
        // them escapes subscribe before result is emitted.
        val item = target as AdminBrushItem
        val brushEnum = BrushEnums.getBrushEnum(item.brushClientCode)
        // Only one path sets 0: download, unzip and copyFiles must each return 0. Every other
        // branch that reaches the end emits -1.
        var result = -1
        if (brushEnum == null) {
            PLogger.log(
                "com.sec.penup.ui.drawing.activity.pelsatia.brush.model.k", PLog.LogCategory.COMMON,
                "[download] BrushEnum is null...  " + item.brushClientCode
            )
        } else {
            val downloadUrl = item.downloadUrl
            val brushItemId = item.brushItemId
            // brushItemId is appended to BRUSH_DIRECTORY with no separator added here. Each item
            // id therefore gets its own folder, and downloading the same id again targets the same
            // folder.
            val path = BrushFileHelper.BRUSH_DIRECTORY + brushItemId
            val directory = File(path)
            // An earlier copy is removed first because mkdirs returns false when the directory
            // already exists, which would otherwise stop the download at the log below.
            if (directory.exists()) {
                directory.deleteRecursively()
            }
            if (!directory.mkdirs()) {
                PLogger.log(
                    "com.sec.penup.ui.drawing.activity.pelsatia.brush.model.k", PLog.LogCategory.IO,
                    "Failed to make file/folder: $path"
                )
            } else {
                try {
                    // The archive is written into the same folder it unpacks into. After a
                    // successful unzip it is deleted so that only the brush files remain; a failed
                    // delete is logged but does not change the result.
                    val zipFile = File(path + File.separator + "brush.zip")
                    // downloadUrl!! throws when the item has no URL. The catch below takes that
                    // exception, so result stays -1.
                    if (BrushFileHelper.downloadFile(zipFile, downloadUrl!!) == 0) {
                        val brushDirectory = File(path)
                        if (BrushFileHelper.unzip(zipFile, brushDirectory) == 0) {
                            if (zipFile.exists()) {
                                if (!zipFile.delete()) {
                                    PLogger.log(
                                        "com.sec.penup.ui.drawing.activity.pelsatia.brush.model.k",
                                        PLog.LogCategory.IO, "[deleteFile] Failed to delete file/folder"
                                    )
                                }
                            } else {
                                PLogger.log(
                                    "com.sec.penup.ui.drawing.activity.pelsatia.brush.model.k",
                                    PLog.LogCategory.IO, "[deleteFile] file does not exist"
                                )
                            }
                            // item.id!! likewise ends in the catch when it is null. A nonzero
                            // copyFiles result leaves the unpacked folder on disk with result -1.
                            if (BrushFileHelper.copyFiles(brushEnum, brushDirectory, item.id!!) == 0) {
                                result = 0
                            }
                        }
                    }
                } catch (e: Exception) {
                    // a failed download leaves the result at -1
                }
            }
        }
        // onNext and then onComplete run for both outcomes, so subscribers tell success from
        // failure by the value 0 or -1, not by an error signal.
        emitter.onNext(result)
        emitter.onComplete()
    }

    /**
     * Kind 24 handles an agreement answer, and any other kind a zoom ratio for DrabeNiaState. A
     * null value throws on the cast.
     */
    override fun accept(value: Any?) {
        val target = target
        when (kind) {
            24 -> {
                val agreed = value as Boolean
                val callback = target as SignInAccountCallback
                // A false answer does nothing.
                if (agreed) {
                    androidx.databinding.SharedUtils.c0(callback.activity)
                }
            }

            else -> {
                val ratio = value as Int
                val state = target as DrabeNiaState
                // The stored ratio and the updateZoom call receive the same value, so both stay in
                // step.
                state.zoomRatio = ratio
                state.updateZoom(ratio, false, false)
            }
        }
    }

    /**
     * Both branches check in the same order: the fragment must be attached and hold its request
     * object, then the network must be available. Only after that are S0 and the send called with
     * the edited text and its mention list. Kind 4 lets a null commentItem2 through to
     * onCommentAction, while the other kinds require a non-null item.
     */
    override fun onCommentEdited(
        commentItem2: CommentItem?,
        winsetEditTextLayout: WinsetEditTextLayout
    ) {
        val target = target
        when (kind) {
            4 -> {
                val fragment = target as BaseCommentListFragment
                if (fragment.activity != null && fragment.controller6 != null) {
                    // When offline, only the toast is shown and the edit is not sent from here.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkUtils.showNetworkErrorToast()
                    } else {
                        androidx.databinding.SharedUtils.S0(fragment.activity, true)
                        // The coloring page's controller sends the edit (request 3).
                        fragment.controller6.onCommentAction(
                            commentItem2,
                            winsetEditTextLayout.editText.textMention,
                            winsetEditTextLayout.editText.mentionList
                        )
                    }
                }
            }

            else -> {
                val fragment = target as BaseBelteVanCommentFragment
                if (fragment.activity != null && fragment.commentRequest != null && commentItem2 != null) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkUtils.showNetworkErrorToast()
                    } else {
                        androidx.databinding.SharedUtils.S0(fragment.activity, true)
                        fragment.commentRequest.updateComment(
                            commentItem2,
                            winsetEditTextLayout.editText.textMention,
                            winsetEditTextLayout.editText.mentionList
                        )
                    }
                }
            }
        }
    }

    /**
     * The live drawing screen's play-button animation: shown only when the controls may show,
     * with the pending hide cancelled and the replay scheduled 4 s later (the activity's own
     * startPlayButtonAnimation).
     */
    fun animateAndScheduleHide() {
        (target as SpenBelteVanActivity).startPlayButtonAnimation()
    }

    /**
     * Stores the picked color on the crop activity and does nothing else; kind is not consulted.
     */
    override fun onColorChanged(value: Int) {
        (target as PhotoDrawingImageCropActivity).sketchTempColor = value
    }

    /**
     * Both kinds hide the progress dialog, reset PenUpStatusManager's launch mode to GENERAL and
     * then close the screen. Kind 23 reaches its activity through the fragment and does nothing if
     * the fragment is detached. The other kind uses the connection's activity directly.
     */
    fun finishWithLaunchReset() {
        val target = target
        when (kind) {
            23 -> {
                val activity = (target as AccountSetupServiceConnection).fragment.activity
                if (activity != null) {
                    (activity as BaseActivity).showProgressDialog(false)
                    PenUpStatusManager.getInstance().launchMode = PenUpStatusManager.LaunchMode.GENERAL
                    activity.finish()
                }
            }

            else -> {
                val connection = target as SignInServiceConnection
                connection.activity.showProgressDialog(false)
                PenUpStatusManager.getInstance().launchMode = PenUpStatusManager.LaunchMode.GENERAL
                // finishAffinity closes this activity together with the activities below it in the
                // task that share its affinity, not just this one.
                connection.activity.finishAffinity()
            }
        }
    }

    /**
     * With no network, the spinner is stopped at once because no request is started that could end
     * it. When online, an existing controller is asked to request now. Without a controller, a
     * RefreshRunnable built with 4 is posted one second later on a Handler tied to the current
     * thread's Looper. clearPendingRefresh runs in both online cases, right after the request or
     * the post.
     */
    override fun onRefresh() {
        val fragment = target as ControllerListFragment<*>
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast()
            fragment.swipeRefreshLayout.isRefreshing = false
        } else {
            val controller = fragment.controller
            if (controller != null) {
                controller.request()
            } else {
                Handler().postDelayed(RefreshRunnable(fragment, 4), 1000L)
            }
            fragment.clearPendingRefresh()
        }
    }

    /**
     * Does nothing once the fragment is detached. A true argument sends an insert to
     * Artist.AGREE_URL with the account api's id appended. A false argument hides the progress
     * dialog and closes the activity.
     */
    fun applyAgreement(z3: Boolean) {
        val fragment = target as AccountSetupFragment
        val activity = fragment.activity
        if (activity != null) {
            if (z3) {
                val controller = fragment.accountApi
                controller.startInsert(
                    1, null, Url.withAppendedId(Artist.AGREE_URL, controller.id), null, null, false
                )
            } else {
                (activity as BaseActivity).showProgressDialog(false)
                fragment.activity!!.finish()
            }
        }
    }

    /**
     * Kind 0 ignores the chosen collection: it calls S0 and re-runs the repost view's requester,
     * and does nothing when no requester is set. Other kinds hand the collection back to the
     * caller as RESULT_OK, with collection_created set to true, and then finish.
     */
    override fun onCollectionSelected(collectionItem: CollectionItem?) {
        val target = target
        when (kind) {
            0 -> {
                val view = target as RepostView
                val requester = view.requester
                if (requester != null) {
                    // This cast holds only while the view was inflated with an Activity as its
                    // context.
                    androidx.databinding.SharedUtils.S0(view.context as Activity, true)
                    requester.request()
                }
            }

            else -> {
                val activity = target as PostSelectCollectionActivity
                val intent = Intent()
                intent.putExtra("collection_item", collectionItem)
                intent.putExtra("collection_created", true)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }

    /**
     * Forwards the draft title unchanged, null included.
     */
    override fun onNameEntered(str: String?) {
        (target as SpenBasicPaintingBaseSaveAndOpenDialogActivity).onDraftTitleChanged(str)
    }

    /**
     * Pads the top by whatever SystemBarUtils computes for this activity. The bottom gets the
     * bottom inset of getInsets(135) only when isAndroid35OrLater is true, and 0 otherwise. Left
     * and right are forced to 0, which replaces any side padding from the layout. The insets are
     * returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = target as Activity
        view.setPadding(
            0,
            SystemBarUtils.getTopInset(activity, insets),
            0,
            if (!CommonUtils.isAndroid35OrLater()) 0 else insets.getInsets(135).bottom
        )
        return insets
    }

    /**
     * Kinds 1 and 11 clear the tab text when the position has no title. Kinds 3, 12, 17, 20 and
     * the default leave the tab text untouched in that case.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val target = target
        when (kind) {
            1 -> {
                val activity = target as ChallengeActivity
                var title: CharSequence? = null
                val adapter = activity.pagerAdapter
                if (adapter != null && position >= 0) {
                    val titles = adapter.tabTitles
                    // Example: with three titles, position 2 reads titles[2], while position 3
                    // leaves title null and clears the tab.
                    if (position < titles.size) {
                        title = titles[position] as CharSequence?
                    }
                }
                tab.setText(title)
            }

            3 -> {
                val fragment = target as ColoringTabFragment
                // The bounds check uses the list read here, and the indexing reads tabTitles from
                // the adapter a second time.
                val titles = fragment.pagerAdapter.tabTitles
                if (titles != null && position >= 0 && position < titles.size) {
                    tab.setText(fragment.pagerAdapter.tabTitles[position] as CharSequence?)
                }
            }

            11 -> {
                val titles = (target as BelteVanPageDetailFragment).pagerAdapter.tabTitles
                tab.setText(
                    if (titles != null && position >= 0 && position < titles.size) {
                        // The value passed to setText depends on the same three checks as the
                        // other kinds, but the call itself runs for every position.
                        titles[position] as CharSequence?
                    } else {
                        null
                    }
                )
            }

            12 -> {
                val fragment = target as BelteVanTabFragment
                val titles = fragment.pagerAdapter.tabTitles
                if (titles != null && position >= 0 && position < titles.size) {
                    tab.setText(fragment.pagerAdapter.tabTitles[position] as CharSequence?)
                }
            }

            17 -> {
                val activity = target as RemixedArtworkListActivity
                if (position >= 0 && position < activity.pagerAdapter.tabTitles.size) {
                    tab.setText(activity.pagerAdapter.tabTitles[position] as CharSequence?)
                }
            }

            20 -> {
                val fragment = target as SearchTabsFragment
                // pagerAdapter may be null. titles is then null and the tab keeps its current
                // text.
                val titles = fragment.pagerAdapter?.titles
                if (titles != null && position >= 0 && position < titles.size) {
                    tab.setText(titles[position] as CharSequence?)
                }
            }

            // The tag screen's tabs are the category screen's (CategoryActivity.pagerAdapter).
            else -> {
                val activity = target as CategoryActivity
                if (position >= 0 && position < activity.pagerAdapter.tabTitles.size) {
                    tab.setText(activity.pagerAdapter.tabTitles[position] as CharSequence?)
                }
            }
        }
    }

    /**
     * The post screen's bottom menu. (The draft list and folder screens' bars have their own
     * listeners, DraftNavigationItemSelectedListener and DraftManageFoldersListener.)
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val target = target
        // Every kind takes the single branch, so the result is whatever handleMenuItem returns.
        // NavigationBarView treats true as showing the item as selected.
        when (kind) {
            // The post screen's own menu handling: cancel goes back, post checks the network, the
            // one-second tap guard and the sign-in before posting.
            else -> return (target as PostArtworkActivity).handleMenuItem(menuItem)
        }
    }
}
