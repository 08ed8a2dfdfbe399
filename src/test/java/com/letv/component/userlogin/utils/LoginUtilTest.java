package com.letv.component.userlogin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.letv.component.ServerTestBase;
import com.letv.component.http.HttpContants;
import com.letv.component.sharedpreference.SettingManager;
import com.letv.component.userlogin.R;
import com.letv.component.userlogin.activity.FindLetvAccountPasswordActivity;
import com.letv.component.userlogin.activity.LetvLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilTest extends ServerTestBase {

	@Test
	public void loginBroadcastClosesTheLoginScreenWithResult1() {
		LetvLoginActivity login = Robolectric.buildActivity(LetvLoginActivity.class).setup().get();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LetvLoginActivity.ACTION));
		await(login::isFinishing);
		assertEquals(1, shadowOf(login).getResultCode());
	}

	@Test
	public void passwordBySmsOpensTheComposerAndFinishes() {
		FindLetvAccountPasswordActivity find = Robolectric.buildActivity(FindLetvAccountPasswordActivity.class).setup().get();
		find.findViewById(R.id.msgFindPassButton).performClick();
		Intent sms = shadowOf(find).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:95100000000", sms.getDataString());
		assertTrue(find.isFinishing());
	}

	@Test
	public void qqLoginFromTheLoginScreenSavesTheUserAndCloses() {
		LetvLoginActivity login = Robolectric.buildActivity(LetvLoginActivity.class).setup().get();
		login.findViewById(R.id.tencent_login).performClick();
		await(login::isFinishing);
		assertEquals(SettingManager.LOGIN_QQ, SettingManager.getLoginMode(login));
		assertEquals("qq_" + SettingManager.getLoginUserID(login), SettingManager.getLoginUserName(login));
		assertEquals(1, shadowOf(login).getResultCode());
	}

	@Test
	public void failedActLoginToastsAndSavesNothing() {
		LetvLoginActivity login = Robolectric.buildActivity(LetvLoginActivity.class).setup().get();
		server.stop();
		login.findViewById(R.id.wx_login).performClick();
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(login.getString(R.string.letv_auth_fail), ShadowToast.getTextOfLatestToast());
		assertNull(LoginUtil.getLoginUserInfo(login));
		assertFalse(login.isFinishing());
	}

	@Test
	public void formatsAtTheirEdges() {
		assertTrue(LoginUtil.emailFormats("a.b@c.com"));
		assertFalse(LoginUtil.emailFormats("a@b"));
		assertFalse(LoginUtil.emailFormats("ab.com"));
		assertTrue(LoginUtil.isMobileNO("13800138000"));
		assertFalse(LoginUtil.isMobileNO("1380013800"));
		assertFalse(LoginUtil.isMobileNO("138001380001"));
		assertFalse(LoginUtil.isMobileNO("23800138000"));
		assertTrue(LoginUtil.passwordFormat("123456"));
		assertTrue(LoginUtil.passwordFormat("1234567890123456"));
		assertFalse(LoginUtil.passwordFormat("12345"));
		assertFalse(LoginUtil.passwordFormat("12345678901234567"));
	}

	@Test
	public void sinaAndQqLoginUrlsCarryTheVersion() {
		HttpContants.KAKA_BASE_URL = "http://localhost/";
		assertEquals("http://localhost/user/thirdlogin&act=appsina&version=1.0",
				HttpContants.getSinaLoginUrl(RuntimeEnvironment.getApplication()));
		assertEquals("http://localhost/user/thirdlogin&act=appqq&version=1.0",
				HttpContants.getQQLoginUrl(RuntimeEnvironment.getApplication()));
	}
}
