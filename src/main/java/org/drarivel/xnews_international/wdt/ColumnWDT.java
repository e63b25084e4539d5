/*
 * Loads the column configuration for a language and flattens it into one list of columns.
 * getSuperTopview picks the English or Chinese configuration URL, fetches it and maps it to
 * SuperTopView. getColumuList calls it with the user's language and tags each column with that
 * language and with a type taken from its topview's position.
 */
package org.drarivel.xnews_international.wdt;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.drarivel.xnews_international.domain.Column;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.SuperTopView;
import org.drarivel.xnews_international.domain.Topview;
import org.drarivel.xnews_international.domain.XhiException;
import org.drarivel.xnews_international.utils.ThemeHelper;

/**
 * 栏目数据的服务器请求
 */
public class ColumnWDT extends BaseWDT {

	/**
	 * 按语种取栏目配置文件
	 */
	public static SuperTopView getSuperTopview(Enums.Language lan) throws XhiException {
		SuperTopView root = null;
		try {
			// Any language other than EN uses the Chinese URL.
			String url = lan == Enums.Language.EN ? Configuration.getColumnENUrl() : Configuration.getColumnCNUrl();
			String returnValueString = httpClient.doGet(null, url, REQUEST_TIMEOUT);
			if (returnValueString != null && !"".equals(returnValueString)) {
				String t = returnValueString.substring(0, returnValueString.lastIndexOf("}") + 1);
				root = new Gson().fromJson(t, SuperTopView.class);
			}
		} catch (Exception e) {
			ExceptionTypeJudge.exceptionTypeJudge(e);
		}
		return root;
	}

	/**
	 * 当前语种的全部栏目（平铺），栏目类型按所在topview的位置确定，专题栏目为第4个topview
	 */
	public static List<Column> getColumuList() throws XhiException {
		Enums.Language lan = ThemeHelper.getUserLanguage();
		SuperTopView root = getSuperTopview(lan);
		List<Column> list = new ArrayList<Column>();
		if (root != null && root.getTopviews() != null) {
			List<Topview> topviews = root.getTopviews();
			for (int i = 0; i < topviews.size(); i++) {
				Topview topview = topviews.get(i);
				// A skipped topview still uses up its index, so the types of later topviews do not
				// shift.
				if (topview.getColumns() == null) {
					continue;
				}
				// Index 4, and any index above 5, keeps All; e.g. a seventh topview (index 6)
				// yields All columns.
				Enums.ColumnType type = Enums.ColumnType.All;
				if (i == 0) {
					type = Enums.ColumnType.FlashNews;
				} else if (i == 1) {
					type = Enums.ColumnType.MainPage;
				} else if (i == 2) {
					type = Enums.ColumnType.Column;
				} else if (i == 3) {
					type = Enums.ColumnType.SpecialTopic;
				} else if (i == 5) {
					type = Enums.ColumnType.StickyPost;
				}
				for (Column column : topview.getColumns()) {
					column.setType(type);
					column.setLanguage(lan);
					list.add(column);
				}
			}
		}
		return list;
	}
}
