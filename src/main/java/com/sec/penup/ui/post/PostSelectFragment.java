/*
 * A list fragment that shows a radio list of collections or categories, chosen by the "feed_type"
 * argument. onViewCreated adds an inset divider, creates the SelectionAdapter and loads items.
 * Collections come from JSON saved in bundleArrayListPrefs. Categories come from a copy of the
 * default list, with a leading "all" row when no category was passed in. onResume reloads
 * categories from the server when the default locale no longer matches the stored category locale.
 * The adapter handles a pick and finishes the activity.
 */
package com.sec.penup.ui.post;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.w_2;

import artwork.ArtworkConstants;
import compat.ColorResolver;
import dispatch.RequestDispatcher;
import app.comment.list.ScrollableFragment;
import app.util3.DisplayUtils;
import app.util3.PLogger;
import app.util3.PreferenceStores;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.TypedItemController;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.model.content.artwork.Category;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class PostSelectFragment extends ScrollableFragment {
    public static final int DEFAULT_VALUE = 0;
    public SelectionAdapter adapter;
    public String feedType;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.recyclerView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reload the categories when the locale differs from the one they were loaded with
        if (!Locale.getDefault().toString().equals(ArtworkConstants.categoryLocale)) {
            // feedType is set only when arguments exist, so adapter is non-null whenever this
            // branch runs. The collection feed is never reloaded here.
            if ("post_select_category".equals(this.feedType)) {
                // Old rows are removed before the request so that names in the previous locale are
                // not shown while it loads.
                this.adapter.clearItems();
                if (this.items != null) {
                    this.items.clear();
                }
                this.controller = new TypedItemController(getActivity(), Category.ALL_URL, "categoryList", false,
                        5);
                this.controller.setRequestListener(new RequestDispatcher(this, 28));
                this.controller.request();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // -2 is WRAP_CONTENT, so the list takes the height of its rows.
        this.recyclerView.getLayoutParams().height = -2;
        Drawable drawable = ColorResolver.getDrawable(getContext(),
                R.drawable.my_tag_detail_comment_inset_horizontal);
        // The divider drawable is inset 75dp from the left and 20dp from the right.
        InsetDrawable insetDrawable = new InsetDrawable(drawable,
                DisplayUtils.dpToPixels(getContext(), 75.0d), 0,
                DisplayUtils.dpToPixels(getContext(), 20.0d), 0);
        w_2 decoration = new w_2(getContext(), 1);
        decoration.a = insetDrawable;
        this.recyclerView.addItemDecoration(decoration);
        Bundle arguments = getArguments();

        // Without arguments, only an error is logged: no adapter is set and feedType stays null.
        if (arguments != null) {
            disableSwipeRefresh();
            ExListLayoutManager exListLayoutManager = (ExListLayoutManager) this.recyclerView.getLayoutManager();

            if (exListLayoutManager != null) {
                exListLayoutManager.scrollListener = this;
            }

            this.adapter = new SelectionAdapter(getActivity(), this, 1);
            this.feedType = arguments.getString("feed_type");

            String str2 = this.feedType;
            if (str2 != null) {
                switch (str2) {
                    case "post_select_collection":
                        this.adapter.collection = (CollectionItem) arguments.getParcelable("collection_item");
                        this.adapter.feedType = "post_select_collection";
                        // The TypeToken keeps the generic type so that Gson builds an ArrayList of
                        // CollectionItem. A missing saved string makes fromJson return null, which
                        // leaves items null. A parse error is caught and leaves items unchanged.
                        Type type = new TypeToken<ArrayList<CollectionItem>>() {
                        }.getType();
                        try {
                            this.items = (ArrayList) new Gson().fromJson(
                                    PreferenceStores.bundleArrayListPrefs.getString("collection_list", null), type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case "post_select_category":
                        this.adapter.category = (CategoryItem) arguments.getParcelable("category_item");
                        this.adapter.feedType = "post_select_category";
                        // When no category was passed in, position 0 is kept for the "all" row,
                        // and item rows start at position 1.
                        if (this.adapter.category == null) {
                            this.adapter.headerCount = 1;
                        }
                        String id = ArtworkConstants.ALL_ID;
                        // A copy is taken so that clearing items in onResume does not empty the
                        // shared default list.
                        this.items = new ArrayList<>(ArtworkConstants.DEFAULT_CATEGORIES);
                        break;
                }
            }

            this.adapter.activity = getActivity();
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.addItems(this.items);

            if (this.items == null) {
                PLogger.logDebug("com.sec.penup.ui.post.I", PLog.LogCategory.COMMON,
                        "mList is null. And Feed type is " + this.feedType);
            }

            this.adapter.notifyDataSetChanged();
        } else {
            PLogger.logError("com.sec.penup.ui.post.I", PLog.LogCategory.COMMON,
                    "getArguments() must not return null !!");
        }
    }

}
