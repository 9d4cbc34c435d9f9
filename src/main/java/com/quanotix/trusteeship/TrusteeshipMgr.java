package com.quanotix.trusteeship;

import android.app.Activity;

import com.android.volley.RequestQueue;

import java.util.Map;

/**
 * 资金托管. No escrow service is connected, so it is off and a bid goes straight to the server.
 */
public class TrusteeshipMgr {

	public static boolean isEnable() {
		return false;
	}

	/**
	 * 托管投标: without escrow the bid is paid like any other.
	 */
	public static void bidInvest(Activity act, RequestQueue queue,
			Map<String, String> map) {
		PayManager.sendProcessToPay(act, queue, map, "投标", true);
	}
}
