/*
 * Hosts a PostSelectFragment in category-selection mode. It passes feed_type post_select_category
 * and, when the launching intent has one, the CategoryItem unwrapped from the category_item bundle
 * extra. Back returns RESULT_CANCELED.
 */
package com.sec.penup.ui.post;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import util.AppLog;
import app.util3.DisplayUtils;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.ui.common.BaseActivity;

public class PostSelectCategoryActivity extends BaseActivity {
    public final String logTag = PostSelectCategoryActivity.class.getCanonicalName();

    @Override
    public final void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no launching intent, the activity sets no content and adds no fragment.
        if (getIntent() == null) {
            return;
        }

        setContentView(2131623965);

        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.y(2132018939);
        }

        findViewById(2131427468).setPadding(0, 0, 0, 0);
        Bundle args = new Bundle();
        args.putString("feed_type", "post_select_category");
        Bundle bundle = getIntent().getBundleExtra("category_item");
        if (bundle != null) {
            // The bundle needs CategoryItem's class loader to unparcel that class; the default
            // loader may not find it.
            bundle.setClassLoader(CategoryItem.class.getClassLoader());
            args.putParcelable("category_item", (CategoryItem) bundle.getParcelable("categoryItemInfo"));
        } else {
            // A missing bundle is only logged; the fragment still opens, without a category
            // argument.
            AppLog.logWarning(logTag, PLog.LogCategory.COMMON, "category is null !!!");
        }

        Fragment fragment = new PostSelectFragment();
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        // Adds the fragment into container 2131428272 with no tag.
        transaction.f(2131428272, fragment, null);
        transaction.h(false);
        // The horizontal inset goes on the same container that holds the fragment.
        DisplayUtils.applyHorizontalInset(this, (FrameLayout) findViewById(2131428272));
    }
}
