package com.fenrovia.engine;

import android.os.Looper;

class AndroidUtils {
	static boolean currentThreadIsUiThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
