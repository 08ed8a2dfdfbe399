package com.letv.component.userlogin.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.letv.component.ServerTestBase;
import com.letv.component.sharedpreference.SettingManager;
import com.letv.component.userlogin.R;
import com.letv.component.userlogin.activity.LetvLoginActivity;
import com.letv.component.userlogin.activity.SinaBindActivity;
import com.letv.component.userlogin.utils.AccessTokenKeeper;
import com.letv.component.userlogin.view.LoginCustomAlertDialog;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Weibo sign-in: login screen, share authorisation, binding and the chooser dialog, with the
 * Weibo SDK and account server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboFlowsTest extends ServerTestBase {

	private static final String TOKEN = "wb-token";
	private static final String UID = "12345";

	private final Application app = RuntimeEnvironment.getApplication();
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
	/** AsyncTasks the listeners start, held back, where a test watches for them. */
	private final List<Runnable> background = new ArrayList<>();

	/** The extras the Weibo client answers with; the token lasts expiresIn seconds. */
	private static Bundle token(String expiresIn) {
		Bundle b = new Bundle();
		b.putString("access_token", TOKEN);
		b.putString("uid", UID);
		b.putString("expires_in", expiresIn);
		return b;
	}

	/** Takes the authorisation activity started for result and answers it. */
	private static IntentForResult authorisation(Activity activity) {
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SsoHandler.ACTION_AUTHORIZE, started.intent.getAction());
		assertEquals(SsoHandler.REQUEST_CODE, started.requestCode);
		return started;
	}

	private static void answer(Activity activity, int resultCode, Intent data) {
		shadowOf(activity).receiveResult(authorisation(activity).intent, resultCode, data);
	}

	private static LetvLoginActivity weiboFromLoginScreen() {
		LetvLoginActivity login = Robolectric.buildActivity(LetvLoginActivity.class).setup().get();
		login.findViewById(R.id.sina_login).performClick();
		return login;
	}

	@Test
	public void loginScreenSignsInWithWeiboAndClosesWithResult1() {
		LetvLoginActivity login = weiboFromLoginScreen();
		answer(login, Activity.RESULT_OK, new Intent().putExtras(token("3600")));
		await(() -> "sina".equals(SettingManager.getLoginMode(app)) && login.isFinishing());
		assertEquals(TOKEN, SettingManager.getSinaToken(app));
		assertEquals(UID, SettingManager.getLoginThirdUid(app));
		assertEquals(1, shadowOf(login).getResultCode());
	}

	@Test
	public void cancelOrErrorClosesTheLoginScreen() {
		LetvLoginActivity cancelled = weiboFromLoginScreen();
		answer(cancelled, Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());
		LetvLoginActivity failed = weiboFromLoginScreen();
		answer(failed, Activity.RESULT_OK, new Intent().putExtra(SsoHandler.EXTRA_ERROR, "access_denied"));
		assertTrue(failed.isFinishing());
		assertEquals("", SettingManager.getLoginState(app));
	}

	@Test
	public void shareAuthorisationStoresOnlyTheToken() {
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		new SinaWbAuthListener(app, true).onComplete(token("3600"));
		assertEquals(TOKEN, SettingManager.getSinaToken(app));
		assertTrue(background.isEmpty());
		assertEquals("", SettingManager.getLoginState(app));
	}

	@Test
	public void bindingSavesTokenAndUidThenTellsTheListener() {
		List<Integer> heard = new ArrayList<>();
		SinaBindActivity.launchActivity(host, heard::add);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(SinaBindActivity.class.getName(), started.getComponent().getClassName());
		SinaBindActivity bind = Robolectric.buildActivity(SinaBindActivity.class, started).setup().get();
		answer(bind, Activity.RESULT_OK, new Intent().putExtras(token("3600")));
		assertEquals(TOKEN, SettingManager.getSinaToken(app));
		assertEquals(UID, SettingManager.getSinaUid(app));
		assertTrue(bind.isFinishing());
		assertEquals(Arrays.asList(1), heard);
	}

	@Test
	public void expiredOrMissingTokenStoresNothing() {
		Bundle missing = token("3600");
		missing.remove("access_token");
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		for (Bundle values : new Bundle[] {token("0"), missing}) {
			new SinaWbAuthListener(app, null).onComplete(values);
			new BindSinaWbAuthListener(app, null).onComplete(values);
		}
		assertEquals("", AccessTokenKeeper.readAccessToken(app).getToken());
		assertEquals("", SettingManager.getSinaToken(app));
		assertEquals("", SettingManager.getSinaUid(app));
		assertTrue(background.isEmpty());
	}

	/** Shows a new chooser over the host and taps one of its entries, which dismisses it. */
	private void tap(int id) {
		LoginCustomAlertDialog dialog = new LoginCustomAlertDialog(host, null);
		dialog.show();
		dialog.findViewById(id).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void chooserStartsWeiboOrTheAccountScreenOrCloses() {
		tap(R.id.button_panel);
		assertNull(shadowOf(host).getNextStartedActivity());
		tap(R.id.login_letv_txt);
		assertEquals(LetvLoginActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		tap(R.id.login_wb);
		authorisation(host);
	}

	@Test
	public void chooserSignsInWithQqAndWeChat() {
		tap(R.id.login_qq);
		await(() -> "qq".equals(SettingManager.getLoginMode(app)));
		tap(R.id.login_wx);
		await(() -> "wx".equals(SettingManager.getLoginMode(app)));
	}
}
