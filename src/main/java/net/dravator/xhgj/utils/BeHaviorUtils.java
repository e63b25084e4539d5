/*
 * Reports a custom event by putting the action id and object id into a parameter map and executing
 * one shared request object.
 */
package net.dravator.xhgj.utils;

import android.content.Context;

import net.dravator.xhgj.action.RequestAction;
import net.dravator.xhgj.bean.RequestpPara;

public class BeHaviorUtils {

	private static RequestAction requestAction;

	public static synchronized void customEventStatistics(Context context,
			int actionid, String doid) {
		// Built once with the first caller's context; synchronized keeps the set-then-execute
		// steps from interleaving between threads.
		if (requestAction == null) {
			requestAction = new RequestAction(context);
		}
		RequestpPara para = new RequestpPara();
		para.getPara().put("actionid", actionid);
		para.getPara().put("doid", doid);
		requestAction.setRequestpPara(para);
		requestAction.execute(true);
	}

}
