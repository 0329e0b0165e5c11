/*
 * Holds a group index, a condition index and a sub-range index for the current filter selection,
 * each starting at -1.
 */
package com.ralsanex.calculator.houseservice.bean;

/**
 * 记录筛选条件选择位置类
 */
public class ConditionSelectedPosition {
	// 条件组
	private int condtionGroupPostion = -1;
	// 条件
	private int conditionPosition = -1;
	// 条件区间
	private int conditionSubPosition = - 1;

	
	/**
	 * Resets all three together to the same -1 the fields start with. The setters accept any int
	 * with no range check.
	 */
	public void clearSelectedPosition() {
		condtionGroupPostion = -1;
		conditionPosition = -1;
		conditionSubPosition = -1;
	}

	public int getConditionPosition() {
		return conditionPosition;
	}

	public int getConditionSubPosition() {
		return conditionSubPosition;
	}

	public int getCondtionGroupPostion() {
		return condtionGroupPostion;
	}

	public void setConditionPosition(int conditionPosition) {
		this.conditionPosition = conditionPosition;
	}

	public void setConditionSubPosition(int conditionSubPosition) {
		this.conditionSubPosition = conditionSubPosition;
	}

	public void setCondtionGroupPostion(int condtionGroupPostion) {
		this.condtionGroupPostion = condtionGroupPostion;
	}

}
