/*
 * An ImageView that clips its drawing to the largest centred circle and can overlay a small red
 * dot at the top right. setUrl stores a url and reload fetches its bytes with Http.get_bytes on
 * the ThreadManager pool. The bytes are decoded there and the bitmap is posted back to the UI
 * thread. Any failure is swallowed and leaves the current image.
 */
package com.pelvevo.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvevo.sdk.utils.Http;
import com.pelvevo.sdk.utils.ThreadManager;

/**
 * A round image loaded from a url off the UI thread, with a red point at its top right.
 */
public class RoundImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	/**
	 * Volatile because redPoint can be set from any thread; postInvalidate then redraws on the UI
	 * thread.
	 */
	private volatile boolean redPoint = false;
	private String url;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.RED);
	}

	public void setUrl(String url) {
		this.url = url;
		reload();
	}

	public void reload() {
		// Copied once, so a setUrl during the download doesn't change which url this task loads.
		final String load = url;
		if (load == null) {
			return;
		}
		ThreadManager.init().exe(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] bytes = Http.get_bytes(load);
					final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					post(new Runnable() {
						@Override
						public void run() {
							setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
				}
			}
		});
	}

	public boolean redPoint() {
		return redPoint;
	}

	public void redPoint(boolean redPoint) {
		this.redPoint = redPoint;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth(), getHeight()) / 2f;
		canvas.save();
		path.reset();
		path.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		if (redPoint) {
			// The dot has radius r/4 and sits r/4 in from the top and right edges. For a 200×200
			// view r is 100, so the dot is 25 px, centred at (175, 25).
			canvas.drawCircle(getWidth() - r / 4, r / 4, r / 4, paint);
		}
	}
}
