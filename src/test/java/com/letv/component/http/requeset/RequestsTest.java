/*
 * Runs the request classes against the AccountServer from ServerTestBase and checks the (code,
 * msg, object) each passes to its TaskCallBack. As the tests show, code 0 covers both success and
 * a server-side refusal, which arrives as a ServerError object; code 1 is an unreadable answer, 2
 * a refused connection and 3 no active network. Other tests call the parsers directly on literal
 * JSON and inspect the form body built by LetvNewHttpParameter.
 */
package com.letv.component.http.requeset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.letv.component.ServerTestBase;
import com.letv.component.core.async.LetvHttpAsyncRequest;
import com.letv.component.core.async.TaskCallBack;
import com.letv.component.core.http.impl.LetvHttpBaseParameter;
import com.letv.component.core.http.impl.LetvNewHttpParameter;
import com.letv.component.http.bean.LoginUserInfo;
import com.letv.component.http.bean.ServerError;
import com.letv.component.http.bean.ThirdLoginUrlInfo;
import com.letv.component.http.parser.LetvLoginParser;
import com.letv.component.http.parser.QQH5LoginParser;
import com.letv.component.sharedpreference.SettingManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest extends ServerTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Holds the last callback's code, message and object; null means none has arrived yet.
	 */
	private Object[] answer;

	private TaskCallBack record() {
		// Clearing before each request keeps await from seeing the previous request's answer, so
		// every send needs a fresh record() callback.
		answer = null;
		return new TaskCallBack() {
			@Override
			public void callback(int code, String msg, Object object) {
				answer = new Object[] {code, msg, object};
			}
		};
	}

	/** Sends the request and returns what the callback got, asserting its code. */
	private Object send(int code, LetvHttpAsyncRequest request, Object... params) {
		request.execute(params);
		await(() -> answer != null);
		assertEquals(code, answer[0]);
		// Only the object is returned; the message is not checked.
		return answer[2];
	}

	private LoginUserInfo user(LetvHttpAsyncRequest request, Object... params) {
		return (LoginUserInfo) send(0, request, params);
	}

	@Test
	public void emailRegisterThenUserInfo() {
		LoginUserInfo registered = user(new HttpEmailRegisterRequest(app, record()), "a@b.com", "secret1");
		assertEquals("a@b.com", registered.getUsername());
		LoginUserInfo info = user(new HttpUserInfoRequest(app, record()), registered.getUserid(), "1.0");
		assertEquals("a@b.com", info.getUsername());
		ServerError again = (ServerError) send(0, new HttpEmailRegisterRequestBak(app, record()), "a@b.com", "x");
		// Registering an email twice still reports code 0, with the refusal carried as ServerError
		// code 1010.
		assertEquals(1010, again.errorCode);
		assertEquals("c@d.com", user(new HttpEmailRegisterRequestBak(app, record()), "c@d.com", "secret2").getUsername());
	}

	@Test
	public void signupFindsTheSameThirdPartyUser() {
		LoginUserInfo first = user(new HttpUserSignupRequest(app, record()), "tk", "42", "appqq");
		LoginUserInfo second = user(new HttpUserSignupRequest(app, record()), "tk2", "42", "appqq");
		// The same third-party id and app give one account, while each signup issues a new sso
		// token.
		assertEquals(first.getUserid(), second.getUserid());
		assertNotEquals(first.getSso_tk(), second.getSso_tk());
	}

	@Test
	public void syncAndUploadStoreTheUser() throws Exception {
		String uid = user(new HttpUserSignupRequest(app, record()), "tk", "7", "appweixin").getUserid();
		JSONObject json = new JSONObject().put("uid", uid).put("nickname", "新名字");
		assertEquals("新名字", user(new HttpSyncUserInfoRequest(app, record()), json).getNickName());
		// JSONObject.put returns the same object, so this sends the changed nickname; the upload
		// answers with no object, and the following user-info read confirms the server stored it.
		assertNull(send(0, new HttpH5InfoUploadRequest(app, record()), json.put("nickname", "又一个")));
		assertEquals("又一个", user(new HttpUserInfoRequest(app, record()), uid, "1.0").getNickName());
	}

	@Test
	public void thirdLoginUrlForAct() {
		ThirdLoginUrlInfo info = (ThirdLoginUrlInfo) send(0, new HttpThirdLoginUrlRequest(app, record()), "appqq");
		assertEquals(1, info.status);
		// The expected URL is built on the base URL the test server reports.
		assertEquals(server.baseUrl() + "user/thirdlogin&act=appqq", info.url);
	}

	@Test
	public void thirdLoginUploadForQqAndWeixin() {
		LoginUserInfo qq = user(new HttpThirdLoginUploadRequest(app, record()), "appqq", "openid1", "token1");
		// The username is the app name and open id joined by an underscore, and the open id is
		// saved as the third-party uid; the second call overwrites it.
		assertEquals("appqq_openid1", qq.getUsername());
		assertEquals("openid1", SettingManager.getLoginThirdUid(app));
		LoginUserInfo wx = user(new HttpThirdLoginUploadRequest(app, record()), "appweixin", "openid2", "token2");
		assertEquals("appweixin_openid2", wx.getUsername());
		assertEquals("openid2", SettingManager.getLoginThirdUid(app));
		// a wired box: no mobile network, Wi-Fi off
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// Removing the mobile entry and marking Wi-Fi unavailable checks that the upload still
		// succeeds when neither network type is present.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setAvailableStatus(false);
		assertEquals("appqq_openid3", user(new HttpThirdLoginUploadRequest(app, record()), "appqq", "openid3", "t").getUsername());
	}

	@Test
	public void qqH5LoginParserReadsUserData() throws Exception {
		// Fields come from two levels: sso_tk beside bean, avatar inside bean.user_connect.
		LoginUserInfo user = (LoginUserInfo) new QQH5LoginParser().initialParse("{\"message\":\"ok\",\"sso_tk\":\"t\","
				+ "\"bean\":{\"uid\":\"9\",\"username\":\"u\",\"nickname\":\"n\",\"status\":1,\"user_connect\":{\"avatar\":\"a.png\"}}}");
		assertEquals("9", user.getUserid());
		assertEquals("n", user.getNickName());
		assertEquals("t", user.getSso_tk());
		assertEquals("a.png", user.getAvatar());
		assertEquals(1, user.getStatus());
	}

	@Test
	public void newParameterSendsTheRequestHeader() throws Exception {
		// The permission and device id let the header include imei.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		Bundle bundle = new Bundle();
		bundle.putLong("timeCost", 42);
		String body = new LetvNewHttpParameter(app, "http://localhost/", "", bundle, LetvHttpBaseParameter.TYPE_POST).getBody();
		String header = null;
		for (String pair : body.split("&")) {
			if (pair.startsWith("header=")) {
				// "header=" is 7 characters, so substring(7) leaves the URL-encoded JSON value.
				header = URLDecoder.decode(pair.substring(7), "UTF-8");
			}
		}
		JSONObject json = new JSONObject(header);
		// The long timeCost from the bundle comes back as the string "42".
		assertEquals("42", json.getString("timeCost"));
		assertEquals("1.0", json.getString("editionId"));
		assertEquals("860000000000001", json.getString("imei"));
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RequestHeader")) {
			// The device id must not appear in any message logged under the RequestHeader tag.
			assertFalse(item.msg, item.msg.contains("860000000000001"));
		}
	}

	@Test
	public void refusalIsServerErrorAndAnswerIsTakenBySid() throws Exception {
		assertEquals(1002, ((ServerError) send(0, new HttpLetvLoginRequest(app, record()), "nobody", "x")).errorCode);
		String answer = "{\"results\":[{\"sid\":\"1\",\"data\":{\"bean\":{\"uid\":\"one\"}}},"
				+ "{\"sid\":\"2\",\"data\":{\"bean\":{\"uid\":\"two\"}}}]}";
		// LetvLoginParser picks the results entry whose sid matches and reads its data.bean; an
		// unknown sid gives null.
		assertEquals("two", ((LoginUserInfo) new LetvLoginParser("2").initialParse(answer)).getUserid());
		assertNull(new LetvLoginParser("3").initialParse(answer));
	}

	@Test
	public void unreadableAnswerIsCode1() throws Exception {
		// answering points the base URL at a server replying with non-JSON, which yields code 1
		// and no object.
		HttpServer html = answering("<html>");
		try {
			assertNull(send(1, new HttpThirdLoginUrlRequest(app, record()), "appqq"));
		} finally {
			html.stop(0);
		}
	}

	@Test
	public void refusedConnectionIsCode2() {
		// Stopping the server started before the test leaves nothing listening at the base URL.
		server.stop();
		assertNull(send(2, new HttpThirdLoginUrlRequest(app, record()), "appqq"));
	}

	@Test
	public void noNetworkIsCode3() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network alone is enough to get code 3.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(send(3, new HttpThirdLoginUrlRequest(app, record()), "appqq"));
	}
}
