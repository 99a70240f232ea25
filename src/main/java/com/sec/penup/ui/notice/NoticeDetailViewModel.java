package com.sec.penup.ui.notice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.TaskDispatcher;
import app.util3.ActionDispatcher;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.RequestController;
import com.sec.penup.controller.SimpleController;
import com.sec.penup.model.content.notice.Notice;

import java.util.Locale;

public final class NoticeDetailViewModel extends ViewModel {
    public boolean loading;
    public MutableLiveData detailLiveData;
    public TaskDispatcher detailRequest;
    public String noticeId;

    public final void loadNoticeDetail() {
        // The request is built once, so only the noticeId present on the first call is used. Later
        // calls resend it.
        if (this.detailRequest == null) {
            String str = this.noticeId;
            TaskDispatcher taskDispatcher = new TaskDispatcher(4);
            taskDispatcher.payload = str;
            taskDispatcher.extra = new MutableLiveData();
            this.detailRequest = taskDispatcher;
        }
        TaskDispatcher taskDispatcher2 = this.detailRequest;
        MutableLiveData liveData = null;
        if (taskDispatcher2 != null) {
            // The controller is created only once, but a new request listener is attached on every
            // call.
            if ((SimpleController) taskDispatcher2.target == null) {
                taskDispatcher2.target = new SimpleController(PenUpApp.instance.getApplicationContext());
            }
            ((SimpleController) taskDispatcher2.target).setRequestListener(new ActionDispatcher(taskDispatcher2, 5));
            RequestController requestController = (SimpleController) taskDispatcher2.target;
            Url.Parameter[] parameterArr = new Url.Parameter[1];
            // The default locale is sent exactly as toString gives it, for example "en_US".
            String lowerCase = Locale.getDefault().toString();
            parameterArr[0] = new Url.Parameter("languageCode", lowerCase);
            requestController.startRequest(0, Url.appendParameters(Url.withAppendedId(Notice.Notice_DETAIL_URL, (String) taskDispatcher2.payload), parameterArr));
            // Each call exposes the same holder object created with the request, so observers keep
            // receiving results.
            liveData = (MutableLiveData) taskDispatcher2.extra;
        }
        this.detailLiveData = liveData;
    }
}
