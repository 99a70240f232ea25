/*
 * Hosts the notice list. It restores the ids of opened notices from the notice preferences into a
 * set that NoticeListRecyclerAdapter checks and extends, and it signals the setting observable to
 * clear the notice indicator. Because the fragment is retained, it keeps one adapter across view
 * re-creation and requests the list only when that adapter is first made. The request shows a
 * progress dialog that onComplete hides, and onError offers a retry dialog.
 */
package com.sec.penup.ui.notice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.PenUpApp;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.NoticeController;
import com.sec.penup.controller.NoticeListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.NoticeListViewHolder;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class NoticeListRecyclerFragment extends ListRecyclerFragment<NoticeListViewHolder> {

    protected NoticeListRecyclerAdapter mNoticeListRecyclerAdapter;

    /**
     * Public so the adapter can query and persist the ids of opened notices.
     */
    public SharedPreferences mNoticePref;
    public Set<String> mCheckedNewNoticeIdSet;

    private static final String TAG = "NoticeListRecyclerFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the adapter and the id set when the activity is re-created.
        setRetainInstance(true);

        mNoticePref = Preferences.getNoticeSharedPreferences(getContext());
        Set<String> noticeIdSet = mNoticePref.getStringSet("key_checked_new_notice_id_set", new HashSet<String>());
        // The set is copied because the one returned by getStringSet must not be changed in place.
        mCheckedNewNoticeIdSet = new HashSet<>(noticeIdSet);
        PenUpApp.getApplication().getObserverAdapter().getSettingObservable().notifyNoticeClear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRefresh(false);
        setCollapsing(true);
        fastScrollEnable(true);

        mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setFragment(this);

        // Data is requested only on the first view creation, because a retained adapter already
        // has its items.
        if (mNoticeListRecyclerAdapter == null) {
            mNoticeListRecyclerAdapter = new NoticeListRecyclerAdapter(getContext(), this);
            requestNoticeList();
        }

        mRecyclerView.setAdapter(mNoticeListRecyclerAdapter);
        setAdapter(mNoticeListRecyclerAdapter);

        mNoticeListRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        super.onComplete(token, cookie, url, response);
        UiCommon.showProgressDialog(getActivity(), false);
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        // Without an attached activity no dialog can be shown, so a late error is ignored.
        if (isDetached() || getActivity() == null) {
            return;
        }
        ErrorAlertDialogFragment dialog = ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.DATA_LOAD_FAIL, token, new OnErrorDialogClickListener() {
            @Override
            public void onPositiveClick(int token, Intent data) {
                // Retry runs the full request again, including the progress dialog.
                requestNoticeList();
            }

            @Override
            public void onNegativeClick(int token, Intent data) {
            }
        });
        WinsetBaseAlertDialogFragment.showDialog(getActivity(), dialog);
        PLog.e(TAG, PLog.LogCategory.SERVER, getClass().getSimpleName() + "Error : " + error.toString());
    }

    private void requestNoticeList() {
        UiCommon.showProgressDialog(getActivity(), true);
        // The default locale is passed as a string such as en_US.
        NoticeListController controller = NoticeController.requestList(getActivity(), Locale.getDefault().toString());
        setController(controller);
    }
}
