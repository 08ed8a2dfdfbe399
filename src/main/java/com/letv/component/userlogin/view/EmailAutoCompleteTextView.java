/*
 * Email field whose suggestions are rebuilt on each filtering pass: the text before any '@' is
 * joined to every suffix from R.array.email_suffix, and the adapter's filter then narrows that
 * list against the full typed text.
 */
package com.letv.component.userlogin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.letv.component.userlogin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱输入框：把 @ 之前输入的内容与 R.array.email_suffix 中的每个后缀组合成提示
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

	private final String[] suffixes;

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		suffixes = context.getResources().getStringArray(R.array.email_suffix);
		// Suggestions start after the first typed character.
		setThreshold(1);
		// 过滤器来自适配器：先放一个空的，输入时 performFiltering 再换成带后缀的提示
		setAdapter(new ArrayAdapter<String>(context, R.layout.mail_item, R.id.mail_txt, new ArrayList<String>()));
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		String name = text.toString();
		int at = name.indexOf('@');
		if (at >= 0) {
			// E.g. "bob@g" becomes "bob", so each suffix is joined to the name rather than to the
			// partial domain.
			name = name.substring(0, at);
		}
		List<String> emails = new ArrayList<String>();
		for (String suffix : suffixes) {
			emails.add(name + suffix);
		}
		setAdapter(new ArrayAdapter<String>(getContext(), R.layout.mail_item, R.id.mail_txt, emails));
		super.performFiltering(text, keyCode);
	}
}
