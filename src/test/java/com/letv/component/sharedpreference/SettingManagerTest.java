/*
 * Checks SettingManager's stored values, LoginUtil saving a login and SettingManager.logout
 * clearing it, the static nickname observer, time-cost recording and DateUtils formatting. Each
 * test runs on a fresh Robolectric application, so stored values start empty and the first reads
 * show defaults.
 */
package com.letv.component.sharedpreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.letv.component.http.bean.LoginUserInfo;
import com.letv.component.userlogin.utils.AccessTokenKeeper;
import com.letv.component.userlogin.utils.LoginUtil;
import com.letv.ugc.common.utils.DateUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void keepsValuesOfEachType() {
		// An unset save-video value reads as the string "true".
		assertEquals("true", SettingManager.getSaveVideo(app));
		SettingManager.setSaveVideo(app, "false");
		SettingManager.setWifiUpload(app, true);
		SettingManager.setLoginGender(app, 2);
		SettingManager.setSinaExpireTime(app, 1234567890123L);
		assertEquals("false", SettingManager.getSaveVideo(app));
		assertTrue(SettingManager.getWifiUpload(app));
		assertEquals(2, SettingManager.getLoginGender(app));
		assertEquals(1234567890123L, SettingManager.getSinaExpireTime(app));
	}

	@Test
	public void loginIsSavedThenLogoutClearsIt() {
		assertNull(LoginUtil.getLoginUserInfo(app));
		LoginUserInfo user = new LoginUserInfo();
		user.setUserid("7");
		user.setUsername("bob");
		user.setNickName("Bob");
		user.setSso_tk("tk");
		user.setSinaToken("wb");
		user.setSinaUid("99");
		List<Integer> heard = new ArrayList<Integer>();
		// With the sina mode, operLoginResponse saves the user along with its sina token and uid
		// and reports 1 to the listener once.
		LoginUtil.operLoginResponse(app, user, SettingManager.LOGIN_SIAN, heard::add);
		assertEquals("[1]", heard.toString());
		LoginUserInfo saved = LoginUtil.getLoginUserInfo(app);
		assertEquals("7", saved.getUserid());
		assertEquals("tk", saved.getSso_tk());
		assertEquals("wb", SettingManager.getSinaToken(app));
		assertEquals("99", SettingManager.getSinaUid(app));
		// Password, twitter secret and weibo token are set after login so logout is seen clearing
		// each store, including AccessTokenKeeper's.
		SettingManager.setLoginPassword(app, "secret1");
		SettingManager.setLoginTwitterSecret(app, "ts");
		Oauth2AccessToken weibo = new Oauth2AccessToken();
		weibo.setToken("wb");
		AccessTokenKeeper.writeAccessToken(app, weibo);
		SettingManager.logout(app);
		assertNull(LoginUtil.getLoginUserInfo(app));
		// Cleared string values read back as empty strings, while the saved user reads as null.
		assertEquals("", SettingManager.getLoginUserID(app));
		assertEquals("", SettingManager.getSinaToken(app));
		assertEquals("", SettingManager.getLoginPassword(app));
		assertEquals("", SettingManager.getLoginTwitterSecret(app));
		assertEquals("", AccessTokenKeeper.readAccessToken(app).getToken());
	}

	@Test
	public void nameObserverHearsTheNewNickname() {
		List<String> names = new ArrayList<String>();
		SettingManager.setNameChangeObserver(names::add);
		try {
			SettingManager.setLoginNickName(app, "新昵称");
		} finally {
			// The observer is static; resetting it in finally keeps this list from receiving later
			// tests' changes.
			SettingManager.setNameChangeObserver(null);
		}
		assertEquals("[新昵称]", names.toString());
	}

	@Test
	public void timeCostIsKeptOnlyWhenPositive() {
		assertEquals(-1L, SettingManager.getTimeCost(app, "login"));
		SettingManager.setTimeCost(app, "login", 100L, 350L);
		// Cost is end minus start: 350 - 100 = 250.
		assertEquals(250L, SettingManager.getTimeCost(app, "login"));
		SettingManager.setTimeCost(app, "login", 350L, 350L);
		// A zero difference is not stored, so the earlier 250 remains.
		assertEquals(250L, SettingManager.getTimeCost(app, "login"));
	}

	@Test
	public void dateUtilsFormatsAndRefusesBlankPatterns() {
		// Month index 11 is the twelfth month, shown as 12 in the output.
		Date date = new GregorianCalendar(2026, 11, 16, 8, 5, 9).getTime();
		assertEquals("2026-12-16", DateUtils.formatDate(date));
		// The pattern is trimmed before use, so surrounding spaces do not reach the output.
		assertEquals("2026-12-16 08:05:09", DateUtils.formatDate(date, " " + DateUtils.DATETIME_FORMAT + " "));
		// A blank pattern or a null date gives null instead of a string.
		assertNull(DateUtils.formatDate(date, " "));
		assertNull(DateUtils.formatDate(null));
		assertFalse(DateUtils.getTodayDate().isEmpty());
	}
}
