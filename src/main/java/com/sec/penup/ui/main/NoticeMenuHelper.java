/*
 * Tracks whether the newest server notice is unread and shows that as a badge and a spoken hint on
 * the notice menu item. loadLatestNotice requests the notice list and passes the first item's id
 * and read state to checkNewNotice. checkNewNotice compares that id with the last checked id
 * stored in preferences, then refreshes the menu. markNoticeRead clears the flag and stores the id
 * from the latest check, so the same notice is not badged again.
 */
package com.sec.penup.ui.main;

import android.content.Context;
import android.os.Parcelable;
import android.view.Menu;

import androidx.appcompat.view.menu.o_2;
import androidx.core.view.MenuItemCompat;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.NoticeController;
import com.sec.penup.controller.NoticeListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.NoticeItem;

import java.util.ArrayList;
import java.util.Locale;

import preferences.AppPreferences;

public class NoticeMenuHelper {
    public Context context;
    public Menu menu;
    public String latestNoticeId;
    public NoticeListController controller;
    public boolean hasNewNotice;

    public NoticeMenuHelper(Context context, Menu menu) {
        this.context = context;
        this.menu = menu;
    }

    public final void checkNewNotice(String id, boolean isRead) {
        String latestCheckedId = AppPreferences.getInstance(context).getString("key_latest_checked_notice_id", "");
        // Counts as new only when id is non-null, not read, and differs from the stored id
        // ignoring case; for example, stored "abc" and incoming "ABC" count as already checked.
        hasNewNotice = (id != null && !id.equalsIgnoreCase(latestCheckedId) && !isRead);
        // Kept even when the notice is not new, so markNoticeRead can persist it later.
        latestNoticeId = id;
        updateMenuBadge();
    }

    public void loadLatestNotice() {
        controller = NoticeController.createNoticeList(context, Locale.getDefault().toString());
        controller.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestSuccess(int token, Object extraData, Url requestUrl, Response result) {
                // Only the response for token 0, set just before the request, with a non-null
                // result is handled.
                if (token != 0 || result.getResult() == null) {
                    return;
                }
                ArrayList<Parcelable> noticeList = controller.getList(requestUrl, result);
                if (noticeList == null || noticeList.isEmpty()) {
                    return;
                }
                // The first list entry is treated as the latest notice.
                String id = ((NoticeItem) noticeList.get(0)).getId();
                boolean isRead = !((NoticeItem) noticeList.get(0)).isNew();
                checkNewNotice(id, isRead);
            }

            // Failures leave hasNewNotice and the badge unchanged.
            @Override
            public void onRequestFailure(int id, Object data, BaseController.Error errorCode, String errorMessage) {
            }
        });
        controller.setToken(0);
        controller.request();
    }

    public final void updateMenuBadge() {
        // With no menu or no notice item the call does nothing, so checkNewNotice can run before
        // the menu exists.
        if (menu == null) {
            return;
        }
        o_2 item = (o_2) menu.findItem(R.id.notice);
        if (item == null) {
            return;
        }
        item.b(hasNewNotice ? context.getResources().getString(R.string.more_menu_new_badge) : null);
        // The accessibility text announces new content alongside the item title
        String newContentAddedText = hasNewNotice ? ", " + context.getResources().getString(R.string.new_content_added) : "";
        MenuItemCompat.setContentDescription(menu.findItem(R.id.notice), menu.findItem(R.id.notice).getTitle() + newContentAddedText);
    }

    public void markNoticeRead() {
        hasNewNotice = false;
        AppPreferences.getInstance(context).putString("key_latest_checked_notice_id", latestNoticeId);
        updateMenuBadge();
    }
}
