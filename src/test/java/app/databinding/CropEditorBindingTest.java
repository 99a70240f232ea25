/*
 * Builds the crop editor's view tree by hand instead of inflating a layout. The root is a
 * LinearLayout tagged "layout/crop_editor_0", and it gets one child for each id, each created with
 * a view class chosen for that id. CropEditorBinding is built from this root. The test then checks
 * only that prevButton and nextButton hold the views with ids btn_prev_pos and btn_next_pos.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SeslSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.common.cropper.CropImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The crop editor's control bar binding: the previous/next fields hold the previous/next position buttons. */
@RunWith(StartApp.WithStubServer.class)
public class CropEditorBindingTest {

    @Test
    public void prevAndNextFieldsHoldThePositionButtons() {
        // A Robolectric activity that has been set up serves as the context, so every view below
        // is created with that activity's theme.
        Context c = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(c);
        // The tag follows the form layout/<layout name>_<number>, here naming the crop_editor
        // layout.
        root.setTag("layout/crop_editor_0");
        add(root, new View(c), R.id.control_bar_touch_preventer);
        add(root, new RelativeLayout(c), R.id.control_bar_main);
        add(root, new LinearLayout(c), R.id.control_bar_timeline);
        add(root, new LinearLayout(c), R.id.control_bar_layout_play_stop_button);
        add(root, new RelativeLayout(c), R.id.control_bar_layout_play_button);
        add(root, new TextView(c), R.id.control_bar_button_play);
        add(root, new TextView(c), R.id.control_bar_strip_timeline_container);
        add(root, new SeslSeekBar(c), R.id.control_bar_strip_timeline);
        add(root, new LinearLayout(c), R.id.control_bar_seekbar);
        add(root, new ImageButton(c), R.id.control_bar_crop_handle);
        add(root, new ImageButton(c), R.id.control_bar_crop_info);
        // Of all the children added, only these two position buttons are checked below.
        add(root, new ImageButton(c), R.id.btn_prev_pos);
        add(root, new ImageButton(c), R.id.btn_next_pos);
        add(root, new ConstraintLayout(c), R.id.control_bar_duration_area);
        add(root, new FrameLayout(c), R.id.control_bar_duration);
        add(root, new CropImageView(c), R.id.cropper_view);

        // The binding is given the finished tree, so every child and id must be in place before
        // this call.
        CropEditorBinding binding = new CropEditorBinding(root);

        assertEquals(R.id.btn_prev_pos, binding.prevButton.getId());
        assertEquals(R.id.btn_next_pos, binding.nextButton.getId());
    }

    /**
     * The id is set before the view is added, so the child can be found under that id as soon as
     * it is in the tree. addView gives it the root's default layout params.
     */
    private static void add(ViewGroup root, View view, int id) {
        view.setId(id);
        root.addView(view);
    }
}
