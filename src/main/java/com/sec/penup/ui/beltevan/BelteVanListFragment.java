/*
 * Chooses which controller feeds the live drawing page list from the "LIST_TYPE" argument in
 * onCreate, then attaches it in onViewCreated. A missing type and NEWEST both use the newest
 * controller. POPULAR uses the page list URL with type=popular. BOOK uses the book detail URL with
 * the "BOOK_ID" argument appended as its id. Without arguments, or for any other type, pager is
 * left as the superclass set it.
 */
package com.sec.penup.ui.beltevan;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.BelteVanCommentController2;
import com.sec.penup.controller.BelteVanPageListController;
import com.sec.penup.model.content.beltevan.BelteVan;

public class BelteVanListFragment extends BelteVanPageListFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Enums.ListType listType = (Enums.ListType) getArguments().get("LIST_TYPE");
            // A bundle with no LIST_TYPE falls back to the newest list rather than failing.
            if (listType == null) {
                pager = BelteVanCommentController2.createNewestController(getActivity());
                return;
            }

            switch (listType) {
                case NEWEST:
                    pager = BelteVanCommentController2.createNewestController(getActivity());
                    break;
                case POPULAR:
                    FragmentActivity activity = getActivity();
                    String url = Url.appendParameters(BelteVan.PAGE_LIST_URL, new Url.Parameter("type", "popular"));
                    pager = new BelteVanPageListController(activity, url, "pageList", true);
                    break;
                case BOOK:
                    if (getArguments() == null) {
                        break;
                    }

                    // BOOK_ID is read as a String and becomes the id segment of the book detail
                    // URL.
                    String bookId = (String) getArguments().get("BOOK_ID");
                    activity = getActivity();
                    url = Url.withAppendedId(BelteVan.PAGE_BOOK_DETAIL_URL, bookId);
                    pager = new BelteVanPageListController(
                            activity,
                            url,
                            "pageList",
                            true);
                    break;
                // Any other list type leaves pager unchanged.
                default:
                    break;
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has built the view, so the controller chosen in onCreate is
        // attached to an existing list.
        setController(pager);
    }
}
