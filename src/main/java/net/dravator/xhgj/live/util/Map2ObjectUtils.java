/*
 * Converts between request objects and string-keyed maps by reflection. objectToMap gathers an
 * object's non-null field values, including those declared on BaseRequestParamters ancestors, and
 * filterInvaldateParmaters then strips keys that are not business parameters. map2Object goes the
 * other way, and webArgs2Map parses a "key=value&key=value" string into a map.
 */
package net.dravator.xhgj.live.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import net.dravator.xhgj.live.entity.BaseRequestParamters;

/**
 * Map与Object转换
 *
 */
public class Map2ObjectUtils {

    /**
     * filterInvaldateParmaters removes these keys every time. Static fields such as
     * serialVersionUID end up in objectToMap's result because getDeclaredFields includes them, and
     * this list drops them.
     */
    private static final String[] validateParams = {"serialVersionUID", "$change", "addCommArgs", "actionUrl", "isPage"};
    /**
     * The page index key is kept only when the map's isPage value parses as true.
     */
    private static final String PAGE_INDEX_KEY = "pn";


    /**
     * map转换成实体类
     *
     * @param map
     * @param beanClass
     * @return
     */
    public static Object map2Object(Map<String, Object> map, Class<?> beanClass) {
        if (map == null)
            return null;
        Object obj = null;
        try {
            // beanClass needs an accessible no-arg constructor.
            obj = beanClass.newInstance();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }

        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            int mod = field.getModifiers();
            // Static and final fields are skipped, as are primitive fields the map lacks a value for.
            // Every other field declared on beanClass itself, not on its superclasses, is assigned,
            // and gets null when the map lacks its name. Values must match the field type.
            if (Modifier.isFinal(mod) || Modifier.isStatic(mod)
                    || (field.getType().isPrimitive() && map.get(field.getName()) == null)) {
                continue;
            }
            field.setAccessible(true);
            try {
                field.set(obj, map.get(field.getName()));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return obj;
    }

    /**
     * 实体类转map（只支持 2 级父类）
     */
    public static Map<String, Object> objectToMap(Object srcObj) {
        if (srcObj == null) {
            return null;
        }
        // Own fields go in first, then superclass fields, and putAll overwrites, so on a shared
        // name the ancestor's value wins. For C extends B extends BaseRequestParamters, the fields
        // of C, then B, then BaseRequestParamters are read. A direct subclass adds
        // BaseRequestParamters' fields, and any other hierarchy reads only the object's own class.
        Map<String, Object> map = new HashMap<>();
        Field fields[] = srcObj.getClass().getDeclaredFields();
        map.putAll(getFieldValuePairByClz(fields, srcObj));
        if (srcObj.getClass().getSuperclass().getSuperclass() == BaseRequestParamters.class) {
            map.putAll(getFieldValuePairByClz(srcObj.getClass().getSuperclass().getDeclaredFields(), srcObj));
            map.putAll(getFieldValuePairByClz(srcObj.getClass().getSuperclass().getSuperclass().getDeclaredFields(), srcObj));
        }
        if (srcObj.getClass().getSuperclass() == BaseRequestParamters.class) {
            map.putAll(getFieldValuePairByClz(srcObj.getClass().getSuperclass().getDeclaredFields(), srcObj));
        }
        return map;
    }


    /**
     * The srcClass argument is the instance whose fields are read. Fields holding null are left
     * out of the map, and each pair that is put in is logged.
     */
    private static Map<String, Object> getFieldValuePairByClz(Field[] fields, Object srcClass) {
        if (fields == null || fields.length == 0 || null == srcClass) {
            return new HashMap<>();
        }
        Map<String, Object> map = new HashMap<>();
        for (Field field : fields) {
            //设置些属性是可以访问的
            field.setAccessible(true);

            try {
                if (field.get(srcClass) != null) {
                    map.put(field.getName(), field.get(srcClass));
                    LogXhs.i("Map2Object", field.getName() + "=" + field.get(srcClass));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * 剔除非业务参数，包括 serialVersionUID $change addCommArgs actionUrl isPage
     *
     * @param businessParams
     */
    public static void filterInvaldateParmaters(Map<String, Object> businessParams) {
        if (businessParams == null || businessParams.size() == 0) {
            return;
        }

        // isPage is read before the loop because the loop removes the isPage key itself. For
        // example, {isPage="true", pn=2} keeps pn=2, while {pn=2} alone or isPage="yes" drops it.
        boolean isPage = false;
        if (businessParams.get("isPage") != null) {
            isPage = Boolean.parseBoolean(businessParams.get("isPage").toString());
        }
        for (String itemKey : validateParams) {
            if (!TextUtils.isEmpty(itemKey)) {
                if (businessParams.containsKey(itemKey)) {
                    businessParams.remove(itemKey);
                }
            }

        }
        if (!isPage) {
            businessParams.remove(PAGE_INDEX_KEY);
        }
    }


    /**
     * Splits on "&" and splits each piece at its first "=", so "a=1&b=x=y&c" gives a="1" and
     * b="x=y". Pieces without "=" are skipped, a repeated key keeps its last value, and values are
     * not URL-decoded. Null, empty or "="-free input gives an empty map.
     */
    public static Map<String, Object> webArgs2Map(String args) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(args) && args.contains("=")) {
            if (!args.contains("&")) {
                map.put(args.substring(0, args.indexOf("=")), args.substring(args.indexOf("=") + 1));
            } else {
                String[] arrArgs = args.split("&");
                if (arrArgs != null && arrArgs.length > 0) {
                    for (String arg : arrArgs) {
                        if (arg != null && arg.contains("=")) {
                            map.put(arg.substring(0, arg.indexOf("=")), arg.substring(arg.indexOf("=") + 1));
                        }
                    }
                }
            }
        }
        return map;
    }
}
