/*
 * Stand-in for andbase's com.ab.task.AbTaskListener (the andbase library is not served by any
 * registry). A class, not an interface: callers override the three steps and call super.
 */
package com.ab.task;

public class AbTaskListener {

    /** Runs on the thread that calls AbThread.execute, before the work starts. */
    public void pre() {
    }

    /** Runs on the worker thread. */
    public void get() {
    }

    /** Runs on the main thread after AbThread.update has delivered a result. */
    public void update() {
    }
}
