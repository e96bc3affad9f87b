/*
 * Stand-in for the host framework (com.quicksdk) that loads the channel adapter in a game.
 * Only the members that the adapter and the example call; not the real framework.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
	void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);
}
