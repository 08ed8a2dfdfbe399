/*
 * Drives the find-password screen against the test account server: an account is registered first,
 * then each lookup fills the email field, clicks the button and waits for the expected toast.
 */
package com.letv.component.userlogin.activity;

import android.app.Application;
import android.widget.EditText;

import com.letv.component.ServerTestBase;
import com.letv.component.http.requeset.HttpRegisterRequest;
import com.letv.component.userlogin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordScreenTest extends ServerTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	private FindLetvAccountPasswordActivity activity;
	private boolean registered;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(FindLetvAccountPasswordActivity.class).setup().get();
	}

	private void ask(String email, String toast) {
		((EditText) activity.findViewById(R.id.emailAdd)).setText(email);
		activity.findViewById(R.id.emailFindPassButton).performClick();
		// Each step expects a different text, so a toast left by the previous step cannot satisfy
		// the wait.
		await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void passwordByEmail() {
		new HttpRegisterRequest(app, (code, msg, o) -> registered = true).execute(2, "a@b.com", "secret1");
		// The flag is set on any callback, so this waits for the request to finish, not for
		// success.
		await(() -> registered);
		ask("", app.getString(R.string.input_email));
		ask("a@b", app.getString(R.string.input_right_email));
		ask("x@b.com", "该邮箱未注册");
		ask("a@b.com", app.getString(R.string.findPassSuccess));
	}
}
