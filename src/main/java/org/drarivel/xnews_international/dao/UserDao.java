/*
 * None of the methods touches storage or its argument; login and logOut always return false.
 */
package org.drarivel.xnews_international.dao;

import org.drarivel.xnews_international.domain.User;

public class UserDao {
	public String userRegister(User user) {
		String id = "";

		return id;
	}

	public boolean login(User user) {
		boolean flag = false;

		return flag;
	}

	public boolean logOut() {
		return false;
	}

}
