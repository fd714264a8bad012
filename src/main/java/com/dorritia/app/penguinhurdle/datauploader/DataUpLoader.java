/*
 * Posts a Bundle as a URL-encoded form to SERVER_URL plus "/log" or "/event" on a new thread, then
 * reads the "event" flag from the JSON answer. Only an HTTP 200 answer whose body parses counts as
 * success. Any other code or exception reports failure with event false. The result always reaches
 * the listener through a post to the main thread, and the listener is read when that post runs.
 */
package com.dorritia.app.penguinhurdle.datauploader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorritia.app.penguinhurdle.common.Constants;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class DataUpLoader {

	final String TAG = "DataUpLoader";

	public static final int TYPE_LOG = 0x0;
	public static final int TYPE_EVENT = 0x1;

	// the server's path for each type
	private static final String[] PATHS = { "/log", "/event" };

	public interface OnUpLoaderListener {
		void onUploadSucess(boolean event);

		void onUploadFail(boolean event);
	}

	OnUpLoaderListener mListener;
	Handler mHandler = new Handler(Looper.getMainLooper());

	public void setUpLoaderListener(OnUpLoaderListener listener) {
		mListener = listener;
	}

	/**
	 * Posts the bundle's values as a form off the main thread; the listener hears on the main
	 * thread whether the server says an event is running.
	 */
	public void excuteRequest(final Bundle bundle, final int type) {
		new Thread(new Runnable() {
			public void run() {
				boolean success = false, event = false;
				try {
					StringBuilder form = new StringBuilder();
					for (String key : bundle.keySet()) {
						// Every value must be a String: a value of another type reads as null,
						// encode then throws, and the upload fails. Keys "score"="1" and
						// "locale"="en-US" give "score=1&locale=en-US" in keySet order.
						form.append(form.length() == 0 ? "" : "&").append(key).append('=').append(URLEncoder.encode(bundle.getString(key), "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(Constants.SERVER_URL + PATHS[type]).openConnection();
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						// The "\A" delimiter makes next() return the whole body as one token. An
						// empty body throws and counts as a failure.
						Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
						// A missing or non-boolean "event" gives false.
						event = new JSONObject(in.next()).optBoolean("event");
						success = true;
					}
				} catch (Exception e) {
					Log.w(TAG, " [excuteRequest] " + e);
				}
				notifyListener(success, event);
			}
		}).start();
	}

	private void notifyListener(final boolean success, final boolean event) {
		mHandler.post(new Runnable() {
			public void run() {
				if (mListener == null) {
					return;
				}
				if (success) {
					mListener.onUploadSucess(event);
				} else {
					mListener.onUploadFail(false);
				}
			}
		});
	}
}
