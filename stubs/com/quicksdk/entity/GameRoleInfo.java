/*
 * Stand-in for the host framework (com.quicksdk) that loads the channel adapter in a game.
 * Only the members that the adapter and the example call; not the real framework.
 */
package com.quicksdk.entity;

public class GameRoleInfo {
	private String gameRoleID;
	private String gameRoleName;

	public String getGameRoleID() { return gameRoleID; }
	public void setGameRoleID(String id) { gameRoleID = id; }
	public String getGameRoleName() { return gameRoleName; }
	public void setGameRoleName(String name) { gameRoleName = name; }
}
