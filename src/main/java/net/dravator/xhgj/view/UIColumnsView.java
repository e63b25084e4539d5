/*
 * Shows the column grid as a drop-down popup under a given view, toggled by the same call that
 * shows it. The constructor sizes the popup to the full screen width with a transparent background
 * and an animation style, and creates the adapter. setData binds the data to the grid and
 * setListener forwards item clicks, both through that one adapter, so their order does not matter.
 */
package net.dravator.xhgj.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import net.dravator.xhgj.adapter.ColumnGridAdapter;

import org.drarivel.xnews_international.R;

/**
 * 栏目弹窗
 *
 */
public class UIColumnsView extends PopupWindow {
    private GridView gvColumns;
    private ColumnGridAdapter adapter;
    private View conentView;

    public UIColumnsView(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new ColumnGridAdapter(context);
        conentView = inflater.inflate(R.layout.fragment_columns_edit, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight() / 3;
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable and outside-touchable together let a tap outside the popup dismiss it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
    }

    public void setListener(ColumnGridAdapter.ColumnsItemClickListener listener) {
        if (adapter != null)
            this.adapter.setColumnsItemClickListener(listener);
    }

    /**
     * Must be called before the popup is shown for the grid to have an adapter.
     */
    public void setData(Context context, ArrayList<Object> list) {
        gvColumns = (GridView) conentView.findViewById(R.id.gvColumns);
        adapter.setData(list);

        gvColumns.setAdapter(adapter);
    }

    /**
     * 显示popupWindow，已显示时关闭
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width, 0);
        } else {
            this.dismiss();
        }
    }
}
