/*
 * Lists notices fetched through NoticeController and lets each row expand to show that notice's
 * content page in its own embedded WebView. The adapter and the fragment share the last opened
 * item and its holder, so opening a row first closes the previously opened one. Closing restores
 * the scroll position that was saved when the row opened. A notice id passed in the arguments is
 * opened automatically the first time its row is bound. Opening a notice hides its new badge and
 * stores its id in shared preferences, and links tapped inside the content are sent out as
 * ACTION_VIEW intents.
 */
package com.sec.penup.ui.notice;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.NoticeController;
import com.sec.penup.controller.NoticeListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.NoticeItem;
import com.sec.penup.ui.common.BaseListFragment;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.winset.WinsetAlertDialogBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class NoticeListFragment extends BaseListFragment<NoticeItem> {
    private static final String TAG = "NoticeListFragment";

    /**
     * Token passed to readNotice when a notice is opened.
     */
    private static final int TOKEN_READ = 0;

    private static final String LIST_STATE = "list_state";

    protected NoticeListAdapter mNoticeListAdapter;

    /**
     * True exactly while mLastNoticeItem and the adapter's mLastHolder refer to an open row; all
     * three are set and cleared together.
     */
    private boolean mIsAnyItemOpened = false;
    // List scroll position restored when an opened item is closed
    private static int sIndex = 0;
    private static int sTop = 0;
    /**
     * Notice that is currently expanded, closed before another one opens.
     */
    private NoticeItem mLastNoticeItem = null;

    /**
     * WebView of the row whose content was loaded most recently; it follows the fragment's pause
     * and resume and is made visible when its page starts loading.
     */
    private WebView mCurrentWebView = null;
    /**
     * Saved list scroll state, taken from the bundle or from onSaveInstanceState, applied once in
     * onResume and then cleared.
     */
    private Parcelable mListState = null;

    /**
     * Id of the notice to open automatically; the adapter receives it when it is created.
     */
    private String mNoticeId = "";

    /**
     * Ids of notices the user has already opened, kept in memory and written back to preferences
     * on each addition.
     */
    private Set<String> mCheckedNewNoticeIdSet;

    private SharedPreferences mNoticePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so the adapter and its items
        // survive and initNoticeListAdapter does not request the list again.
        setRetainInstance(true);

        Bundle arguments = getArguments();
        // The argument is read only on first creation, so a recreated fragment does not auto-open
        // the notice a second time.
        if (arguments != null && savedInstanceState == null) {
            mNoticeId = arguments.getString("NOTICE_ID");
        }

        mNoticePref = Preferences.getNoticeSharedPreferences(getContext());
        Set<String> set = mNoticePref.getStringSet("key_checked_new_notice_id_set", new HashSet<String>());
        // A copy is made so that later additions never modify the set instance handed out by
        // SharedPreferences.
        mCheckedNewNoticeIdSet = new HashSet<String>(set);

        PenUpApp.getApplication().getObserverAdapter().getSettingObservable().notifyNoticeClear();
    }

    @SuppressLint({
            "InflateParams", "SetJavaScriptEnabled"
    })
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list has no pull gesture; it is loaded only through requestNoticeList, including the
        // retry in onError.
        setPullToRefreshMode(PullToRefreshBase.Mode.DISABLED);

        initNoticeListAdapter();
        initRestoreState(savedInstanceState);
    }

    private void initNoticeListAdapter() {
        // With the retained instance, the adapter is built and the list requested only on the
        // first activity creation.
        if (mNoticeListAdapter == null) {
            mNoticeListAdapter = new NoticeListAdapter(getActivity(), mNoticeId);
            setListAdapter(mNoticeListAdapter);
            requestNoticeList();
        }
    }

    private void initRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mListState = savedInstanceState.getParcelable(LIST_STATE);
        }
    }

    /**
     * Each WebView starts hidden and unfocusable, and its long-click listener consumes the press
     * so the WebView does no long-press handling of its own; NoticeWebViewClient reveals it once a
     * page starts.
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
        webView.setWebViewClient(new NoticeWebViewClient());
        return webView;
    }

    /**
     * Shows a progress dialog, which onComplete dismisses, and hands the controller to the base
     * list fragment, which delivers the result to onComplete or onError.
     */
    private void requestNoticeList() {
        UiCommon.showProgressDialog(getActivity(), true);

        // The default locale string, such as en_US, selects the language of the notices.
        NoticeListController controller = NoticeController.requestList(getActivity(), Locale.getDefault().toString());
        setController(controller);
    }

    @Override
    public void onResume() {
        // Without a view, there is no list to restore, so the method returns before any state is
        // applied.
        if (getView() == null) {
            return;
        }
        super.onResume();

        if (mListState != null) {
            getListView().onRestoreInstanceState(mListState);
        }

        mListState = null;

        if (mCurrentWebView != null) {
            mCurrentWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mCurrentWebView != null) {
            mCurrentWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (getView() == null) {
            return;
        }
        super.onSaveInstanceState(outState);

        // Also kept in the field so that a retained instance can reapply it in onResume.
        mListState = getListView().onSaveInstanceState();
        outState.putParcelable(LIST_STATE, mListState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the open-row tracking so that a stale item is not closed on a later open.
        mLastNoticeItem = null;
        mIsAnyItemOpened = false;
    }

    @Override
    public void onComplete(int token, Object result, Url url, Response httpResponse) {
        super.onComplete(token, result, url, httpResponse);
        UiCommon.showProgressDialog(getActivity(), false);
    }

    @Override
    public void onError(int token, Object result, BaseController.Error error, String errorMsg) {
        // The dialog is shown only while attached to an activity; Retry runs requestNoticeList
        // again, which shows the progress dialog again.
        if (!isDetached() && getActivity() != null) {
            WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());

            // The title is formatted with the second entry of the error_dialog_load_type array.
            builder.setTitle(
                    getString(R.string.error_dialog_failure_to_load,
                            getResources().getStringArray(R.array.error_dialog_load_type)[1]))
                    .setMessage(R.string.error_dialog_unable_perform)
                    .setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestNoticeList();
                }
            }).show();

            PLog.e(TAG, PLog.LogCategory.SERVER, getClass().getSimpleName() + "Error : " + error.toString());
        }
    }

    public class NoticeListAdapter extends ArrayAdapter<NoticeItem> {

        /**
         * Id still to auto-open; it is set to empty after the first match, so later rebinds of
         * that row do not toggle it again.
         */
        private String mId;
        private final LayoutInflater mInflater;
        /**
         * Holder of the expanded row, needed to clear its WebView and restyle it when another row
         * opens.
         */
        private NoticeListAdapter.ViewHolder mLastHolder;

        /**
         * Caches the row's views; every inflated row owns one WebView, which is added to the
         * description container.
         */
        private class ViewHolder {
            LinearLayout list;
            TextView title;
            TextView date;
            LinearLayout description;
            ImageView button;
            WebView webView;
            ImageView newNotice;
        }

        public NoticeListAdapter(Context context, String id) {
            super(context, 0);
            mId = id;
            mInflater = LayoutInflater.from(context);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final NoticeListAdapter.ViewHolder holder;
            View view = convertView;

            if (view == null) {
                view = mInflater.inflate(R.layout.notice, null);

                holder = new NoticeListAdapter.ViewHolder();
                holder.list = (LinearLayout) view.findViewById(R.id.notice_list);
                holder.title = (TextView) view.findViewById(R.id.notice_title);
                holder.newNotice = (ImageView) view.findViewById(R.id.notice_new);
                holder.description = (LinearLayout) view.findViewById(R.id.notice_description);
                holder.date = (TextView) view.findViewById(R.id.notice_date);
                holder.button = (ImageView) view.findViewById(R.id.notice_dropdown);
                holder.button.setColorFilter(ContextCompat.getColor(getContext(), R.color.notice_expandable_button_color_filter));
                holder.webView = createWebView();

                holder.description.addView(holder.webView);

                view.setTag(holder);
            } else {
                holder = (NoticeListAdapter.ViewHolder) view.getTag();
            }
            // Recycled rows get new text, date and click listener on every bind, because the same
            // views may have shown another item.
            final NoticeItem item = getItem(position);
            holder.title.setText(item.getTitle());

            // item.getDate is treated as epoch milliseconds; the pattern gives year.month.day, an
            // AM/PM marker and a 12-hour time.
            final Date date = new Date(item.getDate());
            final DateFormat format = new SimpleDateFormat("yyyy.MM.dd aa hh:mm", Locale.getDefault());
            String result = format.format(date);
            holder.date.setText(result);

            holder.description.setVerticalScrollBarEnabled(false);

            holder.list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-creates the WebView if the holder has none before the row is toggled.
                    if (holder.webView == null) {
                        holder.webView = createWebView();
                        holder.description.addView(holder.webView);
                    }

                    setNoticeItemStatus(item, v, holder, position);
                }
            });

            // Reapplies the open or closed styling, since a recycled view may still show the state
            // of another item.
            setItemState(item, holder);
            holder.newNotice.setVisibility(isNewNotice(item) ? View.VISIBLE : View.GONE);

            // Auto-opens the requested notice when its row is first bound, using the same path as
            // a tap.
            if (item.getId().equals(mId)) {
                setNoticeItemStatus(item, view, holder, position);
                mId = "";
            }

            return view;
        }

        /**
         * apply writes the whole set asynchronously, so the badge stays hidden even if the list is
         * rebuilt.
         */
        private void saveNewNoticeId(String id) {
            mCheckedNewNoticeIdSet.add(id);
            mNoticePref.edit().putStringSet("key_checked_new_notice_id_set", mCheckedNewNoticeIdSet).apply();
        }

        /**
         * A notice counts as new only if the server flags it and its id is not in the checked set;
         * for example, an item flagged new whose id was saved earlier shows no badge.
         */
        private boolean isNewNotice(NoticeItem item) {
            return item.isNew() && !mCheckedNewNoticeIdSet.contains(item.getId());
        }

        private void setItemState(NoticeItem item, ViewHolder holder) {
            if (item != null && item.isOpened()) {
                holder.description.setVisibility(View.VISIBLE);
                holder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.notice_title_opened));
                holder.button.setImageResource(R.drawable.tw_expander_close_mtrl_alpha);
            } else {
                holder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.notice_title_closed));
                holder.description.setVisibility(View.GONE);
                holder.button.setImageResource(R.drawable.tw_expander_open_mtrl_alpha);
            }
        }

        /**
         * mCurrentWebView is set before loading so that onPageStarted reveals this row's WebView
         * and the lifecycle callbacks reach it.
         */
        private void showWebView(NoticeItem item, ViewHolder holder) {
            mCurrentWebView = holder.webView;
            holder.webView.loadUrl(item.getContentsUrl());
        }

        /**
         * Loading about:blank drops the previous content before the view is hidden.
         */
        private void clearWebView(ViewHolder holder) {
            holder.webView.loadUrl("about:blank");
            holder.webView.setVisibility(View.GONE);
        }

        /**
         * Toggles one row. Closing hides the content and scrolls back to the saved position.
         * Opening hides the new badge, closes any open row, marks the item opened, reports the
         * read, records scroll position, then loads the content after layout.
         */
        public void setNoticeItemStatus(final NoticeItem item, View v, final ViewHolder holder, final int position) {
            if (item.isOpened()) {
                item.close();
                clearWebView(holder);

                mLastNoticeItem = null;
                mLastHolder = null;
                mIsAnyItemOpened = false;

                // Posting lets the list finish laying out the collapsed row before the scroll is
                // restored.
                v.post(new Runnable() {
                    public void run() {
                        getListView().setSelectionFromTop(sIndex, sTop);
                    }
                });
            } else {
                if (isNewNotice(item)) {
                    holder.newNotice.setVisibility(View.GONE);
                    saveNewNoticeId(item.getId());
                }

                if (mIsAnyItemOpened) {
                    // mLastNoticeItem and mLastHolder are non-null whenever mIsAnyItemOpened is
                    // true.
                    mLastNoticeItem.close();
                    // This clears the previous row's WebView.
                    clearWebView(mLastHolder);
                    setItemState(mLastNoticeItem, mLastHolder);
                    mLastNoticeItem = null;
                    mLastHolder = null;
                    mIsAnyItemOpened = false;

                    // sIndex and sTop are read when this runnable runs, after the capture below,
                    // so it scrolls to the position taken for the row being opened.
                    v.post(new Runnable() {
                        public void run() {
                            getListView().setSelectionFromTop(sIndex, sTop);
                        }
                    });
                }

                item.open();
                // Reports the notice as read, passing its id and locale.
                new NoticeController(getContext()).readNotice(TOKEN_READ, item.getId(), item.getLocale());
                mLastNoticeItem = item;
                mLastHolder = holder;
                mIsAnyItemOpened = true;

                sIndex = getListView().getFirstVisiblePosition();
                View topChildView = getListView().getChildAt(0);
                // The offset is taken relative to the list's top padding; for example, a first
                // child at top 40 with padding 16 gives sTop 24, and an empty list gives 0.
                sTop = (topChildView == null) ? 0 : (topChildView.getTop() - getListView().getPaddingTop());

                v.post(new Runnable() {
                    public void run() {
                        // Scrolls the list to index position + 1 before starting the load.
                        getListView().setSelection(position + 1);
                        showWebView(item, holder);
                    }
                });
            }

            // Restyles this row after either branch, so the title color and expander icon match
            // the item's new state.
            setItemState(item, holder);
        }
    }

    private class NoticeWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Shows mCurrentWebView, the view last passed to showWebView, not necessarily the
            // webView argument.
            mCurrentWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                mNoticeListAdapter.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                PLog.e(TAG, PLog.LogCategory.UI, e.getMessage());
                // If no activity handles the intent directly, a chooser titled with the URL is
                // started instead.
                mNoticeListAdapter.getContext().startActivity(Intent.createChooser(intent, url));
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

    }

}
