/*
 * Forms a tree of filter options: each node holds a key, a value and a display name, and its
 * children sit in conditionDatas. getSectionDatas returns that same list, so SectionData consumers
 * walk the same children.
 */
package com.ralsanex.calculator.houseservice.bean;

import com.ralsanex.calculator.lib.adapter.SectionData;

import java.util.List;

/**
 * 二手房搜索筛选项
 */
public class ConditionData implements SectionData<ConditionData> {
	// 每一项的关键key
	private String transferKey = "";
	// 每一项的对应值
	private String transferValue = "";
	// 每一项的显示名称
	private String displayName = "";
	// 下一级的数据
	private List<ConditionData> conditionDatas;

	/**
	 * Leaves the three strings at their empty defaults rather than null, and the child list null.
	 */
	public ConditionData() {
	}

	public ConditionData(String transferKey, String transferValue,
			String displayName) {
		this.transferKey = transferKey;
		this.transferValue = transferValue;
		this.displayName = displayName;
	}

	public List<ConditionData> getConditionDatas() {
		return conditionDatas;
	}

	public String getDisplayName() {
		return displayName;
	}

	@Override
	public List<ConditionData> getSectionDatas() {
		// Same list object as getConditionDatas; it is null for a node whose children were never
		// set.
		return conditionDatas;
	}

	public String getTransferKey() {
		return transferKey;
	}

	public String getTransferValue() {
		return transferValue;
	}

	public void setConditionDatas(List<ConditionData> conditionDatas) {
		this.conditionDatas = conditionDatas;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setTransferKey(String transferKey) {
		this.transferKey = transferKey;
	}

	public void setTransferValue(String transferValue) {
		this.transferValue = transferValue;
	}

}
