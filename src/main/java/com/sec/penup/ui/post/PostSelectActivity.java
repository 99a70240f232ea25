/*
 * Shows PostSelectFragment in a popup layout so the user can pick either a category or a
 * collection, depending on the "feed_type" intent extra. That extra sets the action bar title and
 * is forwarded in the fragment arguments. For the two known types, the matching parcelable item is
 * unpacked from a nested bundle in the intent and added to the arguments. Backing out reports
 * RESULT_CANCELED to the caller.
 */
package com.sec.penup.ui.post;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.common.BaseActivity;

public class PostSelectActivity extends BaseActivity {
    private final String logTag = PostSelectActivity.class.getCanonicalName();
    /**
     * Read from the intent in onCreate before setupActionBar runs, since the title switch depends
     * on it.
     */
    private String feedType;

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            switch (feedType) {
                case "post_select_category":
                    actionBar.setTitle(R.string.select_category);
                    break;
                case "post_select_collection":
                    actionBar.setTitle(R.string.select_collection);
                    break;
                // Any other feed type keeps the default title but still shows the up button.
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Set before the superclass finishes the activity, so the caller receives a cancel result.
        setResult(Activity.RESULT_CANCELED);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            feedType = getIntent().getStringExtra("feed_type");

            setContentView(R.layout.activity_popup);

            // Placed after feedType is assigned, because the title is chosen from it.
            setupActionBar();

            Bundle bundle = new Bundle();
            bundle.putString("feed_type", feedType);
            switch (feedType) {
                case "post_select_category":
                    Bundle categoryBundle = getIntent().getBundleExtra(
                            "category_item");
                    if (categoryBundle != null) {
                        // The bundle needs the app's class loader to unparcel CategoryItem; the
                        // default loader used on unmarshalling may not find app classes.
                        categoryBundle.setClassLoader(CategoryItem.class.getClassLoader());
                        bundle.putParcelable("category_item",
                                (CategoryItem) categoryBundle.getParcelable("categoryItemInfo"));
                    } else {
                        // When the nested bundle is missing, this only logs, and the fragment gets
                        // arguments holding just feed_type.
                        PLog.e(logTag, PLog.LogCategory.COMMON, "category is null !!!");
                    }
                    break;
                case "post_select_collection":
                    Bundle collectionBundle = getIntent().getBundleExtra(
                            "collection_item");
                    if (collectionBundle != null) {
                        collectionBundle.setClassLoader(CollectionItem.class.getClassLoader());
                        bundle.putParcelable("collection_item",
                                (CollectionItem) collectionBundle.getParcelable("collectionItemInfo"));
                    } else {
                        PLog.e(logTag, PLog.LogCategory.COMMON, "collection is null !!!");
                    }
                    break;
                default:
                    break;
            }

            // A new fragment is built on every onCreate and replaces whatever the container holds.
            PostSelectFragment contentFragment = new PostSelectFragment();
            contentFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment,
                    contentFragment).commit();
        }
    }
}
