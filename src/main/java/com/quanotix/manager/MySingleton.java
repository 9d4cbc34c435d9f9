package com.quanotix.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application's shared Volley request queue.
 */
public class MySingleton {

	private static MySingleton mInstance;
	private final Context mCtx;
	private final RequestQueue mRequestQueue;

	private MySingleton(Context context) {
		mCtx = context;
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static synchronized MySingleton getInstance(Context context) {
		Context app = context.getApplicationContext();
		// One queue per application object, so a new application does not use the old one's queue.
		if (mInstance == null || mInstance.mCtx != app) {
			mInstance = new MySingleton(app);
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		mRequestQueue.add(req);
	}
}
