/*
 * Chooses the list controller for a coloring page list from the LIST_TYPE argument in onCreate and
 * registers it in onViewCreated. NEWEST uses the default page list controller. POPULAR adds
 * type=popular to the page list URL. BOOK appends the BOOK_ID argument to the book page list URL.
 * A missing LIST_TYPE falls back to the default controller, and with no arguments at all the
 * controller is left untouched.
 */
package com.sec.penup.ui.coloring;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.common.Enums.ListType;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.ColoringPageController;
import com.sec.penup.controller.ColoringPageListController;
import com.sec.penup.model.content.coloring.Coloring;

public class ColoringPageListFragment extends ColoringPageBaseRecyclerFragment {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this.getArguments() != null) {
			final ListType requestList = (ListType) this.getArguments()
					.get("LIST_TYPE");
			if (requestList != null) {
				switch (requestList) {
				case NEWEST:
					this.controller = ColoringPageController.createPageListController(this.getActivity());
					break;
				case POPULAR: {
					final FragmentActivity activity = this.getActivity();
					final Url.Parameter parameter = new Url.Parameter("type", "popular");
					// Builds the page list URL with a type parameter set to popular.
					final String popularUrl = Url.appendParameters(Coloring.PAGE_LIST_URL, parameter);
					this.controller = new ColoringPageListController(activity, popularUrl, "pageList",
							true);
					break;
				}
				case BOOK: {
					if (this.getArguments() == null) {
						return;
					}
					final String bookId = (String) this.getArguments()
							.get("BOOK_ID");
					final FragmentActivity activity = this.getActivity();
					// The BOOK_ID argument is appended as a path id, for example the book page
					// list URL followed by the id string.
					final String pageListUrl = Url.withAppendedId(Coloring.BOOK_PAGE_LIST_URL, bookId);
					this.controller = new ColoringPageListController(activity, pageListUrl, "pageList", true);
					break;
				}
				default:
					break;
				}
			} else {
				// Arguments without a LIST_TYPE entry get the same controller as NEWEST.
				this.controller = ColoringPageController.createPageListController(this.getActivity());
			}
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// onCreate has already run, so whichever controller it chose is registered with the base
		// fragment here.
		this.setController(this.controller);
	}
}
