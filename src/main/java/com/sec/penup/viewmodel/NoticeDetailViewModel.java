/*
 * Supplies one notice as LiveData for a detail screen, taking it from an Intent in priority order.
 * A parcelled NoticeItem comes first, then an "id" query parameter of the Intent's data URI, then
 * a NOTICE_ID extra. The last two build a NoticeRepository keyed by that id and expose its data.
 */
package com.sec.penup.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.net.Uri;

import com.sec.penup.model.NoticeItem;
import com.sec.penup.repository.NoticeRepository;
import com.sec.penup.repository.Resource;

public class NoticeDetailViewModel extends ViewModel {
    private NoticeRepository noticeRepository;
    private MutableLiveData<Resource<NoticeItem>> noticeLiveData;
    private String noticeId;

    public NoticeDetailViewModel() {
    }

    /**
     * With a null intent nothing is set, and getNotice returns null.
     */
    public void loadFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.getParcelableExtra("notice_item") != null) {
            // A fresh holder receives a success Resource of the parcelled item, so no repository
            // is built on this path.
            noticeLiveData = new MutableLiveData<>();
            NoticeItem noticeItem = intent.getParcelableExtra("notice_item");
            noticeLiveData.a(Resource.success(noticeItem));
        } else if (intent.getData() != null) {
            Uri uri = intent.getData();
            noticeId = uri.getQueryParameter("id");
            loadNotice();
        } else {
            noticeId = intent.getStringExtra("NOTICE_ID");
            loadNotice();
        }
    }

    public void loadNotice() {
        // Built once with the noticeId current at that call. Later calls reuse it, so a changed
        // noticeId does not change the data.
        if (noticeRepository == null) {
            noticeRepository = new NoticeRepository(noticeId);
        }
        noticeLiveData = noticeRepository.getData();
    }

    public LiveData<Resource<NoticeItem>> getNotice() {
        return noticeLiveData;
    }
}
