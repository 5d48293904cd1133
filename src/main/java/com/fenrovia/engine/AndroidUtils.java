/*
 * Two helpers: a main-thread check that compares loopers, and a close that skips null and logs an
 * IOException instead of throwing it.
 */
package com.fenrovia.engine;

import android.os.Looper;

import java.io.Closeable;
import java.io.IOException;

class AndroidUtils {
	static boolean currentThreadIsUiThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
