package com.letv.component.userlogin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.component.ServerTestBase;
import com.letv.component.userlogin.R;
import com.letv.component.userlogin.view.SettingViewPager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterScreenTest extends ServerTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<RegisterActivity> controller;
	private RegisterActivity activity;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(RegisterActivity.class).setup().visible();
		activity = controller.get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private ViewGroup tabs() {
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.register_indicator)).getChildAt(0);
	}

	private AlertDialog awaitDialog() {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void registerByMobile() {
		// the countdown sleeps 15 s: run it on its own thread, not on AsyncTask's shared serial executor
		ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(r).start());
		String mobile = "13800000000";
		click(R.id.regist_getAuthCode);
		assertEquals(app.getString(R.string.phone_number_is_not_null), ShadowToast.getTextOfLatestToast());
		type(R.id.regist_phone_edit, mobile);
		Button getCode = activity.findViewById(R.id.regist_getAuthCode);
		getCode.performClick();
		assertFalse(getCode.isEnabled());
		await(() -> getCode.getText().toString().endsWith(app.getString(R.string.registeractivity_second)));
		await(() -> server.code(mobile) != null);
		type(R.id.regist_password_edit, "secret1");
		type(R.id.regist_phoneCheckNum_edit, "x");
		click(R.id.regist_btnLogin_phone);
		awaitToast("验证码错误");
		type(R.id.regist_phoneCheckNum_edit, server.code(mobile));
		click(R.id.regist_btnLogin_phone);
		AlertDialog dialog = awaitDialog();
		assertEquals(app.getString(R.string.regist_success), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		controller.destroy();
	}

	@Test
	public void invalidMobileRequestsNoCode() {
		type(R.id.regist_phone_edit, "23800000000");
		click(R.id.regist_getAuthCode);
		assertEquals(app.getString(R.string.input_right_phone_num), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.findViewById(R.id.regist_getAuthCode).isEnabled());
	}

	@Test
	public void refusedCodeRequestToasts() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(r).start());
		HttpServer refusing = answering("{\"errorCode\":1001,\"message\":\"x\"}");
		try {
			type(R.id.regist_phone_edit, "13800000000");
			click(R.id.regist_getAuthCode);
			awaitToast(app.getString(R.string.get_mobile_code_fail));
		} finally {
			refusing.stop(0);
			controller.destroy();
		}
	}

	@Test
	public void registerByEmail() {
		type(R.id.regist_mail_edit, "e@b.com");
		type(R.id.regist_mail_password_edit, "secret1");
		ShadowNetworkInfo net = shadowOf(app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo());
		net.setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		click(R.id.regist_agreeCheckBtn2);
		click(R.id.regist_btnLogin_email);
		assertEquals(app.getString(R.string.agree_letv_protol), ShadowToast.getTextOfLatestToast());
		net.setConnectionStatus(NetworkInfo.State.CONNECTED);
		click(R.id.regist_agreeCheckBtn2);
		click(R.id.regist_btnLogin_email);
		assertEquals(app.getString(R.string.register_success), shadowOf(awaitDialog()).getMessage().toString());
		click(R.id.regist_btnLogin_email);
		awaitToast(app.getString(R.string.email_already_register));
	}

	@Test
	public void registerBySms() {
		tabs().getChildAt(2).performClick();
		idle();
		click(R.id.register_send_msg_now);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:" + app.getString(R.string.register_phonenum), sms.getDataString());
	}

	@Test
	public void agreementLinksOpenThePage() {
		click(R.id.regist_protocol_txt_email);
		Intent email = shadowOf(activity).getNextStartedActivity();
		click(R.id.regist_protocol_txt_phone);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(LetvWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.filterEquals(email));
		LetvWebViewActivity web = Robolectric.buildActivity(LetvWebViewActivity.class, page).setup().get();
		assertEquals(app.getString(R.string.letv_protol_name),
				((TextView) web.findViewById(R.id.letv_webview_title)).getText().toString());
		assertEquals("http://sso.vendor.example/user/protocol",
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void tabsSwitchPages() {
		SettingViewPager pager = activity.findViewById(R.id.register_viewpager);
		assertTrue(tabs().getChildAt(0).isSelected());
		tabs().getChildAt(1).performClick();
		idle();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs().getChildAt(1).isSelected());
		assertFalse(tabs().getChildAt(0).isSelected());
	}
}
