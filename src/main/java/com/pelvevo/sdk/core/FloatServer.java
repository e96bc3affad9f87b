/*
 * Puts a draggable 48dp logo into the window of Sdk's top activity and tracks whether it is there.
 * startFloat adds it only once, and only when an Sdk exists, has a top activity and reports a
 * logged-in user; closeFloat removes it. Dragging moves the window by rewriting the shared
 * LayoutParams. A tap opens FloatActivity unless it is already shown.
 */
package com.pelvevo.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelvevo.sdk.Sdk;
import com.pelvevo.sdk.activity.FloatActivity;
import com.pelvevo.sdk.view.MoveView;

/**
 * The floating icon: a draggable MoveView in the top activity's window, shown while a user is
 * logged in; a tap opens the user centre.
 */
public class FloatServer {
	private final Application application;
	private WindowManager manager;
	private MoveView view;
	private WindowManager.LayoutParams params;
	/**
	 * show guards both add and remove. Repeated startFloat calls add no second view, and
	 * closeFloat before any start never touches the unset manager.
	 */
	private boolean show = false;

	private FloatServer(Application application) {
		this.application = application;
	}

	public static FloatServer Init(Application application) {
		return new FloatServer(application);
	}

	public boolean isShow() {
		return show;
	}

	/** Wants the icon (true: shows it now) or not (false: hides it). */
	public void isShow(boolean want) {
		// The wish is stored before acting, even when startFloat then returns without showing
		// anything.
		service.isShowFloat = want;
		if (want) {
			startFloat();
		} else {
			closeFloat();
		}
	}

	public void startFloat() {
		Sdk sdk = Sdk.getSdk();
		// A missing condition is a silent no-op, so isShow(true) before login shows nothing until
		// startFloat runs again.
		if (show || sdk == null || sdk.topActivity == null || !sdk.isLogined()) {
			return;
		}
		final Activity activity = sdk.topActivity;
		manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		params.format = PixelFormat.TRANSLUCENT;
		// Not focusable, so key input keeps going to the game's window.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// A square of 48dp in pixels, e.g. density 3.0 gives 144 px. It starts at the left edge, a
		// third of the way down, e.g. 640 on a 1920 px high screen.
		params.width = (int) (48 * metrics.density);
		params.height = params.width;
		params.y = metrics.heightPixels / 3;

		view = new MoveView(activity);
		ImageView icon = new ImageView(activity);
		icon.setImageResource(application.getResources().getIdentifier("net1798_logo", "drawable", application.getPackageName()));
		view.addView(icon, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setWindowWidth(metrics.widthPixels);
		// MoveView reports the new left and top; these are written into params and pushed with
		// updateViewLayout.
		view.setMove(new MoveView.Move() {
			@Override
			public void lay(float l, float t, float r, float b) {
				params.x = (int) l;
				params.y = (int) t;
				manager.updateViewLayout(view, params);
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// FloatActivity.isShow keeps repeated taps from stacking user-centre screens.
				if (!FloatActivity.isShow) {
					activity.startActivity(new Intent(activity, FloatActivity.class));
				}
			}
		});
		manager.addView(view, params);
		show = true;
	}

	public void closeFloat() {
		if (show) {
			try {
				// A failed removal is ignored and show is still cleared, so a later startFloat can
				// add the icon again.
				manager.removeView(view);
			} catch (Exception e) {
			}
			show = false;
		}
	}
}
