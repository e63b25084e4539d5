/*
 * Stand-in for andbase's com.ab.task.AbTaskItem (the andbase library is not served by any
 * registry): one unit of work for AbThread, holding its listener and its result.
 */
package com.ab.task;

public class AbTaskItem {

    private AbTaskListener listener;
    private volatile Object result;

    public void setListener(AbTaskListener listener) {
        this.listener = listener;
    }

    public AbTaskListener getListener() {
        return listener;
    }

    public Object getResult() {
        return result;
    }

    void setResult(Object result) {
        this.result = result;
    }
}
