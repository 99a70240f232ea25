/*
 * Loads one notice's detail for display. loadNoticeDetail lazily builds a SharedStateHolder that
 * keeps the notice id, a LiveData for results and a SimpleController. Each call then sends a
 * request for that notice in the current locale and exposes the holder's LiveData as
 * detailLiveData. A ResponseCallback built around the holder receives the reply. noticeId must be
 * set before the first call, because it is copied into the holder then.
 */
package com.sec.penup.ui.notice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sec.penup.common.SharedStateHolder;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.RequestController;
import com.sec.penup.controller.SimpleController;
import com.sec.penup.model.content.notice.Notice;
import com.sec.penup.ui.home.ResponseCallback;

import java.util.Locale;

public final class NoticeDetailViewModel extends ViewModel {
    public boolean loading;
    public MutableLiveData detailLiveData;
    public SharedStateHolder detailRequest;
    public String noticeId;

    public final void loadNoticeDetail() {
        // The holder is built only once, so later calls keep the id captured first; changing
        // noticeId afterwards does not change the request.
        if (this.detailRequest == null) {
            String str = this.noticeId;
            SharedStateHolder taskDispatcher = new SharedStateHolder(0);
            taskDispatcher.tertiary = str;
            taskDispatcher.primary = new MutableLiveData();
            this.detailRequest = taskDispatcher;
        }
        SharedStateHolder taskDispatcher2 = this.detailRequest;
        MutableLiveData liveData = null;
        if (taskDispatcher2 != null) {
            // The controller is created once and reused, while its listener is set again on every
            // call.
            if ((SimpleController) taskDispatcher2.secondary == null) {
                taskDispatcher2.secondary = new SimpleController(PenUpApp.instance.getApplicationContext());
            }
            ((SimpleController) taskDispatcher2.secondary).setRequestListener(new ResponseCallback(taskDispatcher2, 14));
            RequestController requestController = (SimpleController) taskDispatcher2.secondary;
            Url.Parameter[] parameterArr = new Url.Parameter[1];
            // Locale.toString gives values like en_US, which are sent as the languageCode
            // parameter.
            String lowerCase = Locale.getDefault().toString();
            parameterArr[0] = new Url.Parameter("languageCode", lowerCase);
            // The request URL is Notice_DETAIL_URL with the stored id appended, plus the
            // languageCode parameter.
            requestController.startRequest(0, Url.appendParameters(Url.withAppendedId(Notice.Notice_DETAIL_URL, (String) taskDispatcher2.tertiary), parameterArr));
            liveData = (MutableLiveData) taskDispatcher2.primary;
        }
        // Because the holder is reused, every call exposes the same LiveData object.
        this.detailLiveData = liveData;
    }
}
