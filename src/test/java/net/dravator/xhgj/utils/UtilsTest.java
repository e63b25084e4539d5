package net.dravator.xhgj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Input checks of login/register, the city index letters of the world clock, and the cache
 * size/clear of the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void emailsAreCheckedByForm() {
		assertTrue(ValidateInputUtil.checkEmail("reader@example.com"));
		assertTrue(ValidateInputUtil.checkEmail("a.b-c@mail.example.org"));
		assertFalse(ValidateInputUtil.checkEmail("reader@example"));
		assertFalse(ValidateInputUtil.checkEmail("reader.example.com"));
		assertFalse(ValidateInputUtil.checkEmail("a b@example.com"));
		assertFalse(ValidateInputUtil.checkEmail(""));
	}

	@Test
	public void passwordsAndNicknamesAreCheckedByCharacters() {
		assertTrue(ValidateInputUtil.checkPassWord("abc123_X"));
		assertFalse(ValidateInputUtil.checkPassWord("abc 123"));
		assertFalse(ValidateInputUtil.checkPassWord("密码123456"));
		// a new password passes the same check as at login
		assertTrue(ValidateInputUtil.checkInput("abc123_X"));
		assertFalse(ValidateInputUtil.checkInput("abc#123"));
		assertTrue(ValidateInputUtil.checkUserName("读者_01"));
		assertFalse(ValidateInputUtil.checkUserName("bad name!"));
		assertFalse(ValidateInputUtil.checkUserName("123456789012345678901"));
	}

	@Test
	public void cityNamesGivePinyinInitials() {
		assertEquals("BJ", PinYinUnits.stringArrayToString(PinYinUnits.getHeadByString("北京")));
		assertEquals("LD", PinYinUnits.stringArrayToString(PinYinUnits.getHeadByString("伦敦")));
		assertEquals("NY", PinYinUnits.stringArrayToString(PinYinUnits.getHeadByString("ny")));
	}

	@Test
	public void cacheSizeIsMeasuredAndCleared() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "xhgjcache");
		File sub = new File(dir, "JSON");
		sub.mkdirs();
		write(new File(dir, "a.jpg"), 512 * 1024);
		write(new File(sub, "b.json"), 512 * 1024);
		assertEquals(1.0, CacheFileUtils.getDirSize(dir.getPath()), 0.0001);
		CacheFileUtils.ClearCache(dir.getPath());
		assertTrue(dir.exists());
		assertEquals(0, dir.listFiles().length);
		assertEquals(0.0, CacheFileUtils.getDirSize(dir.getPath()), 0.0);
	}

	private static void write(File f, int size) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[size]);
		out.close();
	}
}
