/*
 * FragmentTabs.show adds one unselected tab per name and attaches a listener that swaps the
 * fragment at the tab's position into the container. It then selects tab 0, so the listener itself
 * shows the first fragment. names and fragments must line up by index, and fragments needs at
 * least as many entries as names.
 */
package lottery.gui.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import lottery.gui.R;

/**
 * Tabs over R.id.fragment_container (layout activity_fragment_container): each tab shows its own
 * fragment in the container, and the first tab is shown at once.
 */
public final class FragmentTabs {

    private FragmentTabs() {
    }

    public static void show(final FragmentActivity activity, TabLayout tabs, String[] names, final Fragment[] fragments) {
        tabs.setVisibility(View.VISIBLE);
        for (String name : names) {
            // Passing false leaves every tab unselected, so the selectTab call at the end is a
            // real change and fires onTabSelected for the first tab.
            tabs.addTab(tabs.newTab().setText(name), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragments[tab.getPosition()]).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabs.selectTab(tabs.getTabAt(0));
    }
}
