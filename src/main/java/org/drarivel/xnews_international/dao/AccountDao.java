/*
 * Stores and looks up share-site accounts in an Accounts table, using parameterised SQL through an
 * SQLiteHelper. Each constructor call replaces the static helper, and every instance of the class
 * then uses that same helper. The add and delete methods report success only when exactly one row
 * changed, and get maps the first matching row back into an Account.
 */
package org.drarivel.xnews_international.dao;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

import org.drarivel.xnews_international.domain.Account;
import org.drarivel.xnews_international.domain.Enums;

public class AccountDao {
	private static final int VERSION = 1;
	private static SQLiteHelper sqlHelper;

	public AccountDao(Context context) {
		sqlHelper = new SQLiteHelper(context, VERSION);
	}
	
	public boolean add(Account account){
		int count = 0 ;
		if(account != null){
			String sql = "insert into Accounts(site,accesskey,user) values(?,?,?)" ;
			Object[] params = {
					account.getSite().toString(),
					account.getAccessKye(),
					account.getUser()
			} ;
			count = sqlHelper.insert(sql,params);
		}
		// A null account skips the insert and leaves count at 0, so the result is false.
		return count == 1 ;
	}
	
	public boolean delete(Enums.ShareSiteName site , String user){
		int count = 0 ;
		// A null user returns false without touching the database. With a non-null user, a null
		// site throws NullPointerException from toString.
		if(user != null){
			String sql = "delete from Accounts where site = ? and user = ?" ;
			Object[] params = {site.toString(),user};
			count = sqlHelper.delete(sql,params);
		}
		return count == 1 ;
	}
	
	public List<Account> getList(){
		
		return null;
	}
	
	public Account get(Enums.ShareSiteName site,String user){
		Account account = null;
		if(user != null){
			String sql = "select * from Accounts where site = ? and user = ?" ;
			String[] params = {site.toString(),user};
			Cursor cursor = sqlHelper.findQuery(sql, params);
			// The finally block closes the cursor even when valueOf below throws.
			try {
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				account = new Account();
				account.setAccessKye(cursor.getString(cursor.getColumnIndex("accesskey")));
				String siteName = cursor.getString(cursor.getColumnIndex("site"));
				// valueOf throws IllegalArgumentException unless the stored text exactly equals a
				// ShareSiteName constant name.
				account.setSite(Enums.ShareSiteName.valueOf(siteName));
				account.setUser(cursor.getString(cursor.getColumnIndex("user")));
			}
			} finally {
				if(cursor != null){
					cursor.close();
				}
			}
		}
		return account;
	}
}
