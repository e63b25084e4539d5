/*
 * Wraps TopviewDao for Topview records. One DAO, created from the supplied Context, serves every
 * call, and each method passes its arguments straight through and returns the DAO result.
 */
package org.drarivel.xnews_international.logic;

import android.content.Context;

import java.util.List;

import org.drarivel.xnews_international.dao.TopviewDao;
import org.drarivel.xnews_international.domain.Enums;
import org.drarivel.xnews_international.domain.Topview;

public class TopviewLogic {
	private Context context;
	private TopviewDao dao;

	public TopviewLogic(Context context) {
		this.context = context;
		dao = new TopviewDao(this.context);
	}

	public boolean add(Topview topview) {
		return dao.add(topview);
	}

	public boolean update(Topview topview) {
		return dao.update(topview);
	}

	public boolean delete(int topviewCode) {
		return dao.delete(topviewCode);
	}

	/**
	 * This overload deletes by language instead of by code; which rows match is decided in the
	 * DAO.
	 */
	public boolean delete(Enums.Language language) {
		return dao.delete(language);
	}

	public Topview getTopview(int topviewCode, Enums.Language language) {
		return dao.getTopview(topviewCode, language);
	}

	public List<Topview> getTopviews(Enums.Language language) {
		return dao.getTopviews(language);
	}

	/**
	 * This overload returns topviews with no language filter.
	 */
	public List<Topview> getTopviews() {
		return dao.getTopviews();
	}
}
