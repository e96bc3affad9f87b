/*
 * Lets the user add text to a captured image or video and post it to service.URL. onCreate
 * previews the file named by the "path" extra: a frame and the length for a video, otherwise the
 * decoded image. On submit, a worker thread gets the key, uploading a video's bytes first or
 * taking the "key" extra for an image. It then posts publish with type, key and text. Code 0
 * toasts success and closes; anything else toasts failure.
 */
package com.pelvevo.sdk.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvevo.sdk.JavaScript;
import com.pelvevo.sdk.core.service;
import com.pelvevo.sdk.utils.Http;
import com.pelvevo.sdk.utils.ThreadManager;
import com.pelvevo.sdk.utils.Tool;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Publishes a screenshot (type image, its uploaded key) or a recording (type video, uploaded
 * here first) with a text.
 */
public class PublishInfo extends Activity implements View.OnClickListener {
	private String type;
	private String path;
	private EditText cont;
	private View sub;
	private JavaScript javaScript;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("net1798_send_dynamic", "layout", getPackageName()));
		type = getIntent().getStringExtra("type");
		path = getIntent().getStringExtra("path");
		ImageView img = (ImageView) findViewById(getResources().getIdentifier("net1798_dynamic_img", "id", getPackageName()));
		TextView time = (TextView) findViewById(getResources().getIdentifier("net1798_dynamic_video_time", "id", getPackageName()));
		cont = (EditText) findViewById(getResources().getIdentifier("net1798_dynamic_cont", "id", getPackageName()));
		sub = findViewById(getResources().getIdentifier("net1798_dynamic_sub_btn", "id", getPackageName()));
		sub.setOnClickListener(this);
		javaScript = new JavaScript(this);
		if ("video".equals(type)) {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(path);
				// The duration metadata is in milliseconds, e.g. 125000 ms gives 125 s and shows
				// "02:05". Any failure here shows "--:--".
				long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
				time.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
				img.setImageBitmap(retriever.getFrameAtTime());
			} catch (Exception e) {
				time.setText("--:--");
			}
		} else {
			// Non-video types hide the time. decodeFile returns null for an unreadable file, which
			// leaves the image empty.
			time.setVisibility(View.GONE);
			img.setImageBitmap(BitmapFactory.decodeFile(path));
		}
	}

	@Override
	public void onClick(View v) {
		final String text = cont.getText().toString().trim();
		// Text that is empty after trimming stops the submit with a toast, before any request.
		if (text.length() == 0) {
			Toast.makeText(getBaseContext(), "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		final String image = getIntent().getStringExtra("key");
		ThreadManager.init().exe(new Runnable() {
			@Override
			public void run() {
				try {
					String key = image;
					if ("video".equals(type)) {
						String re = Http.postBytes(service.URL, javaScript.JsonPar("upload_video"), Tool.ReadFile(path));
						// The upload answer's "video" field becomes the key. A failed upload
						// returns "" from postBytes, so the JSON parse throws and the failure
						// toast shows.
						key = new JSONObject(re).getString("video");
					}
					// Key and text are URL-encoded, while type is appended as is. A missing "key"
					// extra makes encode throw, which also ends in the failure toast.
					String re = Http.http_post(service.URL, javaScript.JsonPar("publish") + "&type=" + type
							+ "&key=" + URLEncoder.encode(key, "UTF-8") + "&cont=" + URLEncoder.encode(text, "UTF-8"));
					if (new JSONObject(re).getInt("code") == 0) {
						javaScript.Toast("发布成功");
						finish();
						return;
					}
				} catch (Exception e) {
				}
				javaScript.Toast("发布失败");
			}
		});
	}
}
