/*
 * A lazy-load fragment that stores a loan Type, LOAN by default, and does nothing when its lazy
 * load fires.
 */
package com.ralsanex.calculator.home.ui;

public class LoanCategoryFragment extends LazyLoadFragment {
    protected LoanCalculatorFragment.Type loanType = LoanCalculatorFragment.Type.LOAN;

    public void setLoanType(LoanCalculatorFragment.Type loanType) {
        this.loanType = loanType;
    }

    @Override
    protected void onLazyLoad() {

    }
}
