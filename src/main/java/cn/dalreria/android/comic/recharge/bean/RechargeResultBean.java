/*
 * Result of a recharge request: a pay id, a payInfo string and a paid flag, each set and read
 * without checks.
 */
package cn.dalreria.android.comic.recharge.bean;

import cn.peldavex.easy.bean.BaseBean;

public class RechargeResultBean implements BaseBean {

	public String payId;

	public String payInfo;

	public boolean paid;

	public String getPayId() {
		return payId;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

}
