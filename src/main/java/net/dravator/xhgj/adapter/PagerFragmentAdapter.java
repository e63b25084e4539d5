/*
 * Pages a list of fragments, with titles read from a parallel list of navigation objects. Each
 * title comes from a field on its object, chosen by an annotation lookup on the object's class.
 * Positions beyond the title list get an empty title.
 */
package net.dravator.xhgj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.help.AnnotationFieldHelp;
import net.dravator.xhgj.help.FieldHelp;

public class PagerFragmentAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ArrayList<Object> alNavigation = new ArrayList<Object>();

	public PagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setTitel(ArrayList<Object> _alNavigation) {
		alNavigation.clear();
		alNavigation.addAll(_alNavigation);
	}

	@Override
	public Fragment getItem(int position) {
		// The list field is created at construction and is only cleared or filled, so the lookup
		// branch applies, and an out-of-range position throws.
		return fragments != null ? fragments.get(position) : new Fragment();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// For example, with three navigation objects, position 3 returns "".
		return alNavigation.size() > 0 && position < alNavigation.size() ? FieldHelp
				.getValueByField(
						alNavigation.get(position),
						AnnotationFieldHelp.getFieldByAnnotation(alNavigation
								.get(position).getClass())) : "";
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

	public List<Fragment> getFragments() {
		return fragments;
	}

	public void setFragments(List<Fragment> fragments) {
		this.fragments.clear();
		notifyDataSetChanged();
		// The caller's fragments are copied into the adapter's own list.
		this.fragments.addAll(fragments);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			// Exceptions from the base removal are printed and swallowed, so paging carries on.
			super.destroyItem(container, position, object);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
}
