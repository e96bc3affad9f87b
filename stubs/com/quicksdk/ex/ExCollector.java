/*
 * Stand-in for the host framework (com.quicksdk) that loads the channel adapter in a game.
 * Only the members that the adapter and the example call; not the real framework.
 */
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
	public static void reportError(Throwable t, ExNode node) {
		Log.e("ExCollector", node + ": " + t);
	}
}
