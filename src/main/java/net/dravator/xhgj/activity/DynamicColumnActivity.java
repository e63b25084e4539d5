/*
 * Shows the news columns in a drag-sortable grid. In Chinese, columns come from UIApplication's
 * local list, a hint row is shown, and a long press enters drag mode and reveals the complete
 * button. In other languages, columns come from the "list" intent extra and there is no long
 * press. Outside edit mode, a tap returns the tapped position with result code 2. Complete stores
 * the new order in UIApplication and returns it under "columnsList" with result code 1.
 */
package net.dravator.xhgj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.adapter.MenuColumnAdapter;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.ColumnEntity;
import net.dravator.xhgj.data.HttpParams;

import org.askerov.dynamicgid.DynamicGridView;
import org.drarivel.xnews_international.R;

public class DynamicColumnActivity extends BaseActivity {
    DynamicGridView gridView;
    MenuColumnAdapter adapter;
    private RelativeLayout columnHit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic);
        super.onCreate(savedInstanceState);
        super.initView();
        String sTitle = this.getResources().getString(R.string.dynamic_columns);
        showAllButton(sTitle, R.xml.white_back_click, 0);
        btnRight.setText(getString(R.string.dynamic_complete));
        btnRight.setGravity(Gravity.CENTER);
        // The button's visibility doubles as the edit-mode flag. It is shown only while dragging,
        // and item taps check it.
        btnRight.setVisibility(View.GONE);
        gridView = (DynamicGridView) findViewById(R.id.dynamicGrid);
        columnHit= (RelativeLayout) findViewById(R.id.colum_hit);
        if(UIApplication.getInstance().getLanguageType()== HttpParams.LanguageChinese){
            columnHit.setVisibility(View.VISIBLE);
        }
        List<ColumnEntity> list= new ArrayList<ColumnEntity>();
        if(UIApplication.getInstance().getLanguageType()==HttpParams.LanguageChinese){
            list.addAll(UIApplication.getInstance().getColumnsLocal());
        }else{
            // Non-Chinese launches require extras carrying a serializable "list" of columns.
            List<ColumnEntity> entitys = (List<ColumnEntity>) getIntent().getExtras().getSerializable("list");
            list.addAll(entitys);
        }
        adapter = new MenuColumnAdapter(this, list, 3);
        gridView.setAdapter(adapter);
        if(UIApplication.getInstance().getLanguageType()==HttpParams.LanguageChinese){
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    btnRight.setVisibility(View.VISIBLE);
                    gridView.startEditMode();
                    // Returning false does not consume the long press; edit mode is already
                    // started by then.
                    return false;
                }
            });
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the complete button is visible, so dragging never selects
                // a column.
                if (btnRight.getVisibility() == View.GONE) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    setResult(2, intent);
                    finish();
                }
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridView.stopEditMode();
                view.setVisibility(View.GONE);
                ArrayList<ColumnEntity> listResult = new ArrayList<ColumnEntity>();


                // getItems gives the adapter's current order, which drags in edit mode may have
                // changed.
                listResult.addAll(adapter.getItems());

                // The order is saved in UIApplication and also returned to the caller as the
                // "columnsList" extra.
                UIApplication.getInstance().setColumnsLocal(listResult);
                Intent intent = new Intent();
                intent.putExtra("columnsList", listResult);
                setResult(1, intent);
                finish();
            }
        });

    }
}
