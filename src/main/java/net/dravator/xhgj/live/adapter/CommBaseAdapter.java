/*
 * Generic list adapter base that keeps every row in one untyped list, alObjects; subclasses supply
 * getView. setList appends and setAllList replaces. The four- and five-argument setList overloads
 * can put a first page in front and keep pinned top NewsEntity rows at the head, and clearData
 * removes news rows by id. The list is only redrawn when updatedata is true, so callers that pass
 * false must call notifyDataSetChanged themselves.
 */
package net.dravator.xhgj.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.live.entity.NewsEntity;

/**
 * common base Adapter
 */

public class CommBaseAdapter<T> extends BaseAdapter {
	/**
	 * Public and replaceable through setAlObjects. getCount tolerates null, but the other methods
	 * would throw NullPointerException on a null list.
	 */
	public ArrayList<Object> alObjects = new ArrayList<Object>();
	protected Context mContext;

    protected AbsListView absListView;

	@Override
	public int getCount() {
		return alObjects == null ? 0 : alObjects.size();
	}

	@Override
	public Object getItem(int arg0) {
		return alObjects.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		return null;
	}

	/**
	 * A null or empty list is ignored and triggers no redraw.
	 */
	public void setList(List<T> moreDatas, boolean updatedata) {
		if (moreDatas != null && moreDatas.size() > 0) {
			alObjects.addAll(moreDatas);
			if (updatedata) {
				this.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * An empty or null list does not clear the adapter, so the old rows stay.
	 */
	public void setAllList(List<T> moreDatas, boolean updatedata) {
		if (moreDatas != null && moreDatas.size() > 0) {
			alObjects.clear();
			alObjects.addAll(moreDatas);
			if (updatedata) {
				this.notifyDataSetChanged();
			}
		}
	}

	public void setList(List<T> moreDatas, boolean updatedata,
                        boolean isFirstPage, boolean isRecomment) {
		// size() >= 0 holds for any list, so an empty non-null list still gets through and can
		// trigger a redraw.
		if (moreDatas != null && moreDatas.size() >= 0) {
			// New rows go in front only when both flags are true; otherwise they are appended.
			if (isFirstPage && isRecomment) {
					alObjects.addAll(0, moreDatas);
			} else {
				alObjects.addAll(moreDatas);
			}
			if (updatedata) {
				this.notifyDataSetChanged();
			}
		}
	}
	
	public void setList(List<T> moreDatas, boolean updatedata,
                        boolean isFirstPage, ArrayList<NewsEntity> mTopDatas,
                        boolean isRecomment) {
		if (moreDatas != null && moreDatas.size() >= 0) {
			if (isFirstPage) {
				if (mTopDatas != null && mTopDatas.size() > 0) {
					 // drop the leading top entries before re-adding the new ones
					 for (int i = 0; i < alObjects.size(); i++) {
						Object object = alObjects.get(i);
						if (object instanceof NewsEntity) {
							if (((NewsEntity)object).getIsTop() == 1) {
								alObjects.remove(i);
								i--;
							}else {
								break;
							}
						}
					}

                    if (isRecomment) {
						alObjects.addAll(0, moreDatas);
					} else {
						alObjects.addAll(moreDatas);
					}
					// The top rows are inserted last, at index 0, so they end up ahead of
					// everything else. Continuing the example with moreDatas [D] and isRecomment
					// true: [C] becomes [D, C], then [T1', T2', D, C].
					alObjects.addAll(0, mTopDatas);
				}else {
					if (isRecomment) {
						alObjects.addAll(0, moreDatas);
					} else {
						alObjects.addAll(moreDatas);
					}
				}
			} else {
				alObjects.addAll(moreDatas);
			}
			if (updatedata) {
				this.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Rows are removed when the list contains their getId(). The list must not be null once
	 * alObjects has rows. No redraw is triggered here. i-- keeps the index on the element that
	 * moved into the removed slot.
	 */
	public void clearData(List<String> list) {
		if (alObjects == null || alObjects.size() <= 0) {
			return;
		}
		for (int i = 0; i < alObjects.size(); i++) {
			if (alObjects.get(i) instanceof NewsEntity) {
				NewsEntity newListBean = (NewsEntity) alObjects.get(i);

				if (list.contains(newListBean.getId())) {
					alObjects.remove(newListBean);
					i--;
				}

			}
		}
	}

	public void setAlObjects(ArrayList<Object> alObjects) {
		this.alObjects = alObjects;
	}

	public void addObject(Object tt, boolean updatedata) {
		if (tt != null) {
			alObjects.add(tt);
			if (updatedata) {
				this.notifyDataSetChanged();
			}
		}
	}

	public ArrayList<Object> getAlObjects() {
		return alObjects;
	}

	public AbsListView getAbsListView() {
		return absListView;
	}

	public void setAbsListView(AbsListView absListView) {
		this.absListView = absListView;
	}

	 /**
	  * Unlike the setList methods, this always redraws.
	  */
	 public void clear() {
	 alObjects.clear();
	 this.notifyDataSetChanged();
	 }
}
