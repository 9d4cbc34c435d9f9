package com.quanotix.manager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.BaseApplication;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.tsay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps the views that show the current user, re-loads the user from the server (code 302) and
 * tells every view the result.
 */
public class UserRefreshManager {

	/** A view that shows the user; error is -1 on success, else the server's code. */
	public interface Refresh {
		void refresh(int error, String msg);
	}

	private static UserRefreshManager instance;

	private List<Refresh> views = new ArrayList<Refresh>();

	public static UserRefreshManager getInstance() {
		if (instance == null) {
			instance = new UserRefreshManager();
		}
		return instance;
	}

	public void addView(Refresh view) {
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	public void removeView(Refresh view) {
		views.remove(view);
	}

	/**
	 * Asks for the current user by its sign. On success the answer's user replaces the kept one;
	 * either way every view is refreshed with the answer's code and message.
	 */
	public void loginVerify() {
		final BaseApplication app = BaseApplication.getInstance();
		Map<String, String> param = DataHandler.getNewParameters("302");
		param.put("id", app.getUser_2().getId());
		JsonObjectRequest request = new JsonObjectRequest(DataHandler.getBuildUrl(param), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						int error = JSONManager.getError(response);
						if (error == -1) {
							app.setUser(JSON.parseObject(response.optString("user"), User.class));
						}
						refresh(error, JSONManager.getMsg(response));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						refresh(0, app.getString(R.string.msg_bad_net));
					}
				});
		MySingleton.getInstance(app).addToRequestQueue(request);
	}

	public void refresh(int error, String msg) {
		for (Refresh view : views) {
			view.refresh(error, msg);
		}
	}
}
