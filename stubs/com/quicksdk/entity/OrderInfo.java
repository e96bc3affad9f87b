/*
 * Stand-in for the host framework (com.quicksdk) that loads the channel adapter in a game.
 * Only the members that the adapter and the example call; not the real framework.
 */
package com.quicksdk.entity;

public class OrderInfo {
	private String cpOrderID;
	private String goodsName;
	private String goodsDesc;
	private double amount;

	public String getCpOrderID() { return cpOrderID; }
	public void setCpOrderID(String id) { cpOrderID = id; }
	public String getGoodsName() { return goodsName; }
	public void setGoodsName(String name) { goodsName = name; }
	public String getGoodsDesc() { return goodsDesc; }
	public void setGoodsDesc(String desc) { goodsDesc = desc; }
	public double getAmount() { return amount; }
	public void setAmount(double amount) { this.amount = amount; }
}
