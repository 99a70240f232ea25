/*
 * Takes each layout id that DataBinderMapperImpl.layoutIds holds and inflates it twice inside a
 * themed activity. The first pass is a plain inflate, checking that the root's tag maps back
 * through the mapper to the same id. The second goes through DataBindingUtil, checking that a
 * binding comes back and is the one registered on its root view. Failures for all layouts are
 * gathered into one string, so a single run reports every broken layout.
 */
package com.sec.penup.databinding;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import com.sec.penup.DataBinderMapperImpl;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Each layout that the mapper knows inflates into its binding, as the screens inflate it: the
 * layout's root tag is one the mapper maps back to the layout, and DataBindingUtil gives the
 * binding that the mapper builds for it, without an exception.
 */
@RunWith(StartApp.WithStubServer.class) // the views read the app (CommonUtils, FileManager): the app starts as on the phone
public class MappedLayoutsInflateTest {

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Wrapping the activity in BaseTheme lets theme attributes that the layouts reference
        // resolve against the app's theme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(activity, R.style.BaseTheme));
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        StringBuilder failures = new StringBuilder();
        int count = DataBinderMapperImpl.layoutIds.size();
        for (int i = 0; i < count; i++) {
            // keyAt gives the layout resource id; the entries' values are not used here.
            int layoutId = DataBinderMapperImpl.layoutIds.keyAt(i);
            String name = activity.getResources().getResourceEntryName(layoutId);
            try {
                // A fresh parent for each layout supplies layout params for the root, while
                // attachToRoot false keeps the view out of it.
                FrameLayout parent = new FrameLayout(inflater.getContext());
                View plain = inflater.inflate(layoutId, parent, false);
                Object tag = plain.getTag();
                // A tag that is not a String, or that the mapper resolves to another id, is
                // reported, and continue skips the binding pass for that layout.
                if (!(tag instanceof String) || mapper.getLayoutId((String) tag) != layoutId) {
                    failures.append(name).append(": root tag ").append(tag)
                            .append(" is not mapped back to the layout\n");
                    continue;
                }
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
                if (binding == null) {
                    failures.append(name).append(": no binding\n");
                } else if (DataBindingUtil.getBinding(binding.getRoot()) != binding) {
                    failures.append(name).append(": ").append(binding.getClass().getName())
                            .append(" is not the binding of its root\n");
                }
            } catch (Throwable t) {
                Throwable cause = t;
                // Walks to the deepest cause; the self-reference check stops on a throwable that
                // names itself as its cause.
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failures.append(name).append(": ").append(t).append(" <- ").append(cause);
                // At most six frames of the root cause keep each failure line short; Math.min also
                // covers traces with fewer frames.
                for (int f = 0; f < Math.min(6, cause.getStackTrace().length); f++) {
                    failures.append(" at ").append(cause.getStackTrace()[f]);
                }
                failures.append('\n');
            }
        }
        // Passes only when nothing was appended; the message carries the layout count and every
        // failure line.
        assertTrue(count + " mapped layouts; failing:\n" + failures, failures.length() == 0);
    }
}
