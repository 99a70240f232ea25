package com.sec.penup.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The like lists inflate detail_favorite through its binding and fill the container it finds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // layout and binding alone: no app start needed
public class DetailFavoriteBindingTest {

    @Test
    public void inflateFindsTheFragmentContainer() {
        DetailFavoriteBinding binding = DetailFavoriteBinding.inflate(
                LayoutInflater.from(ApplicationProvider.getApplicationContext()), null);
        assertSame(binding.rootView, binding.fragmentContainer.getParent());
        assertEquals("layout/detail_favorite_0", binding.rootView.getTag());
    }
}
