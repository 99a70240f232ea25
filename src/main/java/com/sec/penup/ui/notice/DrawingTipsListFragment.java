/*
 * Shows drawing tips as an expandable list whose rows each hold a WebView for the tip's page; the
 * list comes from a controller request, and tapping a row toggles it open. At most one row is open
 * at a time: mLastDrawingTipsItem, mLastHolder and mIsAnyItemOpened always change together, and
 * opening a row first closes the one recorded there. Opening also reports the tip as read to the
 * server and stores its id in shared preferences so the "new" badge stays hidden. The static
 * sIndex and sTop hold the scroll position taken when a row opens and restore it when rows close.
 * The chrome client shows web full-screen views in a black overlay on the activity's decor view,
 * and the web client sends every link navigation to an outside activity.
 */
package com.sec.penup.ui.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.DrawingTipsController;
import com.sec.penup.controller.DrawingTipsListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.DrawingTipsItem;
import com.sec.penup.ui.common.BaseListFragment;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.winset.WinsetAlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DrawingTipsListFragment extends BaseListFragment<DrawingTipsItem> {
    private static final String TAG = "DrawingTipsListFragment";

    private static final int TOKEN_READ = 0;
    /**
     * Bundle key for the list view's scroll state.
     */
    private static final String LIST_STATE = "liststate";

    protected DrawingTipsListAdapter mDrawingTipsListAdapter;
    /**
     * True while a row is expanded; set and cleared together with mLastDrawingTipsItem and
     * mLastHolder.
     */
    private boolean mIsAnyItemOpened = false;
    /**
     * Static, so shared by every instance and kept across recreation; sIndex is the first visible
     * list position and sTop its top offset, captured when a row opens and passed to
     * setSelectionFromTop when rows close.
     */
    private static int sIndex = 0;
    private static int sTop = 0;
    private DrawingTipsItem mLastDrawingTipsItem = null;
    /**
     * WebView of the most recently loaded row; paused and resumed with the fragment and made
     * visible by DrawingTipsWebViewClient.onPageStarted.
     */
    private WebView mCurrentWebView = null;
    private DrawingTipsWebViewChromeClient mWebViewChromeClient = null;
    /**
     * Scroll state filled from the saved bundle or onSaveInstanceState and used once in onResume.
     */
    private Parcelable mListState = null;
    /**
     * Id of a tip to open automatically when its row is first bound; an empty value is passed on
     * when there is no argument.
     */
    private String mDrawingTipsId = "";
    /**
     * Ids of tips already opened; an in-memory copy of the preference set that saveNewDrawingTipId
     * adds to and writes back.
     */
    private Set<String> mCheckedDrawingTipIdSet;
    private SharedPreferences mDrawingTipPref;
    /**
     * Non-null only between onShowCustomView and onHideCustomView, which makes it the flag read by
     * isFullScreenShown.
     */
    private FullScreenHolder mFullScreenContainer;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps the adapter, chrome client and fields across configuration
        // changes, which is why onActivityCreated builds the adapter only while it is null.
        setRetainInstance(true);

        Bundle bundle = getArguments();
        // The argument is read only on first creation; after recreation mDrawingTipsId keeps
        // whatever the retained instance already holds.
        if (bundle != null && savedInstanceState == null) {
            mDrawingTipsId = bundle.getString("DRAWING_TIPS_ID");
        }

        mDrawingTipPref = Preferences.getDrawingTipSharedPreferences(getContext());
        Set<String> drawingTipsIdSet = mDrawingTipPref.getStringSet("key_checked_new_drawing_tip_id_set", new HashSet<String>());
        // Copied into a new HashSet because the set returned by getStringSet must not be modified,
        // and saveNewDrawingTipId adds to this set.
        mCheckedDrawingTipIdSet = new HashSet<>(drawingTipsIdSet);

        // Calls notifyDrawingTipsClear on the app's setting observable each time the fragment is
        // created.
        PenUpApp.getApplication().getObserverAdapter().getSettingObservable().notifyDrawingTipsClear();
    }

    @SuppressLint({
            "InflateParams", "SetJavaScriptEnabled"
    })
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPullToRefreshMode(PullToRefreshBase.Mode.DISABLED);

        // Because the instance is retained, this branch and the list request run once per
        // fragment, not on each activity recreation.
        if (mDrawingTipsListAdapter == null) {
            mDrawingTipsListAdapter = new DrawingTipsListAdapter(getActivity(), mDrawingTipsId);
            setListAdapter(mDrawingTipsListAdapter);
            requestDrawingTipsList();
        }

        if (savedInstanceState != null) {
            mListState = savedInstanceState.getParcelable(LIST_STATE);
        }

        // The chrome client survives recreation, but its activity is swapped for the new one so
        // full-screen views attach to the current window and orientation changes hit the live
        // activity.
        if (mWebViewChromeClient == null) {
            mWebViewChromeClient = new DrawingTipsWebViewChromeClient(getActivity());
        } else {
            mWebViewChromeClient.mActivity = getActivity();
        }
    }

    /**
     * Each WebView starts hidden and only becomes visible when a page starts loading; it takes no
     * clicks or focus, JavaScript is on, and long presses are consumed so no selection or context
     * menu appears.
     */
    private WebView createWebView() {
        WebView webView = new WebView(getActivity());

        webView.setClickable(false);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setFocusable(false);
        webView.setFocusableInTouchMode(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVisibility(View.GONE);
        webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.notice_not_expand));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new DrawingTipsWebViewClient());
        webView.setWebChromeClient(mWebViewChromeClient);

        return webView;
    }

    /**
     * The progress dialog shown here is dismissed in onComplete; setController hands the
     * controller to the base list fragment, which delivers its results to onComplete or onError.
     */
    private void requestDrawingTipsList() {
        UiCommon.showProgressDialog(getActivity(), true);
        // The locale is sent as Locale.toString, for example "en_US".
        DrawingTipsListController controller = DrawingTipsController.requestList(getActivity(), Locale.getDefault().toString());
        setController(controller);
    }

    @Override
    public void onResume() {
        // The whole body, the super call included, runs only once the fragment has a view.
        if (getView() != null) {
            super.onResume();
            // The saved scroll is applied once and then dropped so later resumes do not jump back
            // to it.
            if (mListState != null) {
                getListView().onRestoreInstanceState(mListState);
            }
            mListState = null;
            if (mCurrentWebView != null) {
                mCurrentWebView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCurrentWebView != null) {
            mCurrentWebView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Besides the bundle, the state is kept in mListState so a retained instance can restore
        // it in onResume.
        if (getView() != null) {
            super.onSaveInstanceState(outState);
            mListState = getListView().onSaveInstanceState();
            outState.putParcelable(LIST_STATE, mListState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Open-row tracking is reset so a later instance starts with no row marked open.
        mLastDrawingTipsItem = null;
        mIsAnyItemOpened = false;
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        super.onComplete(token, cookie, url, response);
        // Hides the progress dialog shown by requestDrawingTipsList once the base class has
        // handled the response.
        UiCommon.showProgressDialog(getActivity(), false);
    }

    @Override
    public void onError(int token, Object cookie, final BaseController.Error error, String errorMessage) {
        // No dialog is built when there is no activity to host it.
        if (isDetached() || getActivity() == null) {
            return;
        }

        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        // The title uses index 1 of the error_dialog_load_type array; Retry calls
        // requestDrawingTipsList again, which also shows the progress dialog again, while OK only
        // closes the dialog.
        builder.setTitle(getString(R.string.error_dialog_failure_to_load, getResources().getStringArray(R.array.error_dialog_load_type)[1]))
                .setMessage(R.string.error_dialog_unable_perform)
                .setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDrawingTipsList();
                    }
                }).show();

        PLog.e(TAG, PLog.LogCategory.SERVER, getClass().getSimpleName() + "Error : " + error.toString());
    }

    /**
     * Row views are recycled; each ViewHolder caches one row's child views and its own WebView,
     * which stays with that row view across items.
     */
    public class DrawingTipsListAdapter extends ArrayAdapter<DrawingTipsItem> {
        private final LayoutInflater mInflater;
        private ViewHolder mLastHolder;
        /**
         * Id of the row to auto-open; reset to "" after the first match so rebinding the same row
         * does not toggle it again.
         */
        private String mId;

        public DrawingTipsListAdapter(Context context, String id) {
            super(context, 0);
            mId = id;
            mInflater = LayoutInflater.from(context);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ViewHolder holder;

            // A WebView is created only when a row view is inflated, so recycled rows reuse the
            // holder and WebView stored in the tag.
            if (view == null) {
                view = mInflater.inflate(R.layout.drawing_tips, null);
                holder = new ViewHolder();

                holder.list = (LinearLayout) view.findViewById(R.id.notice_list);
                holder.title = (TextView) view.findViewById(R.id.notice_title);
                holder.newDrawingTip = (ImageView) view.findViewById(R.id.notice_new);
                holder.description = (LinearLayout) view.findViewById(R.id.notice_description);
                holder.date = (TextView) view.findViewById(R.id.notice_date);
                holder.button = (ImageView) view.findViewById(R.id.notice_dropdown);
                holder.button.setColorFilter(ContextCompat.getColor(getContext(), R.color.notice_dropdown_button));
                holder.webView = createWebView();
                holder.description.addView(holder.webView);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final DrawingTipsItem item = getItem(position);

            holder.title.setText(item.getTitle());

            Date date = new Date(item.getDate());
            // The pattern gives year.month.day, then the AM/PM marker and 12-hour time, with text
            // from the default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd aa hh:mm", Locale.getDefault());
            holder.date.setText(dateFormat.format(date));

            holder.description.setVerticalScrollBarEnabled(false);

            final ViewHolder finalHolder = holder;

            holder.list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recreates the row's WebView if the holder has none before toggling the row.
                    if (finalHolder.webView == null) {
                        finalHolder.webView = createWebView();
                        finalHolder.description.addView(finalHolder.webView);
                    }
                    setDrawingTipsItemStatus(item, v, finalHolder, position);
                }
            });

            // Applied on every bind because a recycled row may still show the expanded look of the
            // item it held before.
            setItemState(item, holder);

            if (isNewDrawingTip(item)) {
                holder.newDrawingTip.setVisibility(View.VISIBLE);
            } else {
                holder.newDrawingTip.setVisibility(View.GONE);
            }

            // Opens the requested tip as if its row were tapped, passing the row view so the
            // deferred scroll and load are posted on it.
            if (item.getId().equals(mId)) {
                setDrawingTipsItemStatus(item, view, holder, position);
                mId = "";
            }

            return view;
        }

        /**
         * Toggles a row. Closing blanks the WebView, clears the open-row tracking and restores the
         * saved scroll. Opening hides the badge, closes any other open row, marks the item open,
         * reports it read, records it as the open row, saves the scroll, then scrolls and loads
         * its page after layout.
         */
        public void setDrawingTipsItemStatus(final DrawingTipsItem item, final View v, final ViewHolder holder, final int position) {
            if (item.isOpened()) {
                item.close();
                clearWebView(holder);
                mLastDrawingTipsItem = null;
                mLastHolder = null;
                mIsAnyItemOpened = false;
                // Posted so the scroll is restored after the list has laid out the collapsed row.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        getListView().setSelectionFromTop(sIndex, sTop);
                    }
                });
            } else {
                // The badge is removed and the id saved only the first time a new tip is opened.
                if (isNewDrawingTip(item)) {
                    holder.newDrawingTip.setVisibility(View.GONE);
                    saveNewDrawingTipId(item.getId());
                }

                // Keeps the one-open-row rule: the previous row is collapsed and its saved scroll
                // restored before this row opens.
                if (mIsAnyItemOpened) {
                    mLastDrawingTipsItem.close();
                    // The WebView cleared here is the one in mLastHolder, the previously open row.
                    clearWebView(mLastHolder);
                    setItemState(mLastDrawingTipsItem, mLastHolder);
                    mLastDrawingTipsItem = null;
                    mLastHolder = null;
                    mIsAnyItemOpened = false;
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            getListView().setSelectionFromTop(sIndex, sTop);
                        }
                    });

                }
                item.open();

                DrawingTipsController controller = new DrawingTipsController(getContext());
                // Reports the tip as read, passing token 0 with its id and locale; no listener is
                // attached to this controller here.
                controller.readDrawingTips(0, item.getId(), item.getLocale());

                mLastDrawingTipsItem = item;
                mLastHolder = holder;
                mIsAnyItemOpened = true;

                // Captured before any scrolling; for example, if position 4 is first visible and
                // its top is 20px with 8px list padding, sIndex is 4 and sTop is 12, later passed
                // to setSelectionFromTop(4, 12).
                sIndex = getListView().getFirstVisiblePosition();

                View view = getListView().getChildAt(0);
                sTop = (view == null) ? 0 : (view.getTop() - getListView().getPaddingTop());

                // Deferred so the list scrolls to position + 1 and the page loads only after the
                // expanded row is laid out.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        getListView().setSelection(position + 1);
                        showWebView(item, holder);
                    }
                });
            }
            // Applies the open or closed look for the toggled row in both branches.
            setItemState(item, holder);
        }

        /**
         * The whole set is written back with apply, so the disk write is asynchronous; adding an
         * id already present changes nothing.
         */
        private void saveNewDrawingTipId(String noticeId) {
            mCheckedDrawingTipIdSet.add(noticeId);
            mDrawingTipPref.edit()
                    .putStringSet("key_checked_new_drawing_tip_id_set", mCheckedDrawingTipIdSet)
                    .apply();
        }

        /**
         * A tip counts as new only if the item says so and its id has not been opened on this
         * device.
         */
        private boolean isNewDrawingTip(DrawingTipsItem item) {
            return item.isNew() && !mCheckedDrawingTipIdSet.contains(item.getId());
        }

        /**
         * A null or closed item gets the collapsed look: closed title colour, hidden description
         * and the expand icon.
         */
        private void setItemState(DrawingTipsItem item, ViewHolder holder) {
            if (item == null || !item.isOpened()) {
                holder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.notice_title_closed));
                holder.description.setVisibility(View.GONE);
                holder.button.setImageResource(R.drawable.tw_expander_open_mtrl_alpha);
                return;
            }

            holder.description.setVisibility(View.VISIBLE);
            holder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.notice_title_opened));
            holder.button.setImageResource(R.drawable.tw_expander_close_mtrl_alpha);
        }

        /**
         * Sets mCurrentWebView before loading, because onPageStarted makes mCurrentWebView visible
         * and the fragment's pause and resume act on it.
         */
        private void showWebView(DrawingTipsItem item, ViewHolder holder) {
            mCurrentWebView = holder.webView;
            holder.webView.loadUrl(item.getContentsUrl());
        }

        /**
         * Loading about:blank replaces the page content; the view stays hidden until showWebView
         * loads a new page.
         */
        private void clearWebView(ViewHolder holder) {
            holder.webView.loadUrl("about:blank");
            holder.webView.setVisibility(View.GONE);
        }

        private class ViewHolder {
            LinearLayout list;
            TextView title;
            ImageView newDrawingTip;
            LinearLayout description;
            TextView date;
            ImageView button;
            WebView webView;
        }
    }

    /**
     * True only while the full-screen overlay is attached.
     */
    public boolean isFullScreenShown() {
        return mFullScreenContainer != null;
    }

    /**
     * Hides the full-screen view through the chrome client, which also restores the orientation
     * and notifies the WebView; does nothing when no overlay is shown.
     */
    public void onHideCustomView() {
        if (mFullScreenContainer != null) {
            mWebViewChromeClient.onHideCustomView();
        }
    }

    /**
     * Black full-screen container; onTouchEvent returns true so touches that reach it go no
     * further.
     */
    private static class FullScreenHolder extends FrameLayout {

        public FullScreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    private class DrawingTipsWebViewChromeClient extends WebChromeClient {
        private Activity mActivity;
        private int mOriginalOrientation;

        public DrawingTipsWebViewChromeClient(Activity activity) {
            mActivity = activity;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirms JavaScript alerts at once without a dialog; returning true tells the
            // WebView the alert was handled.
            result.confirm();
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second full-screen request while one is shown is ended at once through its
            // callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
            } else {
                // Saved so onHideCustomView can put back the orientation the activity had before
                // full screen.
                mOriginalOrientation = mActivity.getRequestedOrientation();

                FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
                if (mFullScreenContainer == null) {
                    mFullScreenContainer = new FullScreenHolder(mActivity);
                }
                mFullScreenContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);
                decor.addView(mFullScreenContainer, ViewGroup.LayoutParams.MATCH_PARENT);
                mCustomView = view;
                mCustomViewCallback = callback;

                // Reads the system auto-rotate setting, where 1 means on; with it on the activity
                // follows the sensor while full screen, otherwise it keeps the saved orientation.
                boolean isAutoRotation = Settings.System.getInt(getActivity().getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
                if (isAutoRotation) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    mActivity.setRequestedOrientation(mOriginalOrientation);
                }
            }
        }

        @Override
        public void onHideCustomView() {
            // Removes the overlay, clears both fields so isFullScreenShown turns false, tells the
            // WebView the view is gone and restores the saved orientation.
            if (mCustomView != null) {
                FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
                decor.removeView(mFullScreenContainer);
                mFullScreenContainer = null;
                mCustomView = null;
                mCustomViewCallback.onCustomViewHidden();

                mActivity.setRequestedOrientation(mOriginalOrientation);
            }
        }
    }

    private class DrawingTipsWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shows mCurrentWebView, the view showWebView just loaded, rather than the view passed
            // in.
            mCurrentWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation inside a tip page is handed to an outside activity and returning
            // true keeps the WebView on its page; FLAG_ACTIVITY_NEW_TASK is set because the
            // adapter's context starts the activity, and a chooser for the URL is tried when no
            // activity matches.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mDrawingTipsListAdapter.getContext().startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                PLog.e(TAG, PLog.LogCategory.UI, ex.getMessage());
                mDrawingTipsListAdapter.getContext().startActivity(Intent.createChooser(intent, url));
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
