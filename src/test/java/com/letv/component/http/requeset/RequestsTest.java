package com.letv.component.http.requeset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.letv.component.ServerTestBase;
import com.letv.component.core.async.TaskCallBack;
import com.letv.component.http.bean.LoginUserInfo;
import com.letv.component.http.bean.ServerError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest extends ServerTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	private Object[] answer;

	private TaskCallBack record() {
		answer = null;
		return new TaskCallBack() {
			@Override
			public void callback(int code, String msg, Object object) {
				answer = new Object[] {code, msg, object};
			}
		};
	}

	private Object send(com.letv.component.core.async.LetvHttpAsyncRequest request, Object... params) {
		request.execute(params);
		await(() -> answer != null);
		return answer[2];
	}

	@Test
	public void loginAfterEmailRegister() {
		Object reg = send(new HttpRegisterRequest(app, record()), 2, "a@b.com", "secret1");
		Object user = send(new HttpLetvLoginRequest(app, record()), "a@b.com", "secret1");
		assertEquals("a@b.com", ((LoginUserInfo) user).getUsername());
		Object refused = send(new HttpLetvLoginRequest(app, record()), "a@b.com", "wrong");
		assertEquals(1002, ((ServerError) refused).errorCode);
	}
}
