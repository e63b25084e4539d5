/*
 * Runs a background task over a page counter. execute first resets the page to 1 or moves to the
 * next page, then runs a fresh AbThread task: pre calls onPreExecute, get runs the subclass's
 * doInbackground, and update calls onPostExecute. A subclass passes its result to update(obj),
 * which forwards it to the thread, and getData reads the current task item's result.
 */
package net.dravator.xhgj.action;

import android.content.Context;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbThread;

public abstract class BaseAction extends PageAction {

    protected Context context;
    protected AbThread abThread;
    protected AbTaskItem abTaskItem;
    protected TaskListener taskListener;

    public BaseAction(Context context) {
        this.context = context;
    }

    public void execute(boolean isRefresh) {
        if (isRefresh) {
            // A refresh goes back to page 1; otherwise page 1 becomes 2, and so on.
            resertCurrentPage();
        } else {
            nextPage();
        }
        // A new thread and item are made on every call, so update and getData always use the
        // latest execution.
        abThread = new AbThread();
        abTaskItem = new AbTaskItem();
        abTaskItem.setListener(new AbTaskListener() {

            @Override
            public void pre() {

                super.pre();
                if (taskListener != null) {
                    taskListener.onPreExecute();
                }
            }

            @Override
            public void get() {
                super.get();
                doInbackground();
            }

            @Override
            public void update() {
                super.update();
                if (taskListener != null) {
                    taskListener.onPostExecute();
                }
            }

        });
        abThread.execute(abTaskItem);
    }

    /**
     * 耗时任务
     */
    protected abstract void doInbackground();

    protected void update(Object obj) {
        abThread.update(obj);

    }

    public Object getData() {
        return abTaskItem.getResult();
    }

    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }


    public interface TaskListener {
        void onPreExecute();

        void onPostExecute();

    }


}
