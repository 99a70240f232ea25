/*
 * Hosts the artwork posting screen. It keeps one PostDescriptionFragment under FRAGMENT_TAG and
 * passes activity results, permission results, menu clicks, back presses and account changes on to
 * it. onCreate binds the floating toolbar and bottom menu, marks share intents with the SHARE_VIA
 * launch mode, and merges any forwarded gallery result into the activity's intent. Only after that
 * does initPostFragment, run from onResume or from an early activity result, hand the intent to
 * the fragment. isFragmentInitialized stops onResume from rebuilding the fragment, and the account
 * observer clears it. Back navigation finishes at once for an untouched post and otherwise asks
 * for confirmation through an exit dialog.
 */
package com.sec.penup.ui.post

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsTracker
import permission.PermissionUtils
import app.web.SignInManager
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.CommonUtils
import com.sec.penup.common.Enums.AccountProcessStatus
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.PenUpStatusManager.LaunchMode
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.UiUtils.ScreenMode
import com.sec.penup.internal.observer.AccountDataObserver
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.DrawingExitDialog
import com.sec.penup.ui.common.dialog.PermissionDialog
import com.sec.penup.ui.common.dialog.PostExitConfirmDialog
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaActivityLauncher
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import com.sec.penup.ui.home.HomeErrorListener
import com.sec.penup.ui.main.DataObserverAdapter
import callback.AgeWarningCallback
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.ScreenHelpers

class PostArtworkActivity : BaseActivity() {
    private lateinit var rootLayout: View
    private lateinit var fragmentLayout: FrameLayout
    lateinit var floatingToolbarLayout: FloatingToolbarLayout
    lateinit var floatingBottomContainer: FloatingBottomLayout
    lateinit var bottomMenu: DividerButtonLayout

    /**
     * Set to true once initPostFragment has run. onResume builds the fragment only while it is
     * false, and the account observer resets it to false.
     */
    private var isFragmentInitialized = false
    /**
     * Checked in onResume: if it is showing and the permission is granted, it is dismissed and
     * adding artwork resumes.
     */
    var progressDialog2: PermissionDialog? = null
    private var forceNewFragment = false
    private var exitDialog: DrawingExitDialog? = null
    /**
     * Both flags are constants returned by isChallengeScreen and isArtworkDetail below.
     */
    private val challengeScreenEnabled = true
    private val artworkDetailEnabled = true
    /**
     * The gallery result forwarded in the launch intent. onCreate merges its type, data, clip data
     * and extras into this activity's intent.
     */
    private var galleryResultData: Intent? = null
    private var accountDataObserver: AccountDataObserver? = null
    /**
     * Elapsed-realtime milliseconds of the last accepted post click, used to drop a second click
     * that comes within 1000 ms.
     */
    var lastClickTime: Long = 0
    /** Set once a picker or selection screen opened by the post screen has answered. */
    var isResultReceived = false
    // Whether the post form is scrolled to its end (PostArtworkScrollListener sets the bottom bar's elevation by it).
    var isScrolledToBottom = false
    /**
     * Found or created by initPostFragment and null until then, so every caller checks it first.
     */
    var postFragment: PostDescriptionFragment? = null
    /**
     * The confirm dialog opened in handleBackNavigation reports its buttons to dialogCallback.
     */
    private val dialogCallback = DelegateHolder(this, 2)
    private val dataObserverAdapter = DataObserverAdapter(this, 1)

    // Set while the status check runs and while an upload runs; either keeps the progress shown.
    val isRequestRunning = AtomicBoolean()
    val isUploadRunning = AtomicBoolean()

    override fun shouldPadTop(): Boolean = false

    override fun shouldPadBottom(): Boolean = false

    override fun isArtworkDetail(): Boolean = artworkDetailEnabled

    override fun isChallengeScreen(): Boolean = challengeScreenEnabled

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results arrive before onResume, so the fragment may not exist yet. Building it
        // here lets every branch below reach it.
        if (postFragment == null) {
            initPostFragment()
        }
        when (requestCode) {
            // Replaces the drawing named by "drawing_uri" in the post. Any entry with the same
            // file URI is removed from the contents and the adapter, and its thumbnail file is
            // deleted. A fresh entry with the returned mode and layer count is then put at the
            // front of the adapter list.
            2005 -> {
                val postFragment = postFragment
                if (postFragment != null) {
                    data?.let {
                        // If the result carries no layer count or mode, the defaults -1 and 0 are
                        // stored.
                        postFragment.postLayerCount = it.getIntExtra("post_layer_count", -1)
                        postFragment.drawingUri = it.getStringExtra("drawing_uri")
                        postFragment.postType =
                            it.getIntExtra("DRAWING_MODE", 0)
                        val drawingUri2 = postFragment.drawingUri
                        if (drawingUri2 != null && drawingUri2 != "") {
                            val drawingUri = postFragment.drawingUri
                            drawingUri?.let {
                                val uriFile = Uri.fromFile(File(drawingUri))
                                postFragment.postData?.contents?.let { contents ->
                                    var contentToRemove: Contents.Content? = null
                                    // An index of -1 means the file is not in the post yet, so
                                    // nothing is removed and the drawing is only added.
                                    val indexToRemove = contents.findUri(uriFile)

                                    if (indexToRemove != -1) {
                                        contents.removeContent(indexToRemove)
                                        postFragment.artworksAdapter?.let { adapter ->
                                            val items = adapter.items
                                            // The adapter item is taken at the same index as the
                                            // contents entry. An index outside the list leaves
                                            // contentToRemove null, so no thumbnail is deleted.
                                            contentToRemove = if (indexToRemove in items.indices) {
                                                items[indexToRemove] as Contents.Content?
                                            } else {
                                                null
                                            }
                                            items.remove(contentToRemove)
                                            contentToRemove?.deleteThumbnailFile()
                                            adapter.fragment.updateArtworksPadding()
                                        }
                                    }
                                    postFragment.context?.let {
                                        val newContent = contents.addContent(it, uriFile)
                                        newContent?.let {
                                            it.artworkType = postFragment.postType
                                            it.layerCount = postFragment.postLayerCount
                                        }
                                        postFragment.artworksAdapter?.let {
                                            val contentAdapter = it
                                            val contentAdapterItems = contentAdapter.items
                                            // Index 0 puts the new drawing first. The whole list
                                            // is rebound because both a removal and an insertion
                                            // may have happened.
                                            contentAdapterItems.add(0, newContent)
                                            contentAdapter.fragment.updateArtworksPadding()
                                            contentAdapter.notifyDataSetChanged()
                                        }
                                    }
                                    postFragment.updateArtworkVisibility()
                                    postFragment.updateProgress()
                                    postFragment.onPostChanged()
                                }
                            }
                        }
                    }
                }
            }

            // The offline activity that onCreate starts with request 6203 answers here. The
            // collection item is requested again only when post data exists, but the collection
            // view is refreshed either way.
            6203 -> {
                postFragment?.let {
                    val fragment = it
                    fragment.postData?.let { postData ->
                        PLog.logInfo(
                            AbstractPostFragment.TAG,
                            LogCategory.COMMON,
                            "requestCollection",
                        )
                        fragment.requestCollection(postData.collectionItem)
                    }
                }
                postFragment?.updateCollectionView()
            }

            6102 -> {
                // The crop step is handed to the launcher together with this request code and the
                // raw result data.
                val launcher = PelsaTiaActivityLauncher(this)
                launcher.launchImageCrop(requestCode, data, null)
            }

            6104 -> {
                // A cancelled crop starts no drawing.
                if (resultCode == RESULT_OK) {
                    // Copies the cropped image path, the photo opacity (default 100) and the
                    // sketch mode (default false) into a drawing intent. That intent is started
                    // with request code 2005, the code the drawing branch above handles.
                    val pelsaTiaActivityLauncher = PelsaTiaActivityLauncher(this)
                    val launcherActivity = pelsaTiaActivityLauncher.getActivity()
                    if (launcherActivity != null) {
                        // drawingIntent stays null when the result has no data, and then no
                        // drawing starts.
                        var drawingIntent: Intent? = null
                        val activity = pelsaTiaActivityLauncher.getActivity()
                        if (activity != null && data != null) {
                            drawingIntent = Intent(activity, SpenProDrawingActivity::class.java)
                            drawingIntent.putExtra("start_photo_drawing", true)
                            drawingIntent.putExtra("cropped_output_path", data.getStringExtra("cropped_output_path"))
                            drawingIntent.putExtra("extra_photo_opacity", data.getIntExtra("extra_photo_opacity", 100))
                            drawingIntent.putExtra(
                                "extra_sketch_mode_on",
                                data.getBooleanExtra("extra_sketch_mode_on", false),
                            )
                            drawingIntent.putExtra("more_drawing", 2005)
                        }
                        if (drawingIntent != null) {
                            ScreenHelpers.startDrawingForResult(launcherActivity, 4, drawingIntent, 2005)
                        }
                    }
                }
            }

            2003 -> {
                // Applies a rotation returned in the result to one artwork in the list. A missing
                // index (-1) or a zero degree does nothing.
                if (resultCode == RESULT_OK && data != null) {
                    val position = data.getIntExtra("extra_adapter_index", -1)
                    val extraDegree = data.getIntExtra("extra_degree", 0)
                    if (position != -1 && extraDegree != 0) {
                        val postFragment = postFragment
                        if (postFragment != null) {
                            val artworkAdapter = postFragment.artworksAdapter
                            if (artworkAdapter != null) {
                                // When canAddItem is true, the adapter position is one ahead of
                                // the item index. For example, position 3 reads items[2], while
                                // notifyItemChanged below still uses position 3.
                                val artworkPos = position - (if (artworkAdapter.canAddItem()) 1 else 0)
                                val artworkContent = artworkAdapter.items[artworkPos] as Contents.Content?
                                artworkContent?.let {
                                    // Each pass turns the artwork 90 degrees, so extra_degree 180
                                    // gives two turns and 270 gives three. A value that is not a
                                    // multiple of 90 rounds up (100 gives two turns), and a
                                    // negative value gives none.
                                    var deg = 0
                                    while (deg < extraDegree) {
                                        artworkContent.rotateClockwise()
                                        deg += 90
                                    }
                                }
                                artworkAdapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }

            4008 -> {
                // After a successful result, adding artwork is retried if PermissionUtils reports
                // the permission granted. Otherwise checkStoragePermission runs, but only while
                // the fragment is attached to an activity.
                if (resultCode == RESULT_OK) {
                    val fragment = postFragment
                    if (fragment != null) {
                        if (PermissionUtils.isPermissionGranted(fragment.activity)) {
                            fragment.onAddArtworkClicked()
                        } else if (fragment.activity != null) {
                            fragment.checkStoragePermission()
                        }
                    }
                }
            }

            5006 -> {
                // Unlike request 4008, the result code is ignored here; only the permission state
                // decides whether adding artwork resumes.
                val postFragment = postFragment
                if (PermissionUtils.isPermissionGranted(this)) {
                    postFragment?.onAddArtworkClicked()
                }
            }
        }
    }

    override fun handleBackNavigation() {
        val postFragment = postFragment
        // Shortcut exit for an ordinary post. With title and description empty, no adapter or an
        // unlocked adapter holding at most one item, and downloadable still on, the screen closes
        // with no dialog and without onExitPost.
        if (postFragment != null && !postFragment.isSpecialPostSource) {
            val titleText = postFragment.titleTextLayout.editText.text
            if (titleText.isEmpty() && postFragment.descriptionEditView.text.isEmpty()) {
                val artworksAdapter = postFragment.artworksAdapter
                if ((
                        artworksAdapter == null || (
                            !artworksAdapter.isEditLocked() &&
                                artworksAdapter.itemCount <= 1
                        )
                    ) && postFragment.downloadable
                ) {
                    finish()
                    return
                }
            }
        }
        // When saving is enabled, a special post source always gets the drawing exit dialog. An
        // ordinary post gets the confirm dialog unless every field still holds its starting value.
        if (postFragment != null && postFragment.isSaveEnabled) {
            if (postFragment.isSpecialPostSource) {
                // A new dialog is created only when none exists or the previous one is no longer
                // showing. Otherwise the showing instance is passed to showDialog again.
                if (exitDialog == null || !exitDialog!!.isDialogShowing()) {
                    exitDialog =
                        DrawingExitDialog.newInstance(
                            // The dialog's buttons go to the post dialog handler (kind 1).
                            object : AgeWarningCallback {
                                override fun onDialogButtonClick(which: Int) = dataObserverAdapter.onButtonClick(which)
                                override fun onCancel() = dataObserverAdapter.onCancel()
                            },
                            R.string.drawing_exit_confirm_dialog_message,
                            false,
                        )
                }
                ScreenHelpers.showDialog(this, exitDialog)
                return
            } else {
                // unchanged stays false unless every check below passes. Any edited field, for
                // example a category other than postCategory, leads to the confirm dialog.
                var unchanged = false
                val title = postFragment.titleTextLayout.editText
                if (TextUtils.isEmpty(title.text.toString()) && TextUtils.isEmpty(postFragment.descriptionEditView.text.toString())) {
                    if ((
                            postFragment.selectedCollection?.id == null ||
                                postFragment.selectedCollection?.id == postFragment.initialCollection?.id
                        ) &&
                        (
                            postFragment.selectedCategory?.id == null ||
                                postFragment.selectedCategory?.id == postFragment.postCategory?.id
                        ) &&
                        postFragment.downloadable
                    ) {
                        // The toggles count as untouched only in this combination: search off,
                        // comments on, merge on, and remixable matching whether the remix switch
                        // is enabled.
                        if (!postFragment.allowSearch &&
                            postFragment.commentable &&
                            postFragment.remixable == postFragment.allowRemixSwitch.isEnabled &&
                            postFragment.mergeEnabled
                        ) {
                            unchanged = true
                        }
                    }
                }
                if (!unchanged) {
                    val showExitPostDialog = PostExitConfirmDialog()
                    // The dialog reports through dialogCallback, and this method returns without
                    // finishing.
                    showExitPostDialog.callback = dialogCallback
                    ScreenHelpers.showDialog(
                        this@PostArtworkActivity,
                        showExitPostDialog,
                    )
                    return
                }
            }
        }
        // Reached when no fragment exists, when saving is disabled, or when an ordinary post is
        // unchanged.
        postFragment?.onExitPost()
        finish()
    }

    fun initPostFragment() {
        var postDescriptionFragment =
            supportFragmentManager.findFragmentByTag(
                FRAGMENT_TAG,
            ) as? PostDescriptionFragment
        postFragment = postDescriptionFragment
        // A fragment restored by the fragment manager is reused. The exception is SHARE_VIA launch
        // mode, where a new fragment replaces it unless forceNewFragment is set.
        var createFragment = postDescriptionFragment == null
        if (!createFragment) {
            createFragment =
                PenUpStatusManager.getInstance().isLaunchMode(
                    LaunchMode.SHARE_VIA,
                ) && !forceNewFragment
        }
        if (createFragment) {
            val intent = intent
            PLog.logInfo(AbstractPostFragment.TAG, LogCategory.COMMON, "newInstance")
            val bundle = Bundle()
            // The fragment reads the activity's intent from this bundle, so the gallery merge in
            // onCreate must already have run. Both callers here, onResume and onActivityResult,
            // run after onCreate.
            bundle.putParcelable("intent", intent)
            val newFragment = PostDescriptionFragment()
            // retainInstance keeps the fragment object across configuration changes.
            // commitAllowingStateLoss lets the replace go through even if the activity state was
            // already saved.
            newFragment.retainInstance = true
            newFragment.arguments = bundle
            postDescriptionFragment = newFragment
            postFragment = newFragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment, newFragment, FRAGMENT_TAG)
                .commitAllowingStateLoss()
        }
        // These helpers are attached whether the fragment was found or newly created. The flag is
        // then set so onResume does not repeat this.
        postDescriptionFragment?.hallOfFameHelper = HallOfFameDataHolder(this, 2)
        postDescriptionFragment?.changeListener = HomeErrorListener(this, 2)
        isFragmentInitialized = true
    }

    fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cancel -> {
                handleBackNavigation()
                return true
            }

            R.id.post -> {
                // Without a network a toast is shown and false is returned. The other post cases
                // return true even when nothing is posted.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return false
                }
                val postFragment = postFragment
                postFragment ?: return true
                // Debounce example: if the last accepted tap was at 5000 ms, a tap at 5600 ms is
                // ignored and one at 6100 ms posts. The time is recorded before the sign-in check,
                // so a tap that opens sign-in also starts a new window.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return true
                }
                lastClickTime = SystemClock.elapsedRealtime()
                if (!(accountHelper as SignInManager).hasAccountInfo()) {
                    startSignIn(MessageType.POST)
                    return true
                }
                postFragment.post()
                return true
            }

            else -> return false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The offline activity is started but setup continues; its result comes back with request
        // 6203.
        if (!NetworkUtil.isNetworkAvailable()) {
            startOfflineActivityForResult(6203)
        }
        setContentView(R.layout.post_activity)
        super.setupToolbar()
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayShowTitleEnabled(false)
        }
        rootLayout = findViewById<View>(R.id.root_layout)!!
        floatingToolbarLayout =
            findViewById<FloatingToolbarLayout>(
                R.id.floating_toolbar_layout,
            )!!
        floatingBottomContainer =
            findViewById<FloatingBottomLayout>(
                R.id.floating_bottom_layout,
            )!!
        bottomMenu =
            findViewById<DividerButtonLayout>(
                R.id.bottom_menu,
            )!!
        fragmentLayout =
            findViewById<FrameLayout>(R.id.fragment)!!
        // No fragment exists yet at this point, so only the visibility of the two floating layouts
        // is set.
        updateFloatingLayouts()
        // A send or send-multiple intent switches the app to SHARE_VIA launch mode, which makes
        // initPostFragment build a fresh fragment. An intent flagged extra_has_gallery_result
        // skips this.
        val showEditor = intent.getBooleanExtra("extra_has_gallery_result", false)
        val action = intent.action
        if (!showEditor && (
                Intent.ACTION_SEND == action ||
                    "android.intent.action.SEND_MULTIPLE" == action
            )
        ) {
            with(PenUpStatusManager.getInstance()) {
                setLaunchMode(LaunchMode.SHARE_VIA)
                setLaunchIntent(intent)
            }
        }
        val navigationBarHeight = UiUtils.getNavigationBarHeight(this)
        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
        // Outside multi-window, the bottom container is lifted by the navigation bar height and
        // the toolbar is pushed down by the status bar height. In multi-window both offsets are 0.
        // handleConfigChange repeats this.
        floatingBottomContainer.translationY =
            (if (isInMultiWindowMode) 0 else -navigationBarHeight).toFloat()
        if (!isInMultiWindowMode) {
            statusBarHeight
        } else {
            0
        }.let { floatingToolbarLayout.translationY = it.toFloat() }
        // Window insets animation callbacks exist from API 30 (Build.VERSION_CODES.R), so older
        // releases get no callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            floatingBottomContainer.setWindowInsetsAnimationCallback(
                MoveAnimationListener(
                    this,
                    navigationBarHeight,
                ),
            )
        }
        val click =
            PostArtworkMenuListener(
                this,
            )
        bottomMenu.inflateMenu(R.menu.menu_post_cancel)
        bottomMenu.setOnMenuItemClickListener(click)
        // Queued on the fragment layout so it runs later on the main thread rather than inside
        // onCreate.
        fragmentLayout.post(
            DispatchRunnable(
                this,
                13,
            ),
        )
        galleryResultData = intent.getParcelableExtra<Intent>("extra_gallery_result_data")
        // The challenge id and title are read before the merge and written back afterwards. This
        // keeps the gallery result's extras from replacing them on a POST_CHALLENGE intent.
        if (galleryResultData != null) {
            val shouldPostDetail = "android.scommunity.intent.action.POST_CHALLENGE" == intent.action
            val extraChallengeID = intent.getStringExtra("challenge_id")
            val extraChallengeTItle = intent.getStringExtra("challenge_title")
            PLog.logInfo(
                "com.sec.penup.ui.post.PostArtworkActivity",
                LogCategory.COMMON,
                "onCreate // galleryResultData received from home screen",
            )
            val result = galleryResultData
            // The type is copied even when it is null, while data, clip data and extras are copied
            // only when present.
            intent.type = result?.type
            result?.data?.let {
                intent.data = it
            }
            result?.clipData?.let {
                intent.clipData = it
            }
            result?.extras?.let {
                intent.putExtras(it)
            }
            if (shouldPostDetail) {
                intent.action = "android.scommunity.intent.action.POST_CHALLENGE"
                if (extraChallengeID != null) {
                    intent.putExtra("challenge_id", extraChallengeID)
                }
                if (extraChallengeTItle != null) {
                    intent.putExtra("challenge_title", extraChallengeTItle)
                }
            }
        }
        PLog.logInfo(
            "com.sec.penup.ui.post.PostArtworkActivity",
            LogCategory.COMMON,
            "onCreate // savedInstanceState = $savedInstanceState",
        )
        PLog.logInfo("com.sec.penup.ui.post.PostArtworkActivity", LogCategory.COMMON, "onCreate // getIntent = " + intent)
        // Registered once per activity and unregistered in onDestroy. When account info is added,
        // the observer clears isFragmentInitialized and reruns initPost on the current fragment.
        if (accountDataObserver == null) {
            accountDataObserver =
                object : AccountDataObserver() {
                    override fun notifyAccountInfoAdded() {
                        isFragmentInitialized = false
                        postFragment?.initPost()
                    }
                }
            ScreenHelpers.observerRegistry().registerObserver(accountDataObserver)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_post_cancel, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        PLog.logInfo("com.sec.penup.ui.post.PostArtworkActivity", LogCategory.COMMON, "onDestroy")
        ScreenHelpers.observerRegistry().unregisterObserver(accountDataObserver)
        // Resets the SHARE_VIA launch mode to GENERAL when this screen is destroyed.
        if (CommonUtils.getStatusManager().isLaunchMode(LaunchMode.SHARE_VIA)) {
            CommonUtils.getStatusManager().setLaunchMode(LaunchMode.GENERAL)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        handleMenuItem(item)
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked. 0 is PackageManager.PERMISSION_GRANTED, and a
        // denial falls through with no action.
        if (grantResults.isEmpty()) {
            return
        }
        when (grantResults[0]) {
            0 -> {
                val fragment = postFragment
                if (fragment == null) {
                    PLog.logError("com.sec.penup.ui.post.PostArtworkActivity", LogCategory.COMMON, "fragment is null")
                    return
                }
                when (requestCode) {
                    5006 -> {
                        fragment.onAddArtworkClicked()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val accountlogin = accountHelper as SignInManager

        // Without a guest id, the splash screen is started with the logout flag, using CLEAR_TOP
        // and SINGLE_TOP to reuse an existing splash instance. The method still goes on to send
        // the screen name and check permissions.
        if (accountlogin.hasGuestId()) {
            if (!isFragmentInitialized) {
                initPostFragment()
            }
        } else {
            val intent =
                Intent(
                    this@PostArtworkActivity,
                    SplashActivity::class.java,
                )
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent
                    .FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("IS_RUN_LOGOUT_PROCESS", true)
            startActivity(intent)
        }

        // canonicalName is trimmed by hand. For example, " a.B " moves start to 1 and end to 3,
        // giving "a.B". A name made only of spaces leaves start past end, and an empty string is
        // sent.
        val tag = javaClass.canonicalName
        var start = 0
        var end = tag.length - 1
        var startFound = false
        // Strips characters up to ' ' from both ends of the screen name
        while (start <= end) {
            val isWhitespace = tag[if (startFound) end else start] <= ' '
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true
                } else {
                    start++
                }
            } else {
                if (!isWhitespace) {
                    break
                }
                end--
            }
        }

        AnalyticsTracker.sendScreenName(this, tag.subSequence(start, end + 1).toString(), null)

        // If the permission dialog is still showing once the permission is granted, it is
        // dismissed and adding artwork resumes.
        if (PermissionUtils.isPermissionGranted(this)) {
            if (progressDialog2 != null && progressDialog2!!.isDialogShowing()) {
                progressDialog2!!.dismiss()
                if (postFragment != null) {
                    postFragment!!.onAddArtworkClicked()
                }
            }
        }
    }

    override fun handleConfigChange(
        oldConfig: Configuration?,
        newConfig: Configuration,
    ) {
        super.handleConfigChange(oldConfig, newConfig)
        updateFloatingLayouts()
        // The artworks list is scrolled back to its start and rebound so its items lay out again
        // for the new configuration.
        postFragment?.let {
            it.artworksListView.scrollToPosition(0)
            it.artworksAdapter?.notifyDataSetChanged()
        }
        floatingBottomContainer.translationY =
            (if (isInMultiWindowMode) 0 else -UiUtils.getNavigationBarHeight(this)).toFloat()
        floatingToolbarLayout.translationY =
            (
                if (!isInMultiWindowMode) {
                    UiUtils.getStatusBarHeight(
                        this,
                        false,
                    )
                } else {
                    0
                }
            ).toFloat()
    }

    fun updateFloatingLayouts() {
    // In compact-width phone landscape, the floating toolbar replaces the bottom container. The
    // container is made INVISIBLE, so it keeps its layout space. The toolbar shows its item
    // background once the form can scroll up, that is, once it is no longer at its top.
    if (UiUtils.isCompactWidth(this) && this.screenMode === ScreenMode.PHONE_LANDSCAPE) {
        this.floatingToolbarLayout.visibility = View.VISIBLE
        this.floatingBottomContainer.visibility = View.INVISIBLE
        val fragment = postFragment
        if (fragment != null) {
            val canScrollVertically = fragment.scrollView.canScrollVertically(-1)
            this.floatingToolbarLayout.showFloatingItemBackground(canScrollVertically)
        }
    } else {
        this.floatingToolbarLayout.visibility  = View.INVISIBLE
        this.floatingBottomContainer.visibility = View.VISIBLE
    }
}

    override fun onAccountProcessed(processStatus: AccountProcessStatus) {
        super.onAccountProcessed(processStatus)
        // Without a fragment nothing happens. With one, the post is initialised again, and a FAIL
        // status also starts sign-in for posting.
        postFragment?.let {
            it.initPost()

            // Ask sign in
            if (AccountProcessStatus.FAIL == processStatus) {
                startSignIn(MessageType.POST)
            }
        }
    }

    companion object {
        /**
         * The tag initPostFragment uses to add the fragment and to find it again after the
         * activity is recreated.
         */
        val FRAGMENT_TAG: String? = PostDescriptionFragment::class.java.canonicalName

        @JvmStatic
        fun finishWithFilterBroadcast(activity: PostArtworkActivity) {
            val fragment = activity.postFragment
            // The local broadcast is sent only when either Dalme flag is set on the fragment; the
            // activity finishes in every case.
            if (fragment != null && (fragment.fromDalmeVia || fragment.isDalmeVia)) {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("action_art_filter_post_finished"))
            }
            activity.finish()
        }
    }
}
