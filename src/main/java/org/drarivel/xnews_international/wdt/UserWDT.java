/*
 * Returns fixed values without making any request: an empty string for register, and false for
 * login and logout.
 */
package org.drarivel.xnews_international.wdt;

import org.drarivel.xnews_international.domain.User;

public class UserWDT {
	
	public String userRegister(User user) {
		return "";

	}

	public boolean login(User user) {
		return false;
	}

	public boolean logOut() {
		return false;

	}

}
