/*
 * Runs database work on saved news in the background. Each public method stores its operand, sets
 * doType and calls execute(true), which also resets the page to 1. doInbackground then picks the
 * DAO call by doType and passes on either the found list or a boolean. getDoType lets the listener
 * tell which operation produced getData's result.
 */
package net.dravator.xhgj.action;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import net.dravator.xhgj.bean.CollectionSaveEnttiy;
import net.dravator.xhgj.bean.NewsEntity;
import net.dravator.xhgj.db.CollectionDao;

/**
 * 新闻收藏db
 */
public class CollectionNewsAction extends BaseAction {

    private CollectionDao collectionDao;
    public static final int FINDALL_CODE = 1;
    public static final int DEL_CODE = 2;
    public static final int INSERT_CODE = 3;
    public static final int FIND_ID_CODE = 4;
    /**
     * Zero matches no case, so if execute runs before any operation method, nothing is passed to
     * update.
     */
    private int doType = 0;
    private boolean result = false;
    private String newsId;
    private NewsEntity newsEntity;

    public CollectionNewsAction(Context context) {
        super(context);
        collectionDao = new CollectionDao(context);
    }

    public void findByAll() {
        doType = FINDALL_CODE;
        execute(true);
    }

    public void del(String newsId) {
        this.newsId = newsId;
        doType = DEL_CODE;
        execute(true);
    }

    public void save(NewsEntity newsEntity) {
        this.newsEntity = newsEntity;
        doType = INSERT_CODE;
        execute(true);
    }

    public void findById(String newsId) {
        this.newsId = newsId;
        doType = FIND_ID_CODE;
        execute(true);
    }

    @Override
    public void doInbackground() {
        switch (doType) {
            case FINDALL_CODE:
                List<CollectionSaveEnttiy> arrayList = collectionDao.findAll();
                update(arrayList);
                break;
            case DEL_CODE:
                result = collectionDao.del(newsId);
                update(result);
                break;
            case INSERT_CODE:
                CollectionSaveEnttiy saveEnttiy = new CollectionSaveEnttiy();
                // Concatenation turns the id into a String of whatever type getId returns; that
                // string becomes the record's key.
                saveEnttiy.setId(newsEntity.getId() + "");
                Gson gson = new Gson();
                // The whole entity is saved as Gson JSON, so loading it back needs a type that
                // Gson can rebuild from that JSON.
                saveEnttiy.setJsonStr(gson.toJson(newsEntity));
                result = collectionDao.save(saveEnttiy);
                update(result);
                break;
            case FIND_ID_CODE:
                // Here the boolean tells whether a record with that id was found.
                result = collectionDao.findById(newsId);
                update(result);
                break;
        }
    }

    public int getDoType() {
        return doType;
    }

}
