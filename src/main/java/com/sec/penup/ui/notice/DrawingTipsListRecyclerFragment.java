/*
 * Hosts the drawing-tips list. On creation it loads the ids of already opened tips from the notice
 * preferences into a set that the adapter reads and extends, and it signals the setting observable
 * to clear the notice indicator. The fragment is retained, so the list is requested only when no
 * adapter exists yet. Request results arrive in onComplete, which hides the progress dialog, or in
 * onError, which offers a retry. An inner WebChromeClient shows a WebView's custom view full
 * screen over the activity's decor view and puts back the earlier requested orientation when that
 * view is hidden.
 */
package com.sec.penup.ui.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sec.penup.PenUpApp;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.DrawingTipsController;
import com.sec.penup.controller.DrawingTipsListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.recyclerview.DrawingTipsListViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DrawingTipsListRecyclerFragment extends ListRecyclerFragment<DrawingTipsListViewHolder> {

    /**
     * Created once in onViewCreated; because the fragment is retained, later view creations reuse
     * this adapter and the items it has loaded.
     */
    protected DrawingTipsListRecyclerAdapter mDrawingTipsListRecyclerAdapter;

    /**
     * Public so the adapter can query and persist the ids of opened tips.
     */
    public SharedPreferences mDrawingTipPref;
    public Set<String> mCheckedDrawingTipIdSet;
    private static final String TAG = DrawingTipsListRecyclerFragment.class.getSimpleName();

    private DrawingTipsWebViewChromeClient mWebViewChromeClient = null;

    private FullScreenHolder mFullScreenContainer;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the adapter, the id set and the chrome client when the
        // activity is re-created.
        setRetainInstance(true);

        mDrawingTipPref = Preferences.getNoticeSharedPreferences(getContext());
        Set<String> drawingTipsIdSet = mDrawingTipPref.getStringSet("key_checked_new_drawing_tip_id_set", new HashSet<String>());
        // The set is copied because the one returned by getStringSet must not be changed in place;
        // the adapter adds to this copy and writes it back.
        mCheckedDrawingTipIdSet = new HashSet<>(drawingTipsIdSet);
        PenUpApp.getApplication().getObserverAdapter().getSettingObservable().notifyNoticeClear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRefresh(false);
        setCollapsing(true);
        fastScrollEnable(true);

        // The cast requires the list's layout manager to be an ExListLayoutManager.
        mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setFragment(this);

        // Only the first view creation starts a request, because a retained adapter already holds
        // its list.
        if (mDrawingTipsListRecyclerAdapter == null) {
            mDrawingTipsListRecyclerAdapter = new DrawingTipsListRecyclerAdapter(getContext(), this);
            requestDrawingTipsList();
        }

        // The retained client would still point at the old activity, so it is given the current
        // one.
        if(mWebViewChromeClient == null) {
            mWebViewChromeClient = new DrawingTipsWebViewChromeClient(getActivity());
        } else {
            mWebViewChromeClient.mActivity = getActivity();
        }

        // The same adapter is handed to the RecyclerView and to the base fragment.
        mRecyclerView.setAdapter(mDrawingTipsListRecyclerAdapter);
        setAdapter(mDrawingTipsListRecyclerAdapter);

        mDrawingTipsListRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        super.onComplete(token, cookie, url, response);
        // Hides the progress dialog that requestDrawingTipsList showed, after the base class has
        // handled the response.
        UiCommon.showProgressDialog(getActivity(), false);
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        // No dialog can be shown without an attached activity, so an error that arrives after
        // detach is dropped.
        if (isDetached() || getActivity() == null) {
            return;
        }
        ErrorAlertDialogFragment dialog = ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.DATA_LOAD_FAIL, token, new OnErrorDialogClickListener() {
            @Override
            public void onPositiveClick(int token, Intent data) {
                // The positive button runs the whole list request again, which shows the progress
                // dialog again.
                requestDrawingTipsList();
            }

            @Override
            public void onNegativeClick(int token, Intent data) {
            }
        });
        WinsetBaseAlertDialogFragment.showDialog(getActivity(), dialog);
        PLog.e(TAG, PLog.LogCategory.SERVER, getClass().getSimpleName() + "Error : " + error.toString());
    }

    /**
     * A black container that consumes every touch, so nothing underneath reacts while a custom
     * view is shown.
     */
    private static class FullScreenHolder extends FrameLayout {
        public FullScreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }


    private class DrawingTipsWebViewChromeClient extends WebChromeClient {

        private Activity mActivity;
        /**
         * The orientation requested before full screen starts; onHideCustomView restores it.
         */
        private int mOriginalOrientation;

        public DrawingTipsWebViewChromeClient(Activity activity) {
            mActivity = activity;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result ) {
            // Confirms each JavaScript alert at once and returns true, so no alert dialog is
            // displayed.
            result.confirm();
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view is shown at a time; any further request is turned down by
            // telling its callback that the view is already hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mOriginalOrientation = mActivity.getRequestedOrientation();

            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();

            // An existing container is reused; onHideCustomView clears it so the next show creates
            // a new one.
            if(mFullScreenContainer == null) {
                mFullScreenContainer = new FullScreenHolder(mActivity);
            }

            // Both addView calls use the int overload, which takes a child index; MATCH_PARENT is
            // -1, so each view is appended after the existing children, above the activity
            // content.
            mFullScreenContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);
            decor.addView(mFullScreenContainer, ViewGroup.LayoutParams.MATCH_PARENT);

            mCustomView = view;
            mCustomViewCallback = callback;

            boolean isAutoRotation = false;

            // ACCELEROMETER_ROTATION is 1 when system auto-rotate is on; then full screen follows
            // the sensor, otherwise the earlier orientation is kept.
            if(android.provider.Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                isAutoRotation = true;
            }

            if(isAutoRotation) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                mActivity.setRequestedOrientation(mOriginalOrientation);
            }
        }

        @Override
        public void onHideCustomView() {
            // Returns when no custom view is shown, so repeated hide calls do nothing.
            if (mCustomView == null) {
                return;
            }

            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();

            decor.removeView(mFullScreenContainer);
            // Clearing the container makes isFullScreenShown return false.
            mFullScreenContainer = null;
            mCustomView = null;
            // The WebView is told the custom view is gone before the orientation is restored.
            mCustomViewCallback.onCustomViewHidden();

            mActivity.setRequestedOrientation(mOriginalOrientation);
        }
    }

    /**
     * True from onShowCustomView until onHideCustomView runs.
     */
    public boolean isFullScreenShown() {
        return mFullScreenContainer != null;
    }

    /**
     * Lets the host close the full-screen view; it does nothing when none is shown.
     */
    public void onHideCustomView() {
        if(mFullScreenContainer != null) {
            mWebViewChromeClient.onHideCustomView();
        }
    }

    /**
     * Shows the progress dialog, requests the list for the default locale string (such as en_US)
     * and hands the controller to the base fragment; onComplete hides the dialog.
     */
    private void requestDrawingTipsList() {
        UiCommon.showProgressDialog(getActivity(), true);
        DrawingTipsListController controller = DrawingTipsController.requestList(getActivity(), Locale.getDefault().toString());
        setController(controller);
    }
}
