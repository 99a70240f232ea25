package com.sec.penup.internal.fcmpush;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;

import java.util.Map;

import app.push.FcmTokenHelper;

public class PenUpFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = PenUpFcmListenerService.class.getCanonicalName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PLog.logInfo(TAG, LogCategory.NETWORK, "onMessage // from = " + remoteMessage.getFrom() + " data = " + remoteMessage.getData());
        Map<String, String> messageMap = remoteMessage.getData();
        Bundle extra = new Bundle();
        extra.putString("ty", messageMap.get("ty"));
        extra.putString("ri", messageMap.get("ri"));
        extra.putString("ui", messageMap.get("ui"));
        extra.putString("id", messageMap.get("id"));
        extra.putString("un", messageMap.get("un"));
        extra.putString("ct", messageMap.get("ct"));
        extra.putString("hd", messageMap.get("hd"));
        extra.putString("oi", messageMap.get("oi"));
        extra.putString("ai", messageMap.get("ai"));
        extra.putString("pn", messageMap.get("pn"));
        extra.putString("tp", messageMap.get("tp"));
        NotiManager.getInstance().onNotificationReceived(getApplicationContext(), extra);
    }

    @Override
    public void onNewToken(String token) {
        PLog.logInfo(TAG, LogCategory.SERVER, "onTokenRefresh");
        FcmTokenHelper.replaceToken(getApplicationContext(), token);
    }
}
