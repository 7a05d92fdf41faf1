/*
 * Serves a fixed list of fragments to a ViewPager2: the page count is the list size, and page n is
 * the fragment at index n. The list is kept by reference, so later changes to it show through.
 */
package app.member.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class FeedPagerAdapter
        extends FragmentStateAdapter {
    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    public final List<Fragment> fragments;

    public FeedPagerAdapter(FragmentManager supportFragmentManager, Lifecycle lifecycle, List<? extends Fragment> fragments) {
        super(supportFragmentManager, lifecycle);
        this.fragments = (List<Fragment>) fragments;
    }
}
