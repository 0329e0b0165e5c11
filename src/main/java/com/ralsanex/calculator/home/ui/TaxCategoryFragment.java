/*
 * Fragment holding a TaxCalculatorFragment.Type, NEWHOUSE by default, changed through setType; its
 * lazy-load hook does nothing.
 */
package com.ralsanex.calculator.home.ui;

public class TaxCategoryFragment extends LazyLoadFragment {  
	
	protected TaxCalculatorFragment.Type type = TaxCalculatorFragment.Type.NEWHOUSE;
	
	
	@Override  
	protected void onLazyLoad() {  
		
	}

	public void setType(TaxCalculatorFragment.Type type) {
		this.type = type;
	}
	
}
