/*
 * Chooses the page-list controller for a BelteVan page list from the fragment arguments and hands
 * it to the base recycler fragment once the view exists.
 */
package com.sec.penup.ui.beltevan;

import android.os.Bundle;
import android.view.View;

import com.sec.penup.common.Enums;
import com.sec.penup.controller.BelteVanPageController;
import com.sec.penup.controller.BelteVanPageListController;

public class BelteVanPageFragment extends BelteVanPageBaseRecyclerFragment {

    public Enums.ListType listType;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getArguments() != null) {
            BelteVanPageListController controller;
            // A missing LIST_TYPE falls back to the newest list; a type other than NEWEST, POPULAR
            // or BOOK returns before requestTask is set.
            this.listType = (Enums.ListType)this.getArguments().get("LIST_TYPE");
            if (this.listType != null) {
                switch (this.listType) {
                    case NEWEST:
                        controller = BelteVanPageController.createNewestPageListController(this.getActivity());
                        break;
                    case POPULAR:
                        controller = BelteVanPageController.createPopularPageListController(this.getActivity());
                        break;
                    case BOOK: {
                        if(this.getArguments() == null) return;
                        // BOOK_ID is read from the same arguments and is null if it was never put
                        // there.
                        String bookId = (String) this.getArguments().get("BOOK_ID");
                        controller = BelteVanPageController.createPageBookDetailController(this.getActivity(), bookId);
                    }
                    break;
                    default:
                        return;
                }
            } else {
                controller = BelteVanPageController.createNewestPageListController(this.getActivity());
            }

            this.requestTask = controller;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base view setup, and again each time the view is recreated, with the task
        // chosen in onCreate; without arguments, that is whatever requestTask already held.
        this.setRequestTask(this.requestTask);
    }
}
