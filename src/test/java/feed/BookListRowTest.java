/*
 * Drives BookListAdapter by hand in two of its modes, hosted in a BelteVanBookDetailActivity
 * opened for one book built from JSON. The mode 2 test binds that book into a row and reads the
 * row's text. The mode 0 test opens a category, then replays the started intent into a real
 * CategoryActivity to see which id and name reach it.
 */
package feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.model.BelteVanBookItem;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.beltevan.BelteVanBookDetailActivity;
import com.sec.penup.ui.beltevan.BelteVanBookListFragment;
import com.sec.penup.ui.category.CategoryActivity;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import ui.viewholder.DataBindingViewHolder;

/** A book row of the live drawing book list (BookListAdapter, mode 2): the book's name and its page count. */
@RunWith(StartApp.WithStubServer.class)
public class BookListRowTest {

    @Test
    public void bookRowShowsTheBooksNameAndPageCount() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The page count is given as the string "2", and the row shows it unchanged, as the last
        // assertion checks.
        BelteVanBookItem book = new BelteVanBookItem(new JSONObject()
                .put("lessonId", "ls1").put("lessonName", "Drawing basics").put("pageCount", "2").put("fileUrl", "").put("isNew", false));
        BelteVanBookDetailActivity activity = Robolectric.buildActivity(BelteVanBookDetailActivity.class,
                new Intent(app, BelteVanBookDetailActivity.class).putExtra("book_item", book)).setup().get();
        StartApp.settle();
        // As BelteVanBookListFragment builds its adapter.
        BookListAdapter adapter = new BookListAdapter(activity, new BelteVanBookListFragment(), 2);
        ArrayList<Object> items = new ArrayList<>();
        items.add(book);
        // Setting items directly gives the adapter one entry, the book, at position 0, the
        // position bound below.
        adapter.items = items;
        RecyclerView parent = new RecyclerView(activity);
        // A parent with a layout manager gives onCreateViewHolder a RecyclerView to inflate the
        // row against.
        parent.setLayoutManager(new LinearLayoutManager(activity));

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);

        assertTrue(row instanceof DataBindingViewHolder);
        DataBindingViewHolder holder = (DataBindingViewHolder) row;
        // In this row the binding's text view holds the book's name, and its title view holds the
        // page count.
        assertEquals("Drawing basics", holder.getBinding().text.getText().toString());
        assertEquals("2", holder.getBinding().title.getText().toString());
    }

    /** A category row of the category list (BookListAdapter, mode 0) opens the category with its id and name. */
    @Test
    public void categoryRowOpensTheCategoryWithItsIdAndName() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BelteVanBookItem book = new BelteVanBookItem(new JSONObject()
                .put("lessonId", "ls1").put("lessonName", "Drawing basics").put("pageCount", "2").put("fileUrl", "").put("isNew", false));
        BelteVanBookDetailActivity activity = Robolectric.buildActivity(BelteVanBookDetailActivity.class,
                new Intent(app, BelteVanBookDetailActivity.class).putExtra("book_item", book)).setup().get();
        StartApp.settle();
        BelteVanBookListFragment fragment = new BelteVanBookListFragment();
        // commitNow adds the fragment at once, so it is attached to the activity before the mode 0
        // adapter is given it, unlike the bare fragment of the first test.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "category_list").commitNow();
        BookListAdapter adapter = new BookListAdapter(activity, fragment, 0);

        adapter.openCategory(new CategoryItem("cat1", "Nature"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Replaying the intent into a real CategoryActivity checks the extras by what that
        // activity reads, not by their keys.
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals("cat1", category.categoryId);
        assertEquals("Nature", category.categoryName);
    }
}
