/*
 * Supplies a two-page ViewPager2 with artwork list fragments: position 0 gets the popular fragment
 * and any other position gets the newest one, both built by subclass methods. Tab titles are read
 * once from a string-array resource when the adapter is constructed.
 */
package app.artwork;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sec.penup.R;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;

import java.util.Arrays;
import java.util.List;

public abstract class ArtworkTabsAdapter extends FragmentStateAdapter {
    public final List<String> tabTitles;
    public ArtworkRecyclerFragment newestFragment;
    public ArtworkRecyclerFragment popularFragment;

    public ArtworkTabsAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        PenUpApp app = PenUpApp.instance;
        String[] stringArray = CommonUtils.getInstance().getApplicationContext().getResources().getStringArray(R.array.popular_newest_tabs_array);
        // Wraps a copy of the resource array in a fixed-size list of tab titles.
        this.tabTitles = Arrays.asList(Arrays.copyOf(stringArray, stringArray.length));
    }

    @Override
    public final int getItemCount() {
        // Fixed at two pages, the popular page and the newest page.
        return 2;
    }

    @Override
    public final Fragment createFragment(int position) {
        if (position == 0) {
            return popularFragment2();
        }
        return newestFragment2();
    }

    public abstract ArtworkRecyclerFragment newestFragment2();

    public abstract ArtworkRecyclerFragment popularFragment2();
}
