/*
 * Hosts one artwork grid item and drives its favorite toggle. toggleFavorite checks
 * canPerformAction, sends an add or delete request through a fresh ArtworkController and flips the
 * local ArtworkItem right away. It then plays the heart animation, redraws the holder through
 * setFavoriteToViewHolder and copies the new state to adapter items with the same originArtworkId.
 * A companion AtomicBoolean shared by every instance lets only one favorite request run at a time.
 * A companion counter records which layout issued the latest request, so onDetachedFromWindow can
 * clear that flag.
 */
package com.sec.penup.ui.artwork

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import app.web.SignInManager
import com.airbnb.lottie.LottieAnimationView
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.LogUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtworkController
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.DetailUiCallback
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.recyclerview.viewholder.ArtworkViewHolder
import kotlin.reflect.ScreenHelpers
import compat.ColorResolver
import java.util.concurrent.atomic.AtomicBoolean

class ArtworkItemLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Selects the sign-in message in canPerformAction and is handed to the network retry listener.
     */
    enum class FunctionType {
        FAVORITE,
        REFRESH
    }

    /**
     * The item toggleFavorite works on; toggleFavorite does nothing while this or fragment is
     * null.
     */
    var artwork: ArtworkItem? = null

    /**
     * Star-projected, so syncArtworkItem looks only at its ArtworkItem entries and ignores any
     * other elements.
     */
    var artworkList: ArrayList<*>? = null

    /**
     * Target of applyFavoriteState, set through setArtworkFavorite and kept separate from artwork.
     */
    var favoriteArtwork: ArtworkItem? = null

    var viewHolder: ArtworkViewHolder? = null

    /**
     * Holds the controller for this layout's latest request; toggleFavorite releases the previous
     * one before replacing it, and onDetachedFromWindow releases and clears it.
     */
    var favoriteController: ArtworkController? = null

    companion object {
        /**
         * Shared by every instance: set to true when toggleFavorite builds a controller, and while
         * it is true, a toggleFavorite call on any layout stops after its checks.
         */
        @JvmField
        val favoriteInProgress = AtomicBoolean(false)

        /**
         * Grows with each request from any layout and is never reset; each layout keeps its own
         * copy in favoriteRequestId. Example: layout A sends request 1, the flag is later cleared,
         * then layout B sends request 2; when A detaches, 1 is not 2, so A leaves the flag alone.
         */
        private var favoriteRequestCount = 0

        @JvmStatic
        fun applyFavoriteState(layout: ArtworkItemLayout, isFavorite: Boolean) {
            if (isFavorite) {
                layout.favoriteArtwork?.let {
                    if (!it.isFavorite) {
                        it.favorite()
                    }
                }
            } else {
                layout.favoriteArtwork?.let {
                    if (it.isFavorite) {
                        it.unfavorite()
                    }
                }
            }
        }

        @JvmStatic
        fun syncArtworkItem(
            layout: ArtworkItemLayout,
            artwork: ArtworkItem
        ) {
            layout.fragment?.let {
                ScreenHelpers.artworkObservers().g(layout.artwork, it.artworkObserver)
            }

            layout.artworkList?.let { artworkList ->
                artworkList.filterIsInstance<ArtworkItem>().firstOrNull {
                    it.originArtworkId == artwork.originArtworkId && it.id != artwork.id
                }?.let {
                    ScreenHelpers.artworkObservers().h(it)
                }
            }
        }
    }

    var fragment: BaseArtworkFragment? = null

    /**
     * Given to every controller toggleFavorite creates, so all requests from this layout report to
     * one callback.
     */
    val requestListener = ArtworkFavoriteCallback(this)

    /**
     * Number of the latest request this layout issued, compared with favoriteRequestCount on
     * detach; 0 means none yet.
     */
    private var favoriteRequestId = 0

    /**
     * Returns true only when the fragment is set, the network is up, firstLoad is set, an account
     * is signed in and the fragment still has an activity. The return statements inside run leave
     * this whole method because run is inline. Offline, it shows a network error dialog whose
     * retry listener gets the same type. Signed out, it starts sign-in with FAVORITES or DO_MORE,
     * but only when the activity implements DetailUiCallback.
     */
    fun canPerformAction(type: FunctionType): Boolean {
        return fragment?.run {
            if (!NetworkUtil.isNetworkAvailable()) {
                ScreenHelpers.showDialog(
                    activity,
                    CountryAgreement.newErrorDialog(
                        Enums.ErrorType.NETWORK_ERROR,
                        0,
                        ArtworkRefreshListener(this@ArtworkItemLayout, type),
                        null
                    )
                )
                return false
            }

            if (firstLoad.get()) {
                if (SignInManager.getInstance(this@ArtworkItemLayout.context).hasAccountInfo()) {
                if (activity == null) {
                    LogUtils.logWarning("com.sec.penup.ui.artwork.ArtworkItemLayout",
                        PLog.LogCategory.UI,
                        "GridFragment not valid, This function is not going to be executed")
                    return false
                }
                    return true
                } else {
                    val signInType =
                        if (type == FunctionType.FAVORITE) {
                            Enums.MessageType.FAVORITES
                        } else {
                            Enums.MessageType.DO_MORE
                        }
                    val currentActivity = activity
                    if (currentActivity is DetailUiCallback) {
                        (currentActivity as BaseActivity).startSignInIfActive(signInType)
                    }
                }
            }
            return false
        } ?: false
    }

    /**
     * Does nothing when there is no fragment, its activity is gone or the activity is not a
     * BaseActivity.
     */
    fun hideLoading() {
        fragment?.let {
            if (it.activity == null) {
                return
            }

            val baseActivity = it.activity as? BaseActivity
            baseActivity?.showProgressDialog(false)
        }
    }

    fun toggleFavorite() {
        artwork?.let {
            fragment?.let { fragment ->
                val refreshLayout = fragment.swipeRefresh
                // Returns early while the list is refreshing or the action is not allowed.
                if ((refreshLayout != null && refreshLayout.isRefreshing) || !canPerformAction(FunctionType.FAVORITE)) {
                    return
                }
                // While any layout's request is marked in progress, a tap here is dropped without
                // feedback.
                if (!favoriteInProgress.get()) {
                    favoriteController?.release()
                    // Pre-increment gives the request a new number and stores it as this layout's
                    // latest.
                    favoriteRequestId = ++favoriteRequestCount
                    favoriteController =
                        ArtworkController(context, it.id, true).apply {
                            requestListener = this@ArtworkItemLayout.requestListener
                            favoriteInProgress.set(true)
                        }

                    favoriteController?.run {
                        // The local item is flipped just after the request is issued, before any
                        // reply, so the view shows the new state at once.
                        if (it.isFavorite) {
                            startDelete(2, Url.withAppendedId(Artwork.FAVORITE_URL, this.id))
                            it.unfavorite()
                        } else {
                            addFavorite()
                            it.favorite()

                            viewHolder?.let { holder ->
                                if (holder.lottieView == null) {
                                    holder.lottieView = holder.itemView
                                        .findViewById<ViewStub>(R.id.favorite_view_stub)
                                        .inflate()
                                        .findViewById<LottieAnimationView>(R.id.quick_panel_favorite_ic)
                                }
                                val artworkView = holder.artworkImageLayout
                                // Without artworkImageLayout no animation plays, though the state
                                // and icons still change.
                                if (artworkView != null) {
                                    holder.lottieView?.let { animationView ->
                                        // The animation is sized to the shorter side of the artwork
                                        val size = minOf(artworkView.width, artworkView.height)
                                        // Example: a 300 by 200 artwork gives a 200 by 200
                                        // animation.
                                        val layoutParams = animationView.layoutParams
                                        layoutParams.width = size
                                        layoutParams.height = size
                                        animationView.layoutParams = layoutParams
                                        animationView.visibility = View.VISIBLE
                                        animationView.playAnimation()
                                        // The listener removes itself on end so listeners don't
                                        // pile up across taps, then hides the animation view.
                                        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                animationView.removeAnimatorListener(this)
                                                viewHolder?.lottieView?.visibility = View.GONE
                                            }
                                        })
                                    }
                                }
                            }
                        }
                        // Redraws the holder for both directions once the local state has changed.
                        setFavoriteToViewHolder(it)
                    }

                    // Copies the new state and count to other adapter items that share this
                    // originArtworkId. Items with a null origin id or the same state are skipped.
                    // Only holders found in holderByItem are redrawn.
                    fragment.artworkAdapter?.let { adapter ->
                        adapter.artworkItems.forEach { artworkItem ->
                            if (artworkItem.originArtworkId != null && artworkItem.originArtworkId == it.originArtworkId && artworkItem.isFavorite != it.isFavorite) {
                                artworkItem.setIsFavorite(it.isFavorite)
                                artworkItem.setFavoriteCount(it.favoriteCount)
                                adapter.context?.let { adapterContext ->
                                    (adapter.holderByItem[artworkItem] as? ArtworkViewHolder)?.setFavorited(adapterContext, it.isFavorite)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the shared flag when this layout issued the latest request, so other layouts can
        // favorite again even if that request never reports back.
        if (favoriteRequestId == favoriteRequestCount) {
            favoriteInProgress.set(false)
        }
        // Drops the controller so the next toggleFavorite builds a new one.
        favoriteController?.release()
        favoriteController = null
    }

    fun setArtworkFavorite(artworkItem: ArtworkItem) {
        this.favoriteArtwork = artworkItem
    }

    /**
     * Chooses a target by which views the holder has. A holder with artFavIconView gets a heart
     * that is shown or hidden. Otherwise favoriteIconView is updated through setFavorited, or if
     * that is missing, socialView's count label and tint. mySocialView is updated in addition
     * whenever artFavIconView is absent.
     */
    fun setFavoriteToViewHolder(artwork: ArtworkItem) {
        if (viewHolder == null) return
        viewHolder?.run {
            val favIconView = this.artFavIconView
            if (favIconView == null) {
                // Negative counts show as zero, e.g. -1 becomes 0; mySocialView below formats the
                // raw count instead.
                val favoriteCountInt = artwork.favoriteCount.toDouble().coerceAtLeast(0.0).toInt()

                if (favoriteIconView != null) {
                    setFavorited(this@ArtworkItemLayout.context, artwork.isFavorite)
                } else {
                    socialView?.run {
                        val favoriteView = this.favoriteView
                        val favoriteCountLabel = resources.getString(R.string.favorites_people)
                        // Label and formatted count are joined by buildCountLabel into one styled
                        // string.
                        favoriteView.setText(buildCountLabel(
                            favoriteCountLabel,
                            CommonUtils.formatCount(context, favoriteCountInt)))
                        UiUtils.setTooltipFromContentDescription(favoriteView)

                        // MULTIPLY tints the icon with the on or off color while keeping its
                        // shading.
                        if (artwork.isFavorite) {
                            favoriteView.setIconColorFilter(
                                ColorResolver.getColor(
                                    context,
                                    R.color.artwork_grid_item_large_favorite_on),
                                PorterDuff.Mode.MULTIPLY)
                        } else {
                            favoriteView.setIconColorFilter(
                                ColorResolver.getColor(
                                    context,
                                    R.color.artwork_grid_item_large_favorite_off),
                                PorterDuff.Mode.MULTIPLY)
                        }
                    }
                }

                mySocialView?.run {
                    context?.let {
                        // One formatted count serves both as the tab text and as the suffix, after
                        // a space, of the like or unlike description.
                        val formattedCount = CommonUtils.formatCount(it, artwork.favoriteCount)
                        if (artwork.isFavorite) {
                            val tabIcon = ColorResolver.getDrawable(it, R.drawable.penup_home_tab_ic_favorite_on)

                            tabIcon?.let {
                                it.setTint(ColorResolver.getColor(context, R.color.feed_artwork_social_favorite_on_color))
                                favoriteView.setIcon(it)
                                favoriteView.contentDescription = resources.getString(R.string.unlike) + " " + formattedCount
                            }
                        } else {
                            val tabIcon =
                                ColorResolver.getDrawable(
                                    it,
                                    R.drawable.penup_home_tab_ic_favorite_off
                                )

                            tabIcon?.let {
                                it.setTint(ColorResolver.getColor(context, R.color.feed_artwork_social_view_icon_text_color))
                                favoriteView.setIcon(it)
                                favoriteView.contentDescription = resources.getString(R.string.like) + " " + formattedCount
                            }
                        }
                        favoriteView.setText(formattedCount)
                    }
                }
            } else {
                if (artwork.isFavorite) {
                    favIconView.visibility = View.VISIBLE
                    // mutate gives this view its own drawable state, so the color filter does not
                    // spread to other views using the same drawable.
                    favIconView.drawable.mutate().setColorFilter(
                        ColorResolver.getColor(
                            this@ArtworkItemLayout.context,
                            R.color.artwork_grid_item_large_favorite_on),
                        PorterDuff.Mode.MULTIPLY)
                } else {
                    favIconView.visibility = View.GONE
                }
            }
        }
    }
}
