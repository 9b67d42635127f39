/*
 * Keeps the application context for the whole library. A null argument is ignored, and getContext
 * throws until a non-null context has been set.
 */
package com.lorratec.callend.util;

import android.content.Context;

public class AppContext {

	private static Context appContext;

	public static final void setContext(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext();
		}
	}

	public static final Context getContext() {
		if(appContext==null){
			throw new RuntimeException(" callEndSdk 的context 为空 请初始化");
		}
		return appContext;

	}
}
