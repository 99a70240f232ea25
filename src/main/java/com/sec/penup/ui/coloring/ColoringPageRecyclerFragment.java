package com.sec.penup.ui.coloring;

import android.os.Bundle;
import android.view.View;

import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.ColoringControllerFactory;
import com.sec.penup.controller.ColoringPageListController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.model.content.coloring.Coloring;

/**
 * Fragment listing coloring pages; the list controller is chosen in onCreate from listType and
 * attached in onViewCreated. The adapter (ColoringPageAdapter2) and the page observer come from
 * ColoringPageBaseRecyclerFragment, the list base on app.comment.list.ControllerListFragment.
 */
public class ColoringPageRecyclerFragment extends ColoringPageBaseRecyclerFragment {

    /**
     * The list shown; read from the LIST_TYPE argument when not set by the host.
     */
    public Enums.ListType listType;

    private PagingListController listController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (listType == null && getArguments() != null && getArguments().get("LIST_TYPE") instanceof Enums.ListType) {
            listType = (Enums.ListType) getArguments().get("LIST_TYPE");
        }
        // With no listType, the newest list is the default; a host that gives no arguments (the
        // search's and home's lists, set up with setController(null)) hands the controller itself.
        if (listType != null) {
            switch (listType) {
                case NEWEST:
                    listController = ColoringControllerFactory.newestColoringPageList(getActivity());
                    break;
                case POPULAR:
                    listController = new ColoringPageListController(getActivity(),
                        Url.appendParameters(Coloring.PAGE_LIST_URL, new Url.Parameter("type", "popular")), "pageList", true);
                    break;
                case BOOK:
                    if (getArguments() == null) {
                        // Without arguments there is no book id, so listController is left unset
                        // for a BOOK list.
                        return;
                    }
                    String bookId = (String) getArguments().get("BOOK_ID");
                    listController = new ColoringPageListController(getActivity(),
                        Url.withAppendedId(Coloring.BOOK_PAGE_LIST_URL, bookId), "pageList", true);
                    break;
                default:
                    break;
            }
        } else if (getArguments() != null) {
            listController = ColoringControllerFactory.newestColoringPageList(getActivity());
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base has made the adapter and registered the page observer; the controller comes
        // last, as it requests the first page at once. A list that already has its controller
        // (ColoringPageListFragment sets it in onCreate, and that asked the first page) keeps it.
        if (listController != null && getController() == null) {
            setController(listController);
        }
    }
}
