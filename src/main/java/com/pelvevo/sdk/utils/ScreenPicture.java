/*
 * Takes one screenshot from a MediaProjection. Init makes an RGBA ImageReader of the given size
 * and a virtual display that mirrors the screen into the reader's surface. run then polls the
 * reader for a frame, copies it into a bitmap, crops it and writes it as a PNG. clear releases the
 * display and the reader, so it comes after the last run.
 */
package com.pelvevo.sdk.utils;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.pelvevo.sdk.Sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * One screenshot: the projection mirrored into an image reader, saved as a PNG under
 * Sdk.sdk_root_path.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenPicture {
	private final ImageReader reader;
	private final VirtualDisplay display;
	private final int width;
	private final int height;

	private ScreenPicture(MediaProjection projection, Handler handler, int width, int height) {
		this.width = width;
		this.height = height;
		// A maxImages of 2 gives acquireLatestImage room to drop an older frame while it holds the
		// newest.
		reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
		display = projection.createVirtualDisplay("screen_picture", width, height,
				Resources.getSystem().getDisplayMetrics().densityDpi,
				DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, handler);
	}

	public static ScreenPicture Init(MediaProjection projection, Handler handler, int width, int height) {
		return new ScreenPicture(projection, handler, width, height);
	}

	/** Waits up to 2 s for a frame; the PNG's path, where no file is written when none came. */
	public String run() {
		// The name is fixed before the wait, and this path is returned even when encoding or
		// writing fails.
		File file = new File(Sdk.sdk_root_path, "screen_" + System.currentTimeMillis() + ".png");
		Image image = reader.acquireLatestImage();
		for (int i = 0; i < 20 && image == null; i++) {
			SystemClock.sleep(100);
			image = reader.acquireLatestImage();
		}
		if (image != null) {
			try {
				Image.Plane plane = image.getPlanes()[0];
				ByteBuffer buffer = plane.getBuffer();
				// Rows can be padded. With a width of 1080, a pixel stride of 4 and a row stride
				// of 4352, rowPixels is 1088, so the bitmap is 8 columns wider and matches the
				// buffer's layout.
				int rowPixels = plane.getRowStride() / plane.getPixelStride();
				Bitmap bitmap = Bitmap.createBitmap(rowPixels, height, Bitmap.Config.ARGB_8888);
				bitmap.copyPixelsFromBuffer(buffer);
				FileOutputStream out = new FileOutputStream(file);
				// Cropping to width × height from the top-left drops the padded columns before
				// encoding.
				Bitmap.createBitmap(bitmap, 0, 0, width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (Exception e) {
				Log.p("screen picture " + e);
			} finally {
				// Closing the image even after a failure frees its slot in the reader for a later
				// run.
				image.close();
			}
		}
		return file.getAbsolutePath();
	}

	public void clear() {
		display.release();
		reader.close();
	}
}
