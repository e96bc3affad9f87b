/*
 * Records the screen and the microphone to an mp4 through a MediaProjection. Init sets up a
 * MediaRecorder in the order it needs: sources, output format, encoders, size and rate, then the
 * file. It prepares the recorder, points a mirroring virtual display at the recorder's input
 * surface and starts. Recording runs until clear. Recorder errors are passed to onError on the
 * given handler's thread.
 */
package com.pelvevo.sdk.utils;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;

import com.pelvevo.sdk.Sdk;

import java.io.File;
import java.io.IOException;

/**
 * A screen recording with the microphone: the projection mirrored into a media recorder, an mp4
 * under Sdk.sdk_root_path.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenVideo {
	public interface onError {
		void error();
	}

	private final MediaRecorder recorder = new MediaRecorder();
	private final String path;
	private VirtualDisplay display;

	private ScreenVideo(String path) {
		this.path = path;
	}

	public static ScreenVideo Init(MediaProjection projection, final Handler handler, final onError onError, int dpi, boolean vertical) throws IOException {
		// The size is fixed at 720×1280 when vertical and 1280×720 otherwise, whatever the real
		// screen size.
		int width = vertical ? 720 : 1280;
		int height = vertical ? 1280 : 720;
		ScreenVideo video = new ScreenVideo(new File(Sdk.sdk_root_path, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath());
		MediaRecorder recorder = video.recorder;
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setVideoSize(width, height);
		recorder.setVideoFrameRate(30);
		// This is 4 × 1024 × 1024 = 4,194,304 bits per second.
		recorder.setVideoEncodingBitRate(4 * 1024 * 1024);
		recorder.setOutputFile(video.path);
		recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						onError.error();
					}
				});
			}
		});
		recorder.prepare();
		// The display is built only after prepare, because the recorder's input surface exists
		// only from then on.
		video.display = projection.createVirtualDisplay("screen_video", width, height, dpi,
				DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, handler);
		recorder.start();
		return video;
	}

	/** Stops the recording; the file at getPath() is then complete. */
	public void clear() {
		try {
			// stop throws when no valid data was recorded, for example when it is called right
			// after start. The throw is only logged so that both releases still run.
			recorder.stop();
		} catch (RuntimeException e) {
			Log.p("screen video stop " + e);
		}
		recorder.release();
		display.release();
	}

	public String getPath() {
		return path;
	}
}
