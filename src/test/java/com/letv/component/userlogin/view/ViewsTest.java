package com.letv.component.userlogin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.letv.component.userlogin.R;
import com.letv.component.userlogin.activity.LetvLoginActivity;
import com.letv.component.userlogin.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	private static <T extends Activity> T open(Class<T> type) {
		T activity = Robolectric.buildActivity(type).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void emailSuggestions() {
		LetvLoginActivity activity = open(LetvLoginActivity.class);
		EmailAutoCompleteTextView account = activity.findViewById(R.id.letv_account);
		account.setText("bob");
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter adapter = account.getAdapter();
		assertNotNull("no suggestions offered", adapter);
		String[] suffixes = activity.getResources().getStringArray(R.array.email_suffix);
		assertEquals(suffixes.length, adapter.getCount());
		for (int i = 0; i < suffixes.length; i++) {
			assertEquals("bob" + suffixes[i], adapter.getItem(i));
		}
	}

	@Test
	public void deleteButtonClears() {
		DeleteButtonEditText edit = open(RegisterActivity.class).findViewById(R.id.regist_phone_edit);
		assertFalse(edit.isDeleteButtonShown());
		edit.setText("138");
		assertTrue(edit.isDeleteButtonShown());
		assertTrue(edit.getWidth() > 0);
		long now = SystemClock.uptimeMillis();
		edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals("138", edit.getText().toString());
		edit.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, edit.getWidth() - 1, 1, 0));
		assertEquals("", edit.getText().toString());
		assertFalse(edit.isDeleteButtonShown());
	}
}
