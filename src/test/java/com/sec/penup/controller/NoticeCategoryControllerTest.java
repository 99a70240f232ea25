/*
 * Checks the notice, category and hall-of-fame list controllers, each made by its own factory
 * method as its screen makes it. A shared load helper sends the request, waits on a
 * ControllerRequestTest.Heard listener and parses the answer. Each test then checks the parsed
 * list's size and the fields of its first items against the stub server's seed.
 */
package com.sec.penup.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Parcelable;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.HallOfFameSimpleItem;
import com.sec.penup.model.NoticeItem;
import com.sec.penup.start.StartApp;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The notice, category and hall-of-fame list controllers against the stub server, as their screens build them. */
@RunWith(StartApp.WithStubServer.class)
public class NoticeCategoryControllerTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtStubServer() {
        // Run before each test so the controllers point at the stub server even if Url read its
        // setting before the runner set it.
        Url.applyServer();
    }

    /**
     * Accepts any PagingListController; it fails the test with the error code when no answer came,
     * and otherwise returns getList's parse of the answer.
     */
    private static ArrayList<Parcelable> load(PagingListController controller) throws Exception {
        ControllerRequestTest.Heard heard = new ControllerRequestTest.Heard();
        controller.setRequestListener(heard);
        controller.request();
        heard.await();
        assertNotNull("no answer: " + heard.errorCode, heard.response);
        return controller.getList(heard.url, heard.response);
    }

    @Test
    public void noticeListHoldsTheAppNoticesNewestFirst() throws Exception {
        // As NoticeListFragment asks for it: only notices of type "not", not the challenge rules.
        ArrayList<Parcelable> list = load(NoticeController.requestList(context, "en_US"));

        // The order is checked as well as the count, since the list must be newest first.
        assertEquals(2, list.size());
        assertEquals("New coloring pages", ((NoticeItem) list.get(0)).getTitle());
        assertEquals("Welcome", ((NoticeItem) list.get(1)).getTitle());
    }

    @Test
    public void categoryListParsesEveryCategory() throws Exception {
        ArrayList<Parcelable> list = load(CategoryController.createCategoryListController(context));

        // Every category in the stub's answer is parsed, three in all.
        assertEquals(3, list.size());
        assertEquals("Nature", ((CategoryItem) list.get(0)).getCategoryName());
    }

    @Test
    public void hallOfFameListParsesTheExhibitions() throws Exception {
        ArrayList<Parcelable> list = load(HallOfFameController.createListController(context));

        // The stub holds a single exhibition, so the list has one item whose id is checked.
        assertEquals(1, list.size());
        assertEquals("hof1", ((HallOfFameSimpleItem) list.get(0)).getId());
    }
}
