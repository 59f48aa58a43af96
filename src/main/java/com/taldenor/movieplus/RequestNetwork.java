/*
 * Sends one HTTP request per call on a new background thread with HttpURLConnection, and hands the
 * result to the listener on the activity's UI thread. The headers and params set beforehand are
 * read when startRequestNetwork is called: the headers are copied and the params are turned into
 * the body at that moment. Setter calls made after a request has started therefore don't change
 * it.
 */
package com.taldenor.movieplus;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestNetwork {
	private static final int REQUEST_BODY = 1;

	private final Activity activity;
	private HashMap<String, Object> headers = new HashMap<>();
	private HashMap<String, Object> params = new HashMap<>();
	private int requestType;

	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		void onErrorResponse(String tag, String message);
	}

	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}

	public void setHeaders(HashMap<String, Object> _headers) {
		headers = _headers;
	}

	// Only REQUEST_BODY is used by the app: the map goes out as the JSON body of the request.
	public void setParams(HashMap<String, Object> _params, int _requestType) {
		params = _params;
		requestType = _requestType;
	}

	// Any answer from the server, whatever its status code, goes to onResponse (PlayerActivity reads
	// failed answers there); onErrorResponse is for requests that got no answer at all.
	public void startRequestNetwork(final String _method, final String _url, final String _tag, final RequestListener _listener) {
		// The copy and the body are taken on the calling thread, so later changes to the shared
		// maps can't race the worker thread.
		final HashMap<String, Object> _headers = new HashMap<>(headers);
		// Any other requestType, or an empty map, gives a null body: no output stream is opened,
		// and a GET stays without a body.
		final String _body = requestType == REQUEST_BODY && !params.isEmpty() ? new Gson().toJson(params) : null;
		new Thread(() -> {
			HttpURLConnection _connection = null;
			try {
				_connection = (HttpURLConnection) new URL(_url).openConnection();
				_connection.setRequestMethod(_method);
				// 25 seconds each for connecting and for reading; a timeout throws and ends in
				// onErrorResponse.
				_connection.setConnectTimeout(25000);
				_connection.setReadTimeout(25000);
				for (Map.Entry<String, Object> _header : _headers.entrySet()) {
					_connection.setRequestProperty(_header.getKey(), String.valueOf(_header.getValue()));
				}
				if (_body != null) {
					if (!_headers.containsKey("Content-Type")) {
						_connection.setRequestProperty("Content-Type", "application/json");
					}
					_connection.setDoOutput(true);
					try (OutputStream _out = _connection.getOutputStream()) {
						_out.write(_body.getBytes(StandardCharsets.UTF_8));
					}
				}
				int _code = _connection.getResponseCode();
				// For status 400 and above getInputStream throws, so the error stream is read
				// instead; it can be null when no body came, and the response is then "".
				InputStream _in = _code >= 400 ? _connection.getErrorStream() : _connection.getInputStream();
				final String _response = _in == null ? "" : read(_in);
				final HashMap<String, Object> _responseHeaders = new HashMap<>();
				for (Map.Entry<String, List<String>> _field : _connection.getHeaderFields().entrySet()) {
					// The status line is listed under a null key and is skipped; repeated fields
					// are joined, so two Set-Cookie values become "a, b".
					if (_field.getKey() != null) {
						_responseHeaders.put(_field.getKey(), TextUtils.join(", ", _field.getValue()));
					}
				}
				activity.runOnUiThread(() -> _listener.onResponse(_tag, _response, _responseHeaders));
			} catch (final Exception _e) {
				activity.runOnUiThread(() -> _listener.onErrorResponse(_tag, String.valueOf(_e.getMessage())));
			} finally {
				// The connection is released only after the body and the headers have been read.
				if (_connection != null) _connection.disconnect();
			}
		}).start();
	}

	private static String read(InputStream _in) throws java.io.IOException {
		// Closes the stream it is given, and decodes the bytes once at the end, so a UTF-8
		// character split across two 8 KB chunks still decodes correctly.
		try (InputStream _stream = _in) {
			ByteArrayOutputStream _out = new ByteArrayOutputStream();
			byte[] _buffer = new byte[8192];
			int _n;
			while ((_n = _stream.read(_buffer)) != -1) {
				_out.write(_buffer, 0, _n);
			}
			return new String(_out.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
