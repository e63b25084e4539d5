package org.drarivel.xnews_international.logic;

import android.content.Context;

import org.drarivel.xnews_international.dao.AccountDao;
import org.drarivel.xnews_international.domain.Account;
import org.drarivel.xnews_international.domain.Enums;

/**      
 * 描述: 分享账号逻辑
 */
public class AccountLogic {

	private Context context;

	private AccountDao dao;

	public AccountLogic(Context context) {
		this.context = context;
		this.dao = new AccountDao(this.context);
	}

	/**
	 * 
	 * 标题: 添加账号
	 * @param account 用户信息
	 * @return 操作是否成功
	 * 返回类型: boolean
	 */
	public boolean add(Account account) {
		// Every account is stored under the fixed user "DefaultUser", replacing any user set on
		// it; delete and get use the same literal, so all three must change together.
		account.setUser("DefaultUser");
		return dao.add(account);
	}

	/**
	 * 
	 * 标题: 删除账号登入码
	 * @param site 分享平台
	 * @return 操作是否成功
	 * 返回类型: boolean
	 */
	public boolean delete(Enums.ShareSiteName site) {
		return dao.delete(site, "DefaultUser");
	}

	/**
	 * 
	 * 标题: 获得账号信息
	 * @param platform 分享平台
	 * @return Account 用户信息
	 * 返回类型: Account
	 */
	public Account get(Enums.ShareSiteName platform) {
		return dao.get(platform, "DefaultUser");
	}

	/**
	 * 
	 * 标题: 保存新浪授权码
	 * @param token 授权码
	 * @param expires_in 过期时间
	 * @return 保存是否成功
	 * 返回类型: boolean
	 */
	public boolean saveSinaToken(String token, String expires_in) {
		// The old record is removed first so each site keeps only one token; if add then fails,
		// the site is left with no token at all.
		this.delete(Enums.ShareSiteName.SinaWeibo);
		Account account = new Account();
		// Stored as "token;expires_in", for example "abc;3600"; getSinaToken splits it back in the
		// same order.
		account.setAccessKye(token + ";" + expires_in);
		account.setSite(Enums.ShareSiteName.SinaWeibo);
		return this.add(account);
	}

	/**
	 * 
	 * 标题: 得到新浪授权码
	 * @param info 保存的信息
	 * @return 保存信息
	 * 返回类型: String[]
	 */
	public String[] getSinaToken(String info) {
		// A field containing ';' splits into extra parts, and String.split drops trailing empty
		// fields, so "abc;" gives one element; a null info throws NullPointerException.
		String[] result = info.split(";");
		return result;
	}

	/**
	 * 
	 * 标题: 保存腾讯认证信息
	 * @param token 授权码
	 * @param expires_in 授权过期时间
	 * @param openid OpenId
	 * @param openkey 腾讯微博key
	 * @return 操作是否成功
	 * 返回类型: boolean
	 */
	public boolean saveTencentToken(String token, String expires_in,
			String openid, String openkey) {
		this.delete(Enums.ShareSiteName.TencentWeibo);
		Account account = new Account();
		// Four fields in this order: token, expires_in, openid, openkey.
		account.setAccessKye(token + ";" + expires_in + ";" + openid + ";"
				+ openkey);
		account.setSite(Enums.ShareSiteName.TencentWeibo);
		return this.add(account);
	}

	/**
	 * 
	 * 标题: 获得腾讯的用户信息
	 * @param info 用户信息
	 * @return 用户数组
	 * 返回类型: String[]
	 */
	public String[] getTencentToken(String info) {
		String[] result = info.split(";");
		return result;
	}

	/**
	 * 
	 * 标题: 保存开心网用户信息
	 * @param token 授权码
	 * @param refresh_token 刷新用授权码
	 * @param expires_in 过期时间
	 * @return 是否成功
	 * 返回类型: boolean
	 */
	public boolean saveKaixinToken(String token, String refresh_token,
			String expires_in) {
		this.delete(Enums.ShareSiteName.Kaixin);
		Account account = new Account();
		// Three fields in this order: token, refresh_token, expires_in.
		account.setAccessKye(token + ";" + refresh_token + ";" + expires_in);
		account.setSite(Enums.ShareSiteName.Kaixin);
		return this.add(account);
	}

	/**
	 * 
	 * 标题: 获得开心网用户信息
	 * @param info 用户信息
	 * @return 用户数组
	 * 返回类型: String[]
	 */
	public String[] getKaixinToken(String info) {
		String[] result = info.split(";");
		return result;

	}

	/**
	 * 
	 * 标题: 保存人人网用户信息
	 * @param accessToken 授权码
	 * @param expiresIn 过期时间
	 * @param sessionKey sessionkey
	 * @param sessionSecretKey session secret
	 * @param user 用户ID
	 * @return 保存是否成功
	 * 返回类型: boolean
	 */
	public boolean saveRenrenToken(String accessToken, String expiresIn,
			String sessionKey, String sessionSecretKey, long user) {
		this.delete(Enums.ShareSiteName.Renren);
		Account account = new Account();
		// Five fields; the long user ID is appended as decimal text, for example "...;12345".
		account.setAccessKye(accessToken + ";" + expiresIn + ";" + sessionKey
				+ ";" + sessionSecretKey + ";" + user);
		account.setSite(Enums.ShareSiteName.Renren);
		return this.add(account);
	}

	/**
	 * 
	 * 标题: 获得人人网用户信息
	 * @param info 用户信息
	 * @return 用户数组
	 * 返回类型: String[]
	 */
	public String[] getRenrenToken(String info) {
		String[] result = info.split(";");
		return result;

	}
}
