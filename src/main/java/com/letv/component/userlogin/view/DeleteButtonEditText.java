/*
 * Text field that shows a clear icon in its right compound-drawable slot while it holds text; a
 * text watcher toggles the icon after every change, and the touch handler reads that same slot to
 * decide whether a tap clears the text.
 */
package com.letv.component.userlogin.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.letv.component.userlogin.R;

/**
 * 有内容时在右侧显示清除按钮，点击清空输入
 */
public class DeleteButtonEditText extends EditText {

	private final Drawable deleteButton;

	public DeleteButtonEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		deleteButton = context.getResources().getDrawable(R.drawable.search_text_delete);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set once here to
		// its intrinsic size.
		deleteButton.setBounds(0, 0, deleteButton.getIntrinsicWidth(), deleteButton.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showDeleteButton(s.length() > 0);
			}
		});
	}

	private void showDeleteButton(boolean show) {
		Drawable[] drawables = getCompoundDrawables();
		// Only the right slot changes; the left, top and bottom drawables are kept.
		setCompoundDrawables(drawables[0], drawables[1], show ? deleteButton : null, drawables[3]);
	}

	public boolean isDeleteButtonShown() {
		return getCompoundDrawables()[2] != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && isDeleteButtonShown()
				&& event.getX() >= getWidth() - getPaddingRight() - deleteButton.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
