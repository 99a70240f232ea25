/*
 * Fetches the notice list for the default locale and badges the menu's notice item when the newest
 * notice differs from the one last checked. requestLatestNotice starts the request. Its success
 * callback passes the first entry's id to setLatestNotice, which compares it with the id saved in
 * the notice preferences and refreshes the item. markNoticeChecked saves the current id and clears
 * the badge. latestNoticeId stays null until a request succeeds.
 */
package com.sec.penup.ui.main;

import android.content.Context;
import android.view.Menu;

import androidx.appcompat.view.menu.o_2;
import androidx.core.view.n_2;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.NoticeController;
import com.sec.penup.controller.NoticeListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.NoticeItem;

import java.util.ArrayList;
import java.util.Locale;

import app.mode.PreferenceStores;

public class NoticeMenuBadge {
    private Context context;
    private Menu menu;
    private boolean hasNewNotice;
    private String latestNoticeId;
    private NoticeListController noticeController;

    public NoticeMenuBadge(Context context, Menu menu) {
        this.context = context;
        this.menu = menu;
    }

    private void setLatestNotice(String latestNoticeId, boolean isCheck) {
        PreferenceStores preferences = PreferenceStores.getNoticePrefs(context);
        String storedNoticeId = preferences.getString("key_latest_checked_notice_id", "");

        // The badge shows only for a non-null id that differs from the stored one, ignoring case,
        // and is not already checked. For example, stored "" and a new latest "N5" gives true.
        hasNewNotice = ((latestNoticeId != null) && (!latestNoticeId.equalsIgnoreCase(storedNoticeId)) && !isCheck);
        this.latestNoticeId = latestNoticeId;

        updateMenuBadge();
    }

    private void updateMenuBadge() {
        // With no menu, the flag is still updated but nothing is shown.
        if (menu == null) {
            return;
        }

        o_2 item = (o_2) menu.findItem(R.id.notice);
        if (item == null) {
            return;
        }

        // The badge string is passed only when there is a new notice, otherwise null.
        item.b(hasNewNotice ? context.getResources().getString(R.string.more_menu_new_badge) : null);
        String hasNewNoticeText = hasNewNotice ? ", " + context.getResources().getString(R.string.new_content_added) : "";
        // The title is read back from the menu on every call and the suffix is appended to it.
        n_2.c(menu.findItem(R.id.notice), menu.findItem(R.id.notice).getTitle() + hasNewNoticeText);
    }

    public void requestLatestNotice() {
        Locale locale = Locale.getDefault();
        noticeController = NoticeController.getNoticeList(context, locale.toString());
        noticeController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onRequestSuccess(int requestType, Object id, Url url, Response response) {
                switch (requestType) {
                    case 0:
                        if (response.getResult() != null) {
                            ArrayList<NoticeItem> noticeList = noticeController.getList(url, response);
                            if (noticeList == null || noticeList.isEmpty()) {
                                return;
                            }
                            // The first entry is treated as the latest notice.
                            String latestNoticeId = noticeList.get(0).getId();
                            // When that entry is not marked new, isCheck suppresses the badge even
                            // if its id is unseen.
                            boolean isCheck = !noticeList.get(0).isNew() ;
                            setLatestNotice(latestNoticeId, isCheck);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRequestFailure(int requestType, Object id, BaseController.Error error, String result) {
            }
        });
        noticeController.setToken(0);
        noticeController.request();
    }

    public void markNoticeChecked() {
        hasNewNotice = false;
        // The saved id becomes the baseline that setLatestNotice compares against.
        PreferenceStores.getNoticePrefs(context).putString("key_latest_checked_notice_id", latestNoticeId);
        updateMenuBadge();
    }
}
