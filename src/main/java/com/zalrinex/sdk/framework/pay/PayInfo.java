/*
 * Holds one order's amount, number and name, plus the paying role and its server, all as unchecked
 * strings. PayWebDialogTest expects PayWebDialog to copy every field into its success Bundle, e.g.
 * order number "M001" under "order_no_m".
 */
package com.zalrinex.sdk.framework.pay;

/**
 * 订单信息
 */
public class PayInfo {

	/**
	 * Kept as text, so a value like "6.00" is passed on exactly as given and is never parsed or
	 * rounded here.
	 */
	private String money;
	private String orderNo;
	private String orderName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
