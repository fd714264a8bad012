// Stand-in for AndEngine (served by no registry we reach): debug output goes to the log.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	public static void d(String pMessage) {
		Log.d("AndEngine", pMessage);
	}
}
