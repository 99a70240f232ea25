/*
 * Hosts a PostSelectFragment in collection-selection mode. It passes feed_type
 * post_select_collection and, when present, the CollectionItem from the collection_item bundle
 * extra. It also wires a create-collection button. Back returns RESULT_CANCELED.
 */
package com.sec.penup.ui.post;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import util.AppLog;
import app.util3.DisplayUtils;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.winset.WinsetIconTextButton;

public class PostSelectCollectionActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;

    public final String logTag = PostSelectCollectionActivity.class.getCanonicalName();

    public final CallbackDispatcher backListener = new CallbackDispatcher(this, 16);

    @Override
    public final void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no launching intent, the activity sets no content, button or fragment.
        if (getIntent() == null) {
            return;
        }

        setContentView(2131623975);

        super.setupToolbar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.y(2132018940);
        }

        findViewById(2131427468).setPadding(0, 0, 0, 0);

        WinsetIconTextButton button = findViewById(R.id.create_collection);
        // The dispatcher receives this activity and case 0 to handle the create-collection tap.
        button.setOnClickListener(new OnClickDispatcher(this, 0));

        Bundle args = new Bundle();
        args.putString("feed_type", "post_select_collection");
        Bundle bundle = getIntent().getBundleExtra("collection_item");
        if (bundle != null) {
            // The bundle needs CollectionItem's class loader to unparcel that class.
            bundle.setClassLoader(CollectionItem.class.getClassLoader());
            args.putParcelable("collection_item", (CollectionItem) bundle.getParcelable("collectionItemInfo"));
        } else {
            // A missing collection is logged as an error, unlike the category screen's warning,
            // but the fragment still opens without it.
            AppLog.logError(logTag, PLog.LogCategory.COMMON, "collection is null !!!");
        }

        Fragment fragment = new PostSelectFragment();
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        // Adds the fragment into container 2131428272 with no tag.
        transaction.f(2131428272, fragment, null);
        transaction.h(false);
        // Here the inset goes on the outer linear layout, which includes the create-collection
        // button, rather than on the fragment container alone.
        DisplayUtils.applyHorizontalInset(this, (LinearLayout) findViewById(2131428820));
    }
}
