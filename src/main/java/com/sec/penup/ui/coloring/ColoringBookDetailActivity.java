package com.sec.penup.ui.coloring;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.model.ColoringBookItem;
import com.sec.penup.ui.common.BaseActivity;

import app.analytics.AnalyticsTracker;
import app.databinding.CollapsingToolbarBinding2;

/**
 * Lists the coloring pages of one book, passed as the "book_item" parcelable extra.
 */
public class ColoringBookDetailActivity extends BaseActivity {

    public ColoringBookItem bookItem;
    public ColoringPageListFragment fragment;
    public CollapsingToolbarBinding2 binding;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment is null when onCreate closed early, so results are forwarded only if it was
        // created.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.collapsing_toolbar2);
        binding.appBar.setMultiWindowMode(isInMultiWindowMode());
        bookItem = getIntent().getParcelableExtra("book_item");
        // Without a book item there is nothing to list, so the activity closes before the fragment
        // or toolbar is set up.
        if (bookItem == null) {
            finish();
            return;
        }

        Bundle parameter = new Bundle();
        // The list fragment reads the BOOK list type together with the book id under these keys.
        parameter.putSerializable("LIST_TYPE", Enums.ListType.BOOK);
        parameter.putString("BOOK_ID", bookItem.getId());

        fragment = new ColoringPageListFragment();
        fragment.setArguments(parameter);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
        transaction.f(R.id.content, fragment, null);
        transaction.h(false);

        setupToolbar();
        ActionBar actionBar = r();
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.z(bookItem.getBookName());
        }
        // The book name is set on both the action bar and the collapsing toolbar.
        binding.toolbar.setTitle(bookItem.getBookName());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (getWindow() != null) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The screen is tracked under the trimmed class name.
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }
}
