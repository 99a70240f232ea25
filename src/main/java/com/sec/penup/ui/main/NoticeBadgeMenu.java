/*
 * Shows or clears a "new" badge on the notice action of a menu and keeps the item's accessibility
 * description in step. refreshNoticeBadge draws from hasNewNotice. markLatestNoticeChecked clears
 * that flag, stores latestNoticeId in the notice preferences under key_latest_checked_notice_id,
 * then redraws.
 */
package com.sec.penup.ui.main;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.SeslMenuItem;
import androidx.core.view.MenuItemCompat;

import app.util3.PreferenceStores;

import com.sec.penup.R;
import com.sec.penup.controller.PagingListController;

public final class NoticeBadgeMenu {
    public Context context;
    public boolean hasNewNotice;
    public String latestNoticeId;
    public Menu menu;
    public PagingListController noticeController;

    public final void refreshNoticeBadge() {
        String str;
        // Nothing happens until a menu is attached, or when that menu has no notice item.
        if (this.menu == null) {
            return;
        }
        MenuItem noticeItem = this.menu.findItem(R.id.actionNotice);
        if (noticeItem == null) {
            return;
        }
        if (!this.hasNewNotice) {
            // Null badge text is passed when there is no new notice.
            str = null;
        } else {
            str = this.context.getResources().getString(R.string.feedback_popup_update_new);
        }
        SeslMenuItem.setBadgeText(noticeItem, str);
        // The description is the item title, with ", " and the new-update string appended only
        // when a new notice is flagged.
        String suffix = this.hasNewNotice ? ", " + this.context.getResources().getString(R.string.accessibility_new_update) : "";
        MenuItemCompat.setContentDescription(this.menu.findItem(R.id.actionNotice), this.menu.findItem(R.id.actionNotice).getTitle() + suffix);
    }

    public final void markLatestNoticeChecked() {
        this.hasNewNotice = false;
        PreferenceStores.noticePrefs.putString("key_latest_checked_notice_id", this.latestNoticeId);
        refreshNoticeBadge();
    }
}
