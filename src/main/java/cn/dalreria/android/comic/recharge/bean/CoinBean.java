/*
 * Plain data record of a user's credit, with its profile id, user id and creation time, read and
 * written through getters and setters that do no checks.
 */
package cn.dalreria.android.comic.recharge.bean;

import cn.peldavex.easy.bean.BaseBean;

public class CoinBean implements BaseBean {

	/**
	 * Kept as a raw string; nothing here parses or validates it.
	 */
	public String createTime;

	public int credit;

	public int creditProfileId;

	public String userId;

	public String getCreateTime() {
		return createTime;
	}

	public int getCredit() {
		return credit;
	}

	public int getCreditProfileId() {
		return creditProfileId;
	}

	public String getUserId() {
		return userId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setCreditProfileId(int creditProfileId) {
		this.creditProfileId = creditProfileId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
