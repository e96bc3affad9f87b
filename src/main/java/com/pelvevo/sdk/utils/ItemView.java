/*
 * Dresses up the float screens' views, found by resource name. SetInputItemTitle sets an input
 * row's title, hint, input type and send-code button. draw turns each "[*]" into a bullet image at
 * half the text size; TextViewDraw shows that result. SetTextClickTextViewDraw also turns every
 * occurrence of each given text into a link to the listener at the same index, so clicks must be
 * at least as long as texts.
 */
package com.pelvevo.sdk.utils;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class ItemView {
	/**
	 * Fills an input item (layout net1798_float_input_item): its title, the input type of its
	 * field (a password when isPassword), and whether its send-code button shows.
	 */
	public static void SetInputItemTitle(View item, String title, int inputType, boolean isPassword, boolean sendCode, String packageName) {
		TextView titleTV = (TextView) item.findViewById(item.getResources().getIdentifier("net1798_input_item_title", "id", packageName));
		EditText cont = (EditText) item.findViewById(item.getResources().getIdentifier("net1798_input_item_cont", "id", packageName));
		View send = item.findViewById(item.getResources().getIdentifier("net1798_input_item_send_code", "id", packageName));
		titleTV.setText(title);
		cont.setHint("请输入" + title);
		// isPassword overrides inputType with a hidden text type, e.g. a number type with
		// isPassword true becomes masked text.
		cont.setInputType(isPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : inputType);
		send.setVisibility(sendCode ? View.VISIBLE : View.GONE);
	}

	/** Draws each "[*]" in the text as a bullet image. */
	public static void TextViewDraw(TextView textView, String packageName) {
		textView.setText(draw(textView, packageName));
	}

	/** As TextViewDraw, and makes each of the texts call its listener when tapped. */
	public static void SetTextClickTextViewDraw(TextView textView, String packageName, String[] texts, View.OnClickListener[] clicks) {
		SpannableString span = draw(textView, packageName);
		String str = span.toString();
		for (int k = 0; k < texts.length; k++) {
			final View.OnClickListener click = clicks[k];
			// Each search resumes after the previous match's end, so overlapping matches are
			// skipped: "aa" in "aaa" matches once, at 0. ImageSpans leave the text unchanged, so
			// these indices fit the span.
			for (int i = str.indexOf(texts[k]); i >= 0; i = str.indexOf(texts[k], i + texts[k].length())) {
				span.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						click.onClick(widget);
					}
				}, i, i + texts[k].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		textView.setText(span);
		// LinkMovementMethod is what delivers taps to the ClickableSpans.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private static SpannableString draw(TextView textView, String packageName) {
		String str = textView.getText().toString();
		SpannableString span = new SpannableString(str);
		int bullet = textView.getResources().getIdentifier("net1798_green_1234_5", "drawable", packageName);
		// The bullet is a square of half the text size, e.g. a 40 px text gives 20 px.
		int size = (int) (textView.getTextSize() / 2);
		// Steps three characters past each "[*]", e.g. "[*]a[*]b" gets spans 0–3 and 4–7.
		for (int i = str.indexOf("[*]"); i >= 0; i = str.indexOf("[*]", i + 3)) {
			Drawable drawable = textView.getResources().getDrawable(bullet);
			drawable.setBounds(0, 0, size, size);
			span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), i, i + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
