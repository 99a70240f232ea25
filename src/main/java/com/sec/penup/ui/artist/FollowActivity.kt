/*
 * Shows the followers or following list of one artist inside a FollowListProfileRecyclerFragment,
 * taking the artist id, feed type and own-profile flag from intent extras. When an artist id is
 * given, onCreate registers an ArtistDataObserver and asks an ArtistController for the profile
 * with request token 5. onSuccess2 then parses the reply into an ArtistItem and binds it to the
 * fragment. The app bar gets status bar padding and an offset listener in onCreate, the padding is
 * redone on configuration change, and onDestroy cancels the request, unregisters the observer and
 * removes the listener. Going back pushes any follow changes the fragment collected to the
 * app-wide artist observers.
 */
package com.sec.penup.ui.artist

import app.web.SignInManager
import app.analytics.AnalyticsTracker
import android.content.res.Configuration
import android.os.Bundle
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtistController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.followablelist.FollowListProfileRecyclerFragment
import com.sec.penup.ui.widget.seslSetCollapsedHeight
import kotlin.reflect.ScreenHelpers
import app.cache.ApiResponse
import org.json.JSONException

class FollowActivity : BaseActivity(), ControllerListener {
    override fun isChallengeScreen(): Boolean = true

    /**
     * Set only when an artist id arrives. onDestroy nulls it, and onSuccess2 checks it before
     * building an ArtistItem.
     */
    var profileController: ArtistController? = null
    var artistObserver: ArtistDataObserver? = null
    var followFragment: FollowListProfileRecyclerFragment? = null
    private lateinit var appbarLayout: AppBarLayout

    var toolbarLayout: FloatingToolbarLayout? = null
    var myProfile: Boolean = false
    var artist: ArtistItem? = null
    var artistId: String? = null
    var feedType: String? = null
    /**
     * Added to the app bar in onCreate. onDestroy removes this same instance, so it has to stay
     * one fixed field value.
     */
    private val offsetListener = AppBarOffsetListener(this, 0)

    public override fun handleBackNavigation() {
        super.handleBackNavigation()
        followFragment?.let {
            // Changes are pushed only when the fragment flagged a follow update and holds an
            // artist. Clearing the flag afterwards keeps a second back press from posting the same
            // update again.
            if (it.hasPendingUpdate && it.artistItem != null) {
                val observer = ScreenHelpers.artistObservers()
                observer.postArtist(it.artistItem)
                // Follow counts also change for the signed-in account, so the count observers are
                // notified with that account id.
                ScreenHelpers.artistCountObservers().notifyAccountUpdated(SignInManager.getInstance(it.context).getAccountId(), null)
                it.hasPendingUpdate = false
            }
        }
    }

    /**
     * Offsets the floating toolbar and the app bar by the status bar height, then makes the app
     * bar's collapsed height equal its full height.
     */
    private fun applyStatusBarPadding() {
        val statusHeight = UiUtils.getStatusBarHeight(this, false)
        toolbarLayout?.setPadding(0, statusHeight, 0, 0)
        appbarLayout.setPadding(0, statusHeight, 0, 0)

        // If the app bar already has a valid layout, its current height is used right away.
        // Otherwise the height is taken from the first layout pass and again each time its bounds
        // change, e.g. top 0 and bottom 160 give 160.
        if (appbarLayout.isLaidOut && !appbarLayout.isLayoutRequested) {
            appbarLayout.seslSetCollapsedHeight(appbarLayout.height)
        } else {
            appbarLayout.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    appbarLayout.seslSetCollapsedHeight(bottom - top)
                }
            }
        }
    }

    /**
     * Every failure ends in the same showProgressDialog call with false, including the invalid
     * responses raised by onSuccess2. The type and the error are not inspected.
     */
    override fun onError2(type: Int, `object`: Any?, error: BaseController.Error, message: String?) {
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(this, false)
    }

    override fun onSuccess2(type: Int, `object`: Any?, url: Url, response: ApiResponse) {
        val result = response.result
        // A missing result is accepted only with an "OK" message. In that case the when below does
        // nothing, because result?.let skips it.
        if (result == null && "OK" != response.message) {
            onError2(type, `object`, BaseController.Error.INVALID_RESPONSE, null)
            return
        }

        when (type) {
            // Token of the artist profile request issued in onCreate
            5 -> {
                result?.let {
                    try {
                        // A reply that arrives after onDestroy has cleared profileController
                        // yields null instead of a parsed artist, and that null is bound to the
                        // fragment.
                        artist = if (profileController != null) ArtistItem(it) else null
                        followFragment?.bindArtist(artist)
                    } catch (e: JSONException) {
                        PLog.logWarningWithException(TAG, PLog.LogCategory.SERVER, e.message, e)
                        onError2(type, `object`, BaseController.Error.INVALID_RESPONSE, null)
                    }
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow)

        val intent = intent
        // Missing extras leave artistId and feedType null and myProfile false.
        intent?.let {
            artistId = it.getStringExtra("artist_id")
            feedType = it.getStringExtra("feed_type")
            myProfile = it.getBooleanExtra("my_profile", false)
        }

        // At this point in onCreate artist is always null, so the profile is requested whenever an
        // artist id is present. The observer keeps artist current when updates are posted for that
        // id.
        if (artist == null && artistId != null) {
            artistObserver = object : ArtistDataObserver(artistId!!) {
                override fun onArtistUpdated(artistItem: ArtistItem?) {
                    artist = artistItem
                }
            }
            val repo = ScreenHelpers.observerRegistry()
            repo.registerObserver(artistObserver)

            profileController = ArtistController(this, artistId, true)
            PLog.logInfo(TAG, PLog.LogCategory.NETWORK, "Request artist profile info is called")
            profileController?.setRequestListener(this)
            // Token 5 ties the reply back to its branch in onSuccess2.
            profileController?.requestProfile(5)
        }

        super.setupToolbar()
        val actionBar = supportActionBar
        actionBar?.let {
            // Any feed type other than "following", including null, gets the followers title.
            val title = if ("following" == feedType)
                getString(R.string.following) else getString(R.string.profile_followers)
            it.title = title
            it.setDisplayHomeAsUpEnabled(true)
        }

        val fragmentManager = supportFragmentManager
        // Looking the fragment up by tag reuses the one the FragmentManager restored after
        // recreation. Arguments, the bound artist and hasLoaded are set only for a newly created
        // fragment.
        followFragment = fragmentManager.findFragmentByTag("follow_main") as FollowListProfileRecyclerFragment?
        if (followFragment == null) {
            followFragment = FollowListProfileRecyclerFragment()
            val args = Bundle()
            args.putString("artist_id", artistId)
            args.putString("feed_type", feedType)
            followFragment?.arguments = args
            followFragment?.bindArtist(artist)
            // On the user's own profile the fragment is marked as already loaded.
            followFragment?.hasLoaded = myProfile

            val transaction = supportFragmentManager.beginTransaction()
            val id = R.id.follow_main
            val fragment = checkNotNull(followFragment)
            transaction.add(id, fragment, "follow_main")
            transaction.commit()
        }
        toolbarLayout = findViewById(R.id.sesl_floating_toolbar_layout)
        if (UiUtils.isWideLayout(this)) {
            UiUtils.applyHorizontalMargin(this, toolbarLayout)
        } else {
            UiUtils.setHorizontalMargins(0, toolbarLayout)
        }
        // Without an app bar, the padding and offset listener setup is skipped.
        appbarLayout = findViewById<AppBarLayout>(R.id.appbar_layout) ?: return
        applyStatusBarPadding()
        appbarLayout.addOnOffsetChangedListener(offsetListener)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Cancels the outstanding profile request and drops the controller, so a late onSuccess2
        // builds no artist.
        profileController?.clearRequestTask()
        profileController = null

        val repo = ScreenHelpers.observerRegistry()
        repo.unregisterObserver(artistObserver)
        appbarLayout.removeOnOffsetChangedListener(offsetListener)
    }

    public override fun onResume() {
        super.onResume()
        // Four screen names come from two choices: whether the artist is the signed-in user, and
        // whether the feed is "following". Any other feed type is sent as followers.
        val isCurrentUser = SignInManager.getInstance(this).isCurrentUser(artistId)
        if(isCurrentUser) {
            if ("following" == feedType) {
                AnalyticsTracker.sendScreenName(this, "$TAG_MY_FOLLOWING", null)
            } else {
                AnalyticsTracker.sendScreenName(this, "$TAG_MY_FOLLOWER", null)
            }
        } else{
            if ("following" == feedType) {
                AnalyticsTracker.sendScreenName(this, "$TAG_FOLLOWING", null)
            } else {
                AnalyticsTracker.sendScreenName(this, "$TAG_FOLLOWER", null)
            }
        }
    }

    public override fun onStart() {
        super.onStart()

        // The navigation bar height becomes the toolbar's bottom inset, and turning off
        // clipToPadding lets list items draw into the recycler view's padding. This is done only
        // if the fragment's recycler view exists by onStart.
        val navigationHeight = UiUtils.getNavigationBarHeight(this)

        followFragment?.let { followFragment ->
            followFragment.recyclerView?.let { recyclerView ->
                recyclerView.clipToPadding = false

                toolbarLayout?.let {
                    it.setWindowBottomInset(navigationHeight)
                    it.setRecyclerView(recyclerView)
                    it.invalidateBlurTargetView()
                }
            }
        }
    }

    /**
     * Status bar height and wide-layout margins can change with the configuration, so both setups
     * from onCreate are repeated here.
     */
    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        applyStatusBarPadding()
        if (UiUtils.isWideLayout(this)) {
            UiUtils.applyHorizontalMargin(this, toolbarLayout)
        } else {
            UiUtils.setHorizontalMargins(0, toolbarLayout)
        }
    }

    companion object {
        /**
         * Also serves as the prefix for the four analytics screen names below.
         */
        private val TAG: String = FollowActivity::class.java.canonicalName!!

        private val TAG_MY_FOLLOWING = TAG + "_MyFollowing"
        private val TAG_MY_FOLLOWER = TAG + "_MyFollowers"
        private val TAG_FOLLOWING = TAG + "_Following"
        private val TAG_FOLLOWER = TAG + "_Followers"

        const val DEFAULT_VALUE = 0
    }
}
