/*
 * Home menu screen whose three entries open the column list, report form and collections list. It
 * registers itself with the application's activity list on create. It shows English labels when
 * the user language is not Chinese. The first Back press exits the whole application instead of
 * finishing only this screen.
 */
package org.drarivel.xnews_international.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import org.drarivel.xnews_international.R;
import org.drarivel.xnews_international.XinhuaInternationalApplication;
import org.drarivel.xnews_international.domain.Enums.Language;
import org.drarivel.xnews_international.utils.ThemeHelper;

/**
 * 首页：主菜单（栏目、爆料、收藏）。各页面的“首页”按钮关闭自身后回到这里，在此按返回键退出程序。
 */
public class Main2Activity extends Activity implements OnClickListener {

	private TextView textviewColumns;
	private TextView textviewReport;
	private TextView textviewCollection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main2_form);
		// Registered so that the application's exit() can close it together with the others.
		XinhuaInternationalApplication.getInstance().addActivity(this);
		setupViews();
	}

	private void setupViews() {
		textviewColumns = (TextView) findViewById(R.id.textviewColumns);
		textviewReport = (TextView) findViewById(R.id.textviewReport);
		textviewCollection = (TextView) findViewById(R.id.textviewCollection);
		textviewColumns.setOnClickListener(this);
		textviewReport.setOnClickListener(this);
		textviewCollection.setOnClickListener(this);
		// Any language other than CN gets English text; for CN the layout's own strings remain.
		if (ThemeHelper.getUserLanguage() != Language.CN) {
			((TextView) findViewById(R.id.textViewTitle)).setText(R.string.xinhua_International_en);
			textviewColumns.setText(R.string.main_menu_column_en);
			textviewReport.setText(R.string.main_menu_report_en);
			textviewCollection.setText(R.string.main_menu_collection_en);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textviewColumns:
			startActivity(new Intent(this, Sub2Activity.class));
			break;
		case R.id.textviewReport:
			startActivity(new Intent(this, ReportActivity.class));
			break;
		case R.id.textviewCollection:
			startActivity(new Intent(this, CollectionsListActivity.class));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first event of a press, so holding Back does not
		// call exit() again and again. Returning true consumes the key so the default finish is
		// skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			XinhuaInternationalApplication.getInstance().exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
