// Stand-in for Tencent XG push (the push server can't be had): registering gives this device a random token once.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

	public static void registerPush(Context context) {
		if (XGPushConfig.getToken(context) == null) {
			XGPushConfig.getPreferences(context).edit().putString("token", UUID.randomUUID().toString()).apply();
		}
		Log.d("XGPush", "registerPush token=" + XGPushConfig.getToken(context));
	}
}
