/*
 * Checks the account login screen against the test account server: after registering an account it
 * tries an empty account, an empty password, a wrong password and the right one, each with a
 * different toast, and the last must finish the activity and store the user name and the
 * LOGIN_LETV mode.
 */
package com.letv.component.userlogin.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.letv.component.ServerTestBase;
import com.letv.component.http.requeset.HttpRegisterRequest;
import com.letv.component.sharedpreference.SettingManager;
import com.letv.component.userlogin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends ServerTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	private LetvLoginActivity activity;
	private boolean registered;

	@Before
	public void open() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The app's launch intent must resolve to LetvLoginActivity, and the screen is built from
		// that intent.
		assertEquals(LetvLoginActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(LetvLoginActivity.class, launch).setup().get();
	}

	private void login(String account, String password) {
		((EditText) activity.findViewById(R.id.letv_account)).setText(account);
		((EditText) activity.findViewById(R.id.letv_account_password)).setText(password);
		activity.findViewById(R.id.letv_login_btn).performClick();
	}

	private void awaitToast(int id) {
		String text = app.getString(id);
		// Matches the latest toast text, so successive steps need distinct messages.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void accountLogin() {
		new HttpRegisterRequest(app, (code, msg, o) -> registered = true).execute(2, "a@b.com", "secret1");
		await(() -> registered);
		login("", "secret1");
		awaitToast(R.string.name_null);
		login("a@b.com", "");
		awaitToast(R.string.pword_null);
		login("a@b.com", "wrong1");
		awaitToast(R.string.account_pwd_error);
		login("a@b.com", "secret1");
		// Success is seen as the activity finishing rather than as a toast.
		await(activity::isFinishing);
		assertEquals("a@b.com", SettingManager.getLoginUserName(app));
		assertEquals(SettingManager.LOGIN_LETV, SettingManager.getLoginMode(app));
	}
}
