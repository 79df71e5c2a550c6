/*
 * Runs each request on a shared pool of daemon threads and reports the outcome through handler
 * posts to the main thread. sendRequest form-encodes a map into a query or POST body, and
 * sendRequestFile buffers a multipart entity. Both reach one execute step that does the HTTP
 * exchange and hands the text to the envelope check, which decides between success and failure.
 * Every outcome goes through either the success post or fail, both of which first close the
 * optional loading dialog shown on the calling thread. That dialog is held in one field of the
 * instance.
 */
package com.framework.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.loopj.android.http.BlackholeHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import cz.msebera.android.httpclient.HttpEntity;
import unnamed.JsonConverter;

/**
 * Sends one request to host + path on a background thread, parses the JSON answer into the bean
 * class and calls the listener on the main thread.
 * <p>
 * The answer is an envelope: {"resultCode": 200 on success, "message": ..., "data": ...} (or the
 * payload's fields at the top level). Any other resultCode is a failure with its message.
 * When the system property {@code wed2b.server} is set, it stands in place of the host.
 */
public class HttpTaskCore<T> {

	public static final String SERVER_PROPERTY = "wed2b.server";
	public static final String STATUS_KEY = "resultCode";
	public static final int STATUS_SUCCESS = 200;

	/**
	 * A cached pool starts a thread for each concurrent request and reuses idle ones. Daemon
	 * threads do not keep the process alive on their own.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpTaskCore");
			t.setDaemon(true);
			return t;
		}
	});

	private final HttpHandlerCoreListener<T> listener;
	private final Class<T> beanClass;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LoadingType loadingType = LoadingType.SHOW;
	/**
	 * Defaults are 15 s to connect and 30 s to read.
	 */
	private int connectTimeout = 15 * 1000;
	private int readTimeout = 30 * 1000;
	private ProgressDialog progressDialog;

	public HttpTaskCore(HttpHandlerCoreListener<T> listener, Class<T> beanClass) {
		this.listener = listener;
		this.beanClass = beanClass;
	}

	public void setLoadingType(LoadingType loadingType) {
		this.loadingType = loadingType;
	}

	/**
	 * Only the read timeout changes here. The connect timeout has its own setter.
	 */
	public void setDefaultTimeOut(int ms) {
		this.readTimeout = ms;
	}

	public void setDefaultConnectTimeout(int ms) {
		this.connectTimeout = ms;
	}

	/** GET sends the params in the query, POST as a form. Null keys and values are left out. */
	public void sendRequest(Context ctx, String host, String path, final Map<String, String> params,
			final TaskType taskType, TaskCacheType cacheType) {
		// The URL, with any system-property override, is worked out on the calling thread.
		// Encoding and I/O run on the worker.
		final String url = url(host, path);
		start(ctx, new Runnable() {
			@Override
			public void run() {
				String query = encode(params);
				if (taskType == TaskType.GET) {
					execute(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, null);
				} else {
					// A non-null body makes execute send POST, even when the params encode to
					// nothing.
					execute(url, "application/x-www-form-urlencoded; charset=UTF-8", utf8(query));
				}
			}
		});
	}

	/** Multipart POST of the RequestParams' text and file parts. */
	public void sendRequestFile(Context ctx, String host, String path, final RequestParams params,
			TaskType taskType, TaskCacheType cacheType) {
		final String url = url(host, path);
		start(ctx, new Runnable() {
			@Override
			public void run() {
				try {
					// The response handler only satisfies getEntity. Only the entity it builds is
					// used, and the whole multipart body is held in memory.
					HttpEntity entity = params.getEntity(new BlackholeHttpResponseHandler());
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					entity.writeTo(body);
					execute(url, entity.getContentType().getValue(), body.toByteArray());
				} catch (IOException e) {
					fail("文件读取失败");
				}
			}
		});
	}

	private static String url(String host, String path) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server != null && !server.isEmpty()) {
			host = server;
		}
		if (host.endsWith("/")) {
			host = host.substring(0, host.length() - 1);
		}
		return host + (path == null ? "" : path);
	}

	private void start(Context ctx, Runnable request) {
		// The dialog appears only when loading is SHOW, the context is an Activity that is not
		// finishing, and the caller is on the main thread. It is indeterminate and cancelable.
		if (loadingType == LoadingType.SHOW && ctx instanceof Activity && !((Activity) ctx).isFinishing()
				&& Looper.myLooper() == Looper.getMainLooper()) {
			progressDialog = ProgressDialog.show(ctx, null, "加载中...", true, true);
		}
		EXECUTOR.execute(request);
	}

	private void execute(String url, String contentType, byte[] body) {
		String json;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setConnectTimeout(connectTimeout);
				conn.setReadTimeout(readTimeout);
				if (body != null) {
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", contentType);
					// Fixed-length streaming sends a Content-Length header instead of chunking.
					conn.setFixedLengthStreamingMode(body.length);
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
				}
				int code = conn.getResponseCode();
				// Any status but 200 fails with the code added to the message, and the body is not
				// read.
				if (code != HttpURLConnection.HTTP_OK) {
					fail("服务器繁忙,请稍候再试(" + code + ")");
					return;
				}
				json = new String(readAll(conn.getInputStream()), "UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			fail("网络连接失败,请检查网络");
			return;
		}
		handle(json);
	}

	private void handle(String json) {
		try {
			JsonElement root = JsonParser.parseString(json);
			JsonObject obj = root.isJsonObject() ? root.getAsJsonObject() : null;
			JsonElement status = obj == null ? null : obj.get(STATUS_KEY);
			// The answer must be a JSON object whose resultCode is a primitive. Arrays, plain
			// values and a missing code fail alike.
			if (status == null || !status.isJsonPrimitive()) {
				fail("数据格式异常");
				return;
			}
			// getAsInt throws NumberFormatException on a non-numeric string. That is caught below
			// as a format error.
			if (status.getAsInt() != STATUS_SUCCESS) {
				JsonElement message = obj.get("message");
				fail(message != null && message.isJsonPrimitive() ? message.getAsString() : "请求失败");
				return;
			}
			// The whole answer text, not just its data part, is converted into the bean class.
			final T bean = new JsonConverter().fromJson(json, beanClass);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					// The dialog is closed before the listener runs, on the main thread.
					dismissLoading();
					listener.onSuccess(bean);
				}
			});
		} catch (JsonParseException | NumberFormatException | IllegalStateException e) {
			fail("数据格式异常");
		}
	}

	private void fail(final String message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				dismissLoading();
				listener.onFailure(message);
			}
		});
	}

	private void dismissLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the window has gone with its Activity
			}
		}
		// The field is cleared even when the dialog was already gone, so a later call does
		// nothing.
		progressDialog = null;
	}

	private static String encode(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Entries with a null key or value are skipped without leaving an empty "&".
				if (e.getKey() == null || e.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				try {
					sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				} catch (IOException ex) {
					// UTF-8 is always supported, so this branch does not run in practice.
					throw new IllegalStateException(ex);
				}
			}
		}
		return sb.toString();
	}

	private static byte[] utf8(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// read returns −1 at the end of the stream, which ends the loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
