package com.pelvevo.sdk.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Strips what the pattern matches from the input: by default everything but Chinese characters.
 */
public class LimitInputTextWatcher implements TextWatcher {
	private static final String DEFAULT_REGEX = "[^\\u4E00-\\u9FA5]";
	private final EditText et;
	private final String regex;
	private TextChange change;

	public interface TextChange {
		void afterTextChanged(Editable editable);
	}

	public LimitInputTextWatcher(EditText et) {
		this(et, DEFAULT_REGEX);
	}

	public LimitInputTextWatcher(EditText et, String regex) {
		this.et = et;
		this.regex = regex;
	}

	public LimitInputTextWatcher setChange(TextChange change) {
		this.change = change;
		return this;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String str = editable.toString();
		String clean = str.replaceAll(regex, "");
		if (!str.equals(clean)) {
			// setText comes back here with the clean text, which then reaches change
			et.setText(clean);
			et.setSelection(clean.length());
		} else if (change != null) {
			change.afterTextChanged(editable);
		}
	}
}
