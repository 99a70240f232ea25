/*
 * Runs the keyboard Done action on a collection name field directly through
 * CollectionNameEditorActionListener. A plain Button is set as the dialog's positive button, and
 * the test checks that its click listener ran. The dialog is never shown: only its collection item
 * and positive button are set before the action.
 */
package app.dialog;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.winset.WinsetEditTextLayout;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The collection rename dialog's name field: Done on the keyboard with a new name presses Save. */
@RunWith(StartApp.WithStubServer.class)
public class CollectionNameDialog2Test {

    @Test
    public void doneWithANewNamePressesSave() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollectionNameDialog2 dialog = new CollectionNameDialog2();
        // The collection's current name is Trip and the field holds Holiday, so the entered name
        // differs from the stored one.
        dialog.setCollectionItem(new CollectionItem("c1", "Trip"));
        AtomicBoolean saved = new AtomicBoolean();
        Button save = new Button(activity);
        save.setOnClickListener(v -> saved.set(true));
        dialog.setPositiveButton(save);
        WinsetEditTextLayout field = new WinsetEditTextLayout(activity, null);
        field.setText("Holiday");

        // Calls the listener as the field would on Done, passing the inner editText and a null key
        // event.
        new CollectionNameEditorActionListener(field, dialog).onEditorAction(field.editText, EditorInfo.IME_ACTION_DONE, null);

        assertTrue(saved.get());
    }
}
