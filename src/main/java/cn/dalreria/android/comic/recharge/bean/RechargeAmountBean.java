/*
 * Recharge plan entry holding price, credit, bonus, plan id and two display flags, plus a helper
 * that formats the price.
 */
package cn.dalreria.android.comic.recharge.bean;

import cn.peldavex.easy.bean.BaseBean;

import java.text.DecimalFormat;

public class RechargeAmountBean implements BaseBean {

	public static final long serialVersionUID = 7765636120591746367L;
	public int bonus;

	public int credit;

	public int money;

	public String planId;

	/**
	 * Mutable display state, not derived from any other field.
	 */
	public boolean selected;

	public boolean tagRecommend; // 是否推荐

	public int getBonus() {
		return bonus;
	}

	public int getCredit() {
		return credit;
	}

	public int getMoney() {
		return money;
	}

	public String getPlanId() {
		return planId;
	}
	/**
	 * Divides money by 100 and shows at most two decimals with no trailing zeros: 1999 gives
	 * "19.99", 650 gives "6.5", 600 gives "6".
	 */
	public String getYuan() {
		return new DecimalFormat("0.##").format(money / 100f);
	}
	public boolean isSelected() {
		return selected;
	}

	public boolean isTagRecommend() {
		return tagRecommend;
	}

	public void setBonus(int bonus) {
		this.bonus = bonus;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setTagRecommend(boolean tagRecommend) {
		this.tagRecommend = tagRecommend;
	}

}
