/*
 * Holds the Context passed at construction and has no other behavior.
 */
package org.drarivel.xnews_international.logic;

import android.content.Context;

/**
 * 报料附件服务
 */
public class AccessoriesService {

	private Context context;

	public AccessoriesService(Context context) {
		this.context = context;
	}
}
