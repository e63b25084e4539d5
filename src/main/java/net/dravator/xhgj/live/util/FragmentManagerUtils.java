/*
 * Builds the Fragment for a navigation entry from its type code, through one shared instance that
 * is created lazily. Type 0 gives a WapInFragment with id and url arguments, and type 12 gives a
 * NewsFragment with the NavChildEntity's id. Any other type returns null, so callers must handle a
 * null fragment.
 */
package net.dravator.xhgj.live.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.dravator.xhgj.fragment.NewsFragment;
import net.dravator.xhgj.live.entity.FragmentParamEntity;
import net.dravator.xhgj.live.entity.NavChildEntity;
import net.dravator.xhgj.live.fragment.WapInFragment;

public class FragmentManagerUtils {
	
	private static FragmentManagerUtils instance;
    private FragmentManagerUtils() {}
    public static FragmentManagerUtils getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
        	instance = new FragmentManagerUtils();
        }
        return instance;
    }
    
    public Fragment createFragment(FragmentParamEntity param) {
        Fragment fragmentInstance = null;
        // 根据param.type 生成 不同fragment
        switch (param.getType()) {
            case 0:
                fragmentInstance = new WapInFragment();
                Bundle args = new Bundle();
                args.putString("id", param.getId());
                // The url argument is set only when the entity is a String; otherwise it is stored
                // as null.
                args.putString("url", param.getEntity() instanceof String ? (String) param.getEntity() : null);
                fragmentInstance.setArguments(args);
                break;
            case 12:// 栏目新闻列表(xhpfm://newslist)
                fragmentInstance = new NewsFragment();
                Bundle listArgs = new Bundle();
                // Type 12 requires the entity to be a NavChildEntity; any other type makes this
                // cast throw ClassCastException.
                listArgs.putString("id", ((NavChildEntity) param.getEntity()).getId());
                fragmentInstance.setArguments(listArgs);
                break;
            default:
                break;
        }
        return fragmentInstance;
    }

}
