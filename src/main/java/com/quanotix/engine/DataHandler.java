package com.quanotix.engine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.manager.L;
import com.quanotix.manager.ToastManager;
import com.quanotix.pulltorefresh.PullToRefreshBase;
import com.quanotix.tsay.R;
import com.quanotix.view.LoadStatusBox;
import com.quanotix.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口请求: builds the service addresses (OPT = request code plus the caller's parameters) and
 * sends the requests. Every answer is a JSON object whose "error" is -1 on success.
 */
public class DataHandler {

	/** 服务器根地址 */
	public static String DOMAIN = ServerConfig.getServerRoot();
	/** 新版本下载地址 */
	public static String URL_DOWNURL = ServerConfig.URL_DOWNURL;
	/** Set once a bid succeeds, so the bid details reload on return. */
	public static boolean update;

	/** Upload code (head image). */
	private static final String OPT_UPLOAD = "314";

	public static Map<String, String> getNewParameters(String opt) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("OPT", opt);
		return map;
	}

	/**
	 * The older name of getNewParameters.
	 */
	public static Map<String, String> getParameters(String opt) {
		return getNewParameters(opt);
	}

	/**
	 * DOMAIN/app/services?OPT=..&key=value.. with every key and value URL-encoded; a null value is
	 * sent empty.
	 */
	public static String getBuildUrl(Map<String, String> map) {
		StringBuilder sb = new StringBuilder(DOMAIN + "/app/services?");
		try {
			for (Map.Entry<String, String> e : map.entrySet()) {
				if (sb.charAt(sb.length() - 1) != '?') {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
				if (e.getValue() != null) {
					sb.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	public static String getBuildUrl2(Map<String, String> map) {
		return getBuildUrl(map);
	}

	/**
	 * 3DES (DESede/ECB/PKCS5Padding) with ServerConfig.KEY made 24 bytes by repeating its first 8,
	 * as Base64 text.
	 */
	public static String encrypt3DES(String data) {
		try {
			String key = ServerConfig.KEY + ServerConfig.KEY.substring(0, 8);
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(key.getBytes("UTF-8"), "DESede"));
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")),
					Base64.NO_WRAP);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A request that got no answer: tells the user the network is bad.
	 */
	public static void errorHandler(Context ctx, VolleyError error) {
		L.d("请求失败：" + error);
		ToastManager.showShort(ctx, ctx.getString(R.string.msg_bad_net));
	}

	public static Response.ErrorListener getEor(final Context ctx) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorHandler(ctx, error);
			}
		};
	}

	/**
	 * Also shows the failed state of the load box (a tap retries).
	 */
	public static Response.ErrorListener getEor(final Context ctx,
			final LoadStatusBox box) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorHandler(ctx, error);
				box.failed();
			}
		};
	}

	/**
	 * Also fails the load box and ends the pull.
	 */
	public static Response.ErrorListener getEor(final Context ctx,
			final LoadStatusBox box, final PullToRefreshBase<?> pull) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorHandler(ctx, error);
				box.failed();
				pull.onPullDownRefreshComplete();
				pull.onPullUpRefreshComplete();
			}
		};
	}

	/**
	 * Also ends the pull.
	 */
	public static Response.ErrorListener getEor(final Context ctx,
			final PullToRefreshBase<?> pull) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorHandler(ctx, error);
				pull.onPullDownRefreshComplete();
				pull.onPullUpRefreshComplete();
			}
		};
	}

	/**
	 * Also ends the list's refresh and loading.
	 */
	public static Response.ErrorListener getEor(final Context ctx,
			final XListView list) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorHandler(ctx, error);
				list.stopRefresh();
				list.stopLoadMore();
			}
		};
	}

	/**
	 * Sends through JsonListener: on success the handler gets what == 200 with the JSONObject;
	 * -2 asks for a new login, -999 offers a recharge, another error shows its msg. The handler
	 * hears only of success. Sent once (no retry), as it may change data.
	 * 
	 * @param showDialog whether a progress dialog shows until the answer
	 */
	public static void sendTrueRequest(RequestQueue queue, Map<String, String> map,
			final Context ctx, Handler handler, boolean showDialog) {
		final Dialog dialog = showDialog ? ProgressDialog.show(ctx, null, "请稍候...") : null;
		JsonObjectRequest request = new JsonObjectRequest(getBuildUrl(map), null,
				new JsonListener(ctx, handler, dialog, false),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (dialog != null) {
							dialog.dismiss();
						}
						errorHandler(ctx, error);
					}
				});
		request.setRetryPolicy(new DefaultRetryPolicy(
				DefaultRetryPolicy.DEFAULT_TIMEOUT_MS * 4, 0, 1f));
		queue.add(request);
	}

	/**
	 * A list request: the handler gets what == 200 with the JSONObject on success, otherwise the
	 * error code (after JsonListener's dialog or toast), or 0 when no answer came (after the
	 * bad-network toast).
	 */
	public static void sendListRequest(RequestQueue queue, Map<String, String> map,
			final Context ctx, final Handler handler) {
		queue.add(new JsonObjectRequest(getBuildUrl(map), null,
				new JsonListener(ctx, handler, null, true),
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						errorHandler(ctx, error);
						handler.sendEmptyMessage(0);
					}
				}));
	}

	/**
	 * Like sendListRequest but says nothing to the user: what == 200 with the JSONObject, the
	 * error code with the JSONObject, or 0 when no answer came.
	 */
	public static void sendSilenceRequest(RequestQueue queue, Map<String, String> map,
			Context ctx, final Handler handler) {
		queue.add(new JsonObjectRequest(getBuildUrl(map), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						int error = response.optInt("error");
						Message m = Message.obtain();
						m.what = error == -1 ? 200 : error;
						m.obj = response;
						handler.sendMessage(m);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						L.d("请求失败：" + error);
						handler.sendEmptyMessage(0);
					}
				}));
	}

	/**
	 * Sends a built address; the listener gets the whole answer, a failure shows the
	 * bad-network toast.
	 */
	public static void sendRequest(RequestQueue queue, String url,
			Response.Listener<JSONObject> listener, Context ctx) {
		queue.add(new JsonObjectRequest(url, null, listener, getEor(ctx)));
	}

	/**
	 * 上传图片 (code 314) as multipart form data with the fields userId, type and file. The
	 * handler gets what == 200 with "filename" in its data on success, otherwise the error code
	 * (0 when no answer came) with the message in obj.
	 */
	public static void sendUploadRequest(Context ctx, boolean showDialog,
			final Handler handler, final String imagePath, final String type,
			final String userId) {
		final Dialog dialog = showDialog ? ProgressDialog.show(ctx, null, "正在上传...") : null;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Message m = Message.obtain();
				try {
					JSONObject job = new JSONObject(upload(imagePath, type, userId));
					int error = job.optInt("error");
					if (error == -1) {
						m.what = 200;
						Bundle bun = new Bundle();
						bun.putString("filename", job.optString("filename"));
						m.setData(bun);
					} else {
						m.what = error;
						m.obj = job.optString("msg");
					}
				} catch (IOException e) {
					m.what = 0;
					m.obj = e.toString();
				} catch (JSONException e) {
					m.what = 0;
					m.obj = e.toString();
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						handler.sendMessage(m);
					}
				});
			}
		}.start();
	}

	/**
	 * Posts the form and returns the answer's text.
	 */
	private static String upload(String imagePath, String type, String userId)
			throws IOException {
		String boundary = "----quanotix" + System.currentTimeMillis();
		File file = new File(imagePath);
		HttpURLConnection conn = (HttpURLConnection) new URL(
				getBuildUrl(getNewParameters(OPT_UPLOAD))).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		writeField(out, boundary, "userId", userId);
		writeField(out, boundary, "type", type);
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
				+ file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		InputStream res = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((n = res.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		res.close();
		conn.disconnect();
		return bos.toString("UTF-8");
	}

	private static void writeField(DataOutputStream out, String boundary,
			String name, String value) throws IOException {
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
				+ "\"\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
	}
}
