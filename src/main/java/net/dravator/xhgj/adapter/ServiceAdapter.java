/*
 * Adapts ServiceInfo rows through PowerAdapter, changing its binding only for image views.
 */
package net.dravator.xhgj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.xhgj.bean.ServiceInfo;
import net.dravator.xhgj.utils.ImageLoaderUtil;

import org.drarivel.xnews_international.R;

/**
 * 服务列表：文字字段按名绑定，图标字段（图片地址）加载到ImageView。
 */
public class ServiceAdapter extends PowerAdapter<ServiceInfo> {

	public ServiceAdapter(Context context, int layoutId, int[] viewIds, Class<ServiceInfo> clazz,
			String[] fieldNames) {
		super(context, layoutId, viewIds, clazz, fieldNames);
	}

	@Override
	protected void bindView(View view, Object value) {
		// Image views take the field value as an image address with the menu icon as fallback, a
		// null value becoming an empty string; other views keep PowerAdapter's binding.
		if (view instanceof ImageView) {
			ImageLoaderUtil.displayImage(mContext, (ImageView) view, value == null ? "" : value.toString(),
					R.drawable.left_list_menu_icon);
		} else {
			super.bindView(view, value);
		}
	}
}
