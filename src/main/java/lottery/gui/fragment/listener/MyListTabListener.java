/*
 * Swaps its fragment into the shared fragment container when its action-bar tab is chosen and
 * removes it when another tab takes over; reselecting the same tab changes nothing.
 */
package lottery.gui.fragment.listener;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import lottery.gui.R;

public class MyListTabListener implements ActionBar.TabListener {

    public Fragment fragment;

    public MyListTabListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        ft.replace(R.id.fragment_container, fragment);
        // Stores the fragment on the tab, so the tab alone is enough to reach what it shows.
        tab.setTag(fragment);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        ft.remove(fragment);
    }
}
