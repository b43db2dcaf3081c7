// Stand-in for Tencent MSDK (a sign-in service, not rebuilt): it keeps the game activity and logs what it is told.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.msdk.tools.Logger;

/**
 * Keeps the activity passed to Initialized so that IsDifferentActivity and onDestory can compare
 * against it; every other call only logs.
 */
public class WGPlatform {

	private static Activity m_activity;

	public static void Initialized(Activity activity, MsdkBaseInfo baseInfo) {
		Logger.d("Initialized " + activity + " qqAppId=" + baseInfo.qqAppId + " wxAppId=" + baseInfo.wxAppId);
		m_activity = activity;
	}

	public static boolean IsDifferentActivity(Activity activity) {
		Logger.d("IsDifferentActivity " + activity);
		return m_activity != null && m_activity != activity;
	}

	public static void onDestory(Activity activity) {
		Logger.d("onDestory " + activity);
		if (m_activity == activity) {
			m_activity = null;
		}
	}

	public static void WGSetPermission(int permission) {
		Logger.d("WGSetPermission " + permission);
	}

	public static void handleCallback(Intent intent) {
		Logger.d("handleCallback " + intent);
	}

	public static void onPause() {
		Logger.d("onPause");
	}

	public static void onResume() {
		Logger.d("onResume");
	}

	public static void onRestart() {
		Logger.d("onRestart");
	}

	public static void onStop() {
		Logger.d("onStop");
	}
}
