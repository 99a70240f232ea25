/*
 * Builds and drives a selection-mode settings popup. A SpenPopupLayoutManager created at
 * construction holds the title and close button, and construct() adds a SpenSelectionLayout body
 * to it. Each change the body reports through its action listener is forwarded as the body's full
 * current info to the registered SelectionInfoChangedListener. Pressing close starts the manager's
 * hide animation and notifies the logging listener; when the animation ends, the self-close
 * listener is called. construct() must run before any method that touches the body, and close()
 * releases everything, after which construct() throws on the cleared context.
 */
package com.samsung.android.sdk.pen.setting

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo
import com.samsung.android.sdk.pen.setting.selection.SpenSelectionLayout
import com.samsung.android.spen.R

/**
 * The animation flag goes to the popup manager and can be changed later through
 * setLayoutAnimation.
 */
internal class SpenSettingSelectionLayoutImpl(
    context: Context,
    rootView: RelativeLayout,
    animation: Boolean = true,
) {
    interface SelfCloseListener {
        fun onSelfClosed()
    }

    private var mContentView: ViewGroup? = null

    /**
     * Nullable so close() can drop it; every use of this field goes through a null check, so
     * manager calls after close() do nothing.
     */
    private var mPopupLayoutManager: SpenPopupLayoutManager?
    private lateinit var mBodyLayout: SpenSelectionLayout
    private var mContext: Context?
    private var mRootView: RelativeLayout?

    private var mSelfClose: Boolean = false
    private var mSelfCloseListener: SelfCloseListener? = null

    private var mSelectionInfoChangedListener: ISpenSettingSelection.SelectionInfoChangedListener? = null
    private var mGSIMLoggingListener: ISpenSettingSelection.LoggingListener? = null

    init {
        mContext = context
        mRootView = rootView
        mPopupLayoutManager = SpenPopupLayoutManager(context, rootView, animation)
    }

    /**
     * Does nothing when the manager is null, which leaves mBodyLayout uninitialized. Otherwise it
     * sets the title, close-button text and click handler, then a wrap-content body with top and
     * bottom margins taken from resources, and finally the body's action listener.
     */
    private fun initView(context: Context) {
        mPopupLayoutManager?.run {
            setTitleText(R.string.pen_string_selection_mode)
            setCloseButtonDescription(context.resources.getString(R.string.pen_string_close_any, context.resources.getString(R.string.pen_string_close_selection_mode_settings)))
            setCloseButtonInfo(
                View.OnClickListener {
                    // The click only starts the hide animation; self-close notification waits for
                    // the end callback of buttonCloseAnimator, which is read at click time, after
                    // the object is fully built.
                    hideAnimation(buttonCloseAnimator)
                    mGSIMLoggingListener?.onClosed()
                },
            )

            mBodyLayout = SpenSelectionLayout(context)

            val layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.setting_selection_layout_margin_top)
                    bottomMargin = context.resources.getDimensionPixelSize(R.dimen.setting_selection_layout_margin_bottom)
                }

            setContentView(mBodyLayout, layoutParams)

            // A type change and an option change are reported the same way: the full current info
            // is sent, not the changed value.
            mBodyLayout.setActionListener(
                object : SpenSelectionLayout.OnActionListener {
                    override fun onSelectionChanged(selectedType: Int) {
                        notifyDataChanged()
                    }

                    override fun onSelectionOptionChanged(selectedType: Boolean) {
                        notifyDataChanged()
                    }
                },
            )
        }
    }

    /**
     * Reads mBodyLayout.info at call time; with no listener set, only the log line runs.
     */
    private fun notifyDataChanged() {
        Log.i(TAG, "notifyDataChanged() changedListener=${if (mSelectionInfoChangedListener != null) "NOT NULL" else "NULL"}")
        mSelectionInfoChangedListener?.onSelectionInfoChanged(mBodyLayout.info)
    }

    /**
     * Removes listener and view and clears out variables
     */
    fun close() {
        Log.i(TAG, "close()")
        mSelectionInfoChangedListener = null
        mSelfCloseListener = null
        mGSIMLoggingListener = null

        // mBodyLayout is lateinit, so calling close() before construct() throws here, after the
        // listeners above are already cleared.
        mBodyLayout.close()
        mContentView = null
        mRootView = null

        mPopupLayoutManager?.close()
        mPopupLayoutManager = null
        mContext = null
    }

    /**
     * Initialize view
     */
    fun construct() {
        Log.i(TAG, "construct")
        // Throws if called after close(), because close() clears mContext.
        initView(mContext!!)
    }

    /**
     * Requires construct() to have run first, since mBodyLayout is lateinit.
     */
    fun getInfo(): SpenSettingSelectionInfo = mBodyLayout.info

    fun getPopupLayoutManager(): SpenPopupLayoutManager? = this.mPopupLayoutManager

    fun hideCloseButton() {
        mPopupLayoutManager?.setCloseButtonVisibility(View.GONE)
    }

    /**
     * Returns false once close() has cleared the manager.
     */
    fun needAnimation(): Boolean {
        return if (mPopupLayoutManager != null) {
            mPopupLayoutManager!!.needAnimation()
        } else {
            false
        }
    }

    /**
     * A null info is ignored, so the body keeps its current state.
     */
    fun setInfo(info: SpenSettingSelectionInfo?) {
        if (info == null) {
            return
        }
        mBodyLayout.setInfo(info)
    }

    fun setLayoutAnimation(enable: Boolean) {
        mPopupLayoutManager?.setAnimation(enable)
    }

    /**
     * Null is ignored, so an existing logging listener stays in place; only close() clears it.
     */
    fun setLoggingListener(listener: ISpenSettingSelection.LoggingListener?) {
        if (listener != null) {
            mGSIMLoggingListener = listener
        }
    }

    /**
     * Unlike setLoggingListener, null is accepted here and removes the listener.
     */
    fun setSelectionInfoChangedListener(listener: ISpenSettingSelection.SelectionInfoChangedListener?) {
        mSelectionInfoChangedListener = listener
    }

    fun setSelfClose(selfClose: Boolean) {
        mSelfClose = selfClose
    }

    fun setSelfClosedListener(listener: SelfCloseListener?) {
        mSelfCloseListener = listener
    }

    /**
     * Only the end callback does work: after the hide animation finishes, it reports self-close if
     * a listener is still set.
     */
    private val buttonCloseAnimator =
        object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                mSelfCloseListener?.onSelfClosed()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        }

    companion object {
        private const val TAG = "SpenSettingSelectionLayoutImpl"
    }
}
