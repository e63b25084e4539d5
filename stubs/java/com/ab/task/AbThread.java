/*
 * Stand-in for andbase's com.ab.task.AbThread (the andbase library is not served by any
 * registry). execute runs the item's pre() at once, then get() on a new worker thread; the work
 * hands its result to update(Object), which stores it in the item and runs the listener's update()
 * on the main thread. Work that never calls update(Object) never reaches the listener's update().
 */
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

public class AbThread {

    private volatile AbTaskItem item;

    public void execute(final AbTaskItem item) {
        this.item = item;
        final AbTaskListener listener = item.getListener();
        if (listener != null) {
            listener.pre();
        }
        new Thread("AbThread") {
            @Override
            public void run() {
                if (listener != null) {
                    listener.get();
                }
            }
        }.start();
    }

    public void update(Object result) {
        final AbTaskItem current = item;
        if (current == null) {
            return;
        }
        current.setResult(result);
        final AbTaskListener listener = current.getListener();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.update();
                }
            });
        }
    }
}
