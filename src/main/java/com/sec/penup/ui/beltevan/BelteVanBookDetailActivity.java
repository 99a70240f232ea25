/*
 * Opens one book, taken from the "book_item" intent extra, and hosts a BelteVanListFragment for
 * it. onCreate builds the fragment's arguments from the book, passes the fragment with
 * R.id.fragment_book to a transaction object, and only then sets up the toolbar. Activity results
 * arriving here are forwarded to that same fragment.
 */
package com.sec.penup.ui.beltevan;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.model.BelteVanBookItem;
import com.sec.penup.ui.common.BaseActivity;

import app.analytics.AnalyticsTracker;
import app.databinding.CollapsingToolbarBinding2;

/**
 * Shows the pages of one live drawing book in BelteVanListFragment, with the book name as the
 * title.
 */
public class BelteVanBookDetailActivity extends BaseActivity {

    public CollapsingToolbarBinding2 binding;

    public BelteVanBookItem bookItem;
    public String bookName;

    public BelteVanListFragment bookFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (CollapsingToolbarBinding2) DataBindingUtil.setContentView(this, R.layout.collapsing_toolbar);

        binding.appBar.setMultiWindowMode(isInMultiWindowMode());

        Intent intent = getIntent();
        // Without a book there is nothing to list. The activity finishes before any fragment or
        // toolbar is set up, and bookFragment stays null.
        bookItem = (BelteVanBookItem) intent.getParcelableExtra("book_item");

        if(bookItem == null){
            finish();
            return;
        }

        bookName = bookItem.getBookName();

        // The fragment receives the list type BOOK and the book's id under these two keys.
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIST_TYPE", Enums.ListType.BOOK);
        bundle.putString("BOOK_ID", bookItem.getId());

        bookFragment = new BelteVanListFragment();
        bookFragment.setArguments(bundle);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
        transaction.f(R.id.fragment_book, bookFragment, null);
        transaction.h(false);

        super.setupToolbar();

        // This is read only after setupToolbar and may still be null. In that case only the
        // toolbar title below is set.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.z(bookName);
        }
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
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // bookFragment is null when onCreate stopped early for a missing book, and the result is
        // then not forwarded.
        if (bookFragment != null) {
            bookFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }
}
