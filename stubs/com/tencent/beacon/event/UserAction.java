// Stand-in for Tencent beacon analytics: it logs what it is told and sends nothing.
package com.tencent.beacon.event;

import android.content.Context;
import android.util.Log;

public class UserAction {

	public static void setLogAble(boolean logAble, boolean detail) {
		Log.d("beacon", "setLogAble " + logAble + " " + detail);
	}

	public static void initUserAction(Context context) {
		Log.d("beacon", "initUserAction " + context);
	}
}
