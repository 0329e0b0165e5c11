/*
 * Gives the child items of one group in an expandable list.
 */
package com.ralsanex.calculator.lib.adapter;

import java.util.List;

public interface SectionData<T> {
    List<T> getSectionDatas();
}
