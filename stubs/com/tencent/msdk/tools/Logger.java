// Stand-in for Tencent MSDK's logger: one debug line under one tag.
package com.tencent.msdk.tools;

import android.util.Log;

public class Logger {

	public static final String TAG = "MSDK";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
