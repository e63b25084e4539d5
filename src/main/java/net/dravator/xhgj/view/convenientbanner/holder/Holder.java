/*
 * Page binder contract: createView builds a View, which UpdateUI then fills with one position's
 * data item.
 */
package net.dravator.xhgj.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /**
     * 创建View
     */
    public View createView(Context context);

    /**
     * 更新UI
     */
    public void UpdateUI(Context context, final int position, T data);
}
