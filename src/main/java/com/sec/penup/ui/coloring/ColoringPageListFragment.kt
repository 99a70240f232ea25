/*
 * Picks the coloring page list controller from the LIST_TYPE argument in onCreate and hands it to
 * the list base in onViewCreated, which the Fragment lifecycle runs after onCreate. The newest,
 * popular, book and user-design lists differ only in URL, apart from the user-design list, which
 * also switches to a grid layout and can turn off the header decoration.
 */
package com.sec.penup.ui.coloring

import android.os.Bundle
import android.view.View
import com.sec.penup.common.Enums.ListType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.SketchbookInstallChecker
import com.sec.penup.controller.ColoringControllerFactory
import com.sec.penup.controller.ColoringPageListController
import com.sec.penup.model.content.coloring.Coloring

open class ColoringPageListFragment : ColoringPageRecyclerFragment {
    val autoLoad: Boolean

    @JvmOverloads
    constructor(autoLoad: Boolean = true) {
        this.autoLoad = autoLoad
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, no controller is assigned here.
        arguments?.let { args ->
            when (args["LIST_TYPE"] as? ListType) {
                // A missing or non-ListType value falls back to the newest list.
                null, ListType.NEWEST -> {
                    controller = ColoringControllerFactory.newestColoringPageList(activity)
                }
                ListType.POPULAR -> {
                    controller = ColoringPageListController(
                        activity,
                        Url.appendParameters(Coloring.PAGE_LIST_URL, Url.Parameter("type", "popular")),
                        "pageList",
                        true
                    )
                }
                ListType.BOOK -> {
                    // bookId is null when BOOK_ID is absent or not a String.
                    val bookId = args["BOOK_ID"] as? String
                    controller = ColoringPageListController(
                        activity,
                        Url.withAppendedId(Coloring.BOOK_PAGE_LIST_URL, bookId),
                        "pageList",
                        true
                    )
                }
                ListType.USER_DESIGN -> {
                    useGridLayout = true
                    controller = ColoringPageListController(
                        activity,
                        Url.appendParameters(Coloring.PAGE_LIST_URL, Url.Parameter("type", "userDesign")),
                        "pageList",
                        true
                    )
                    // Header decoration: hide if Sketchbook is installed
                    if (SketchbookInstallChecker.isSketchbookInstalled(activity)) {
                        hasHeaderDecoration = false
                    }
                }
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base view exists and passes in whichever controller onCreate chose.
        setController(controller)
        // (addScrollListener() and, without autoLoad, applyBottomPadding() stood here: members of
        // another list base; the ControllerListFragment base hooks its scrolling and insets itself.)
    }
}
