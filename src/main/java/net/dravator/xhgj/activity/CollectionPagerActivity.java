/*
 * Lists the news items the user has saved, keeping only those in the app's current language. The
 * user can open an item or delete it in edit mode. onResume asks CollectionNewsAction for all
 * saved entries. Its onPostExecute turns each entry's JSON into a NewsEntity and replaces the
 * adapter contents. The adapter reports its size through NoDataCallBack, which switches between
 * the list and the empty view. Deleting goes from the adapter's position listener to
 * newsAction.del. The right title button flips isEdit and passes the matching mode to the adapter.
 */
package net.dravator.xhgj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xhgj.action.BaseAction;
import net.dravator.xhgj.action.CollectionNewsAction;
import net.dravator.xhgj.adapter.CollectionNewsAdapter;
import net.dravator.xhgj.application.UIApplication;
import net.dravator.xhgj.bean.CollectionSaveEnttiy;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.utils.SkipUtils;

import org.drarivel.xnews_international.R;

public class CollectionPagerActivity extends BaseActivity {
    /**
     * Edit modes handed to CollectionNewsAdapter.edit: EDITOPEN while editing, EDITCOLSE once
     * editing ends.
     */
    public static int EDTINITAL=0;
    public static int EDITOPEN=1;
    public static int EDITCOLSE=2;
    private ListView listView;
    private CollectionNewsAdapter collectionNewsAdapter;
    private boolean isEdit = false;
    private CollectionNewsAction newsAction;
    private int indexPage;
    private RelativeLayout noDataView;


    ArrayList<CollectionSaveEnttiy>saveList=new ArrayList<CollectionSaveEnttiy>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.collection_activity);
        super.onCreate(savedInstanceState);
        // This class's initView override fills listView and noDataView, so it must run before the
        // adapter is attached below.
        initView();
        showAllButton(getString(R.string.my_collection),R.xml.white_back_click,0);
        btnRight.setText(getString(R.string.edit));
        collectionNewsAdapter = new CollectionNewsAdapter(this, new NoDataCallBack() {
            @Override
            public void noData(int size) {
                // A size of 0 hides the list and shows the empty view. Any other size shows the
                // list again.
                if (size == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else{
                    noDataView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
        });
        listView.setAdapter(collectionNewsAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter's items are copied into a plain Object list for SkipUtils, with the
                // tapped position. A null adapter list passes an empty list.
                ArrayList<Object> list = new ArrayList<Object>();
                if (collectionNewsAdapter.getAlObjects() != null) {
                    list.addAll(collectionNewsAdapter.getAlObjects());
                }
                SkipUtils.skipNews(CollectionPagerActivity.this,
                        list, position);
                collectionNewsAdapter.notifyDataSetChanged();
            }
        });
        //　删除事件点击
        collectionNewsAdapter.setDeleteByPositionListener(new CollectionNewsAdapter.IDeleteByPositionListener() {
            @Override
            public void delete(int position) {
                // The item is cast to NewsEntity, and its id is sent as a string by prefixing "".
                NewsEntity entity = (NewsEntity) collectionNewsAdapter.getItem(position);
                newsAction
                        .del("" + entity.getId());
            }
        });

        // Created after the delete listener is registered. This works because that listener reads
        // newsAction only when a delete actually happens.
        newsAction = new CollectionNewsAction(this);
        newsAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                Object object = newsAction.getData();
                int doType = newsAction.getDoType();

               // Only a non-null result with doType 1 is taken as the saved list. Results with any
               // other doType leave the list untouched.
               if (object != null && doType == 1) {
                   List<CollectionSaveEnttiy> entitys = (List<CollectionSaveEnttiy>) object;

                    ArrayList<NewsEntity> collectionNewsEntitys = new ArrayList<NewsEntity>();
                    for (int i = 0; i < entitys.size(); i++) {
                        // Each saved entry holds its news as JSON. For example, with three saved
                        // entries of which one matches the current language, the adapter ends up
                        // with one item.
                        NewsEntity entity = new Gson().fromJson(entitys.get(i).getJsonStr(), NewsEntity.class);
                        if (entity.getLangugeType() == UIApplication.getInstance().getLanguageType()) {
                            collectionNewsEntitys.add(entity);
                        }
                    }
                    if (collectionNewsAdapter != null) {
                        // Clearing before adding replaces the list instead of appending to it, so
                        // repeated loads never duplicate items.
                        collectionNewsAdapter.clearList();
                        collectionNewsAdapter.addList(collectionNewsEntitys);
                        collectionNewsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text names the next action, Edit or Finish. isEdit is flipped
                // afterwards, and the new value picks the adapter mode.
                if(isEdit)
                {
                    btnRight.setText(getString(R.string.edit));
                }
                else{
                    btnRight.setText(getString(R.string.finish));
                }
                isEdit = !isEdit;
                editItem(isEdit);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        listView = (ListView)findViewById(R.id.listView);
        noDataView = (RelativeLayout)findViewById(R.id.rlCollectionNoData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the front, so items changed elsewhere appear
        // here.
        newsAction.findByAll();
    }


    private void editItem(boolean editStyle) {
        if (editStyle) {
            collectionNewsAdapter.edit(EDITOPEN);
        } else{
            collectionNewsAdapter.edit(EDITCOLSE);
        }
    }

    public interface NoDataCallBack {
        public void noData(int size);
    }
}
