/*
 * ViewPager2 adapter with two pages whose fragments come from subclass factory methods. Its tab
 * titles are read once from a string-array resource, through the application context, at
 * construction.
 */
package app.listener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;

import java.util.Arrays;
import java.util.List;

import androidx.viewpager2.adapter.FragmentStateAdapter;
import com.sec.penup.R;

public abstract class ArtworkPagerAdapter extends FragmentStateAdapter {

    public final List<String> tabTitles;
    public ArtworkRecyclerFragment firstFragment;
    public ArtworkRecyclerFragment secondFragment;

    public ArtworkPagerAdapter(FragmentActivity activity) {
        super(activity);

        // Arrays.asList gives a fixed-size list, so a title can be replaced but no title can be
        // added or removed.
        tabTitles = Arrays.asList(PenUpApp.instance.getApplicationContext().getResources().getStringArray(R.array.reason_of_comment_flag_code));
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;
        // Position 0 builds the second fragment and position 1 builds the first; any other
        // position also falls through to the first.
        switch (position) {
            case 0:
                fragment = createSecondFragment();
                break;
            case 1:
            default:
                fragment = createFirstFragment();
        }

        return fragment;
    }

    public abstract ArtworkRecyclerFragment createFirstFragment();

    public abstract ArtworkRecyclerFragment createSecondFragment();

    @Override
    public final int getItemCount() {
        // Must stay in step with the cases in createFragment.
        return 2;
    }
}
