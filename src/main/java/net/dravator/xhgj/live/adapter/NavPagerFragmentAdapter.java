/*
 * Supplies pages and tab data to a ViewPager and an AdvancedPagerSlidingTabStrip. The fragments
 * list sets the page count and each page. alNavigation gives the tab title at the same index, and
 * the tab strip reads tab layout and the tip badge's rule, margins and drawable through the
 * provider methods. setFragments fills the pages and setTitle the titles; positions without a
 * title get "".
 */
package net.dravator.xhgj.live.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.lhh.apst.library.Margins;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.live.entity.NavChildEntity;

public class NavPagerFragmentAdapter extends FragmentStatePagerAdapter implements AdvancedPagerSlidingTabStrip.TipsProvider, AdvancedPagerSlidingTabStrip.LayoutProvider {
    private Margins tipsMargins;
    private Context context;
    private int tipsBgId;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ArrayList<NavChildEntity> alNavigation = new ArrayList<NavChildEntity>();

    public NavPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public NavPagerFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * A null or empty list is ignored, and the previous titles stay. Nothing is redrawn here, so
     * new titles appear the next time the pager or strip is refreshed.
     */
    public void setTitle(ArrayList<NavChildEntity> _alNavigation) {
        if (_alNavigation == null || _alNavigation.size() == 0) {
            return;
        }
        alNavigation.clear();
        alNavigation.addAll(_alNavigation);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (fragments != null) {
            // A position past the end is clamped to the last fragment: with 3 fragments, position
            // 5 gives index 2. The list needs at least one fragment, because an empty list gives
            // index -1 and get throws.
            int arg0 = position >= fragments.size() ? fragments.size() - 1
                    : position;
            fragment = fragments.get(arg0);
        } else {
            fragment = new Fragment();
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (alNavigation == null || alNavigation.size() <= 0 || position >= alNavigation.size())
            return "";
        return alNavigation.get(position).getName();
    }

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments.clear();
        // The pager is notified once with the emptied list and again after the refill. The
        // argument must be non-null, or addAll throws after the old pages have already been
        // cleared.
        this.notifyDataSetChanged();
        this.fragments.addAll(fragments);
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Any exception from the superclass teardown is printed and swallowed, so a failed page
        // removal does not end the swipe or update.
        try {
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * The layout provider gives every tab weight 0, no extra layout rules, and the same
     * Margins(30, 0, 30, 0).
     */
    @Override
    public float getPageWeight(int position) {
        return 0;
    }

    @Override
    public int[] getPageRule(int position) {
        return new int[0];
    }

    @Override
    public Margins getPageMargins(int position) {
        return new Margins(30, 0, 30, 0);
    }

    @Override
    public int[] getTipsRule(int position) {
        // The tip badge is placed at the top-right corner of each tab.
        return new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP};
    }

    @Override
    public Margins getTipsMargins(int position) {
        // Uses Margins(0, 10, 10, 0) unless setTipsMargins has been given a non-null value.
        return tipsMargins != null ? tipsMargins : new Margins(0, 10, 10, 0);
    }

    @Override
    public Drawable getTipsDrawable(int position) {
        // No badge drawable is returned when the adapter was built without a Context or no
        // positive resource id was set; tipsBgId starts at 0.
        if (context == null || tipsBgId <= 0) {
            return null;
        }
        Resources res = context.getResources();
        Drawable drawable = ResourcesCompat.getDrawable(res, tipsBgId, null);
        return drawable;
    }

    public void setTipsBgId(int tipsBgId) {
        this.tipsBgId = tipsBgId;
    }

    public void setTipsMargins(Margins tipsMargins) {
        this.tipsMargins = tipsMargins;
    }
}
