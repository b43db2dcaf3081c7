// Stand-in for Tencent XG push's settings (the push server can't be had): the token that registerPush kept.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushConfig {

	static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("XGPush", Context.MODE_PRIVATE);
	}

	public static String getToken(Context context) {
		return getPreferences(context).getString("token", null);
	}
}
