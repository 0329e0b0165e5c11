/*
 * Result screen for home calculators that hides the recommendation view and shows a note that
 * results are only for reference.
 */
package com.ralsanex.calculator.home.ui;

import android.os.Bundle;
import android.view.View;

public class DecorationResultActivity extends ResultActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		recommendView.setVisibility(View.INVISIBLE);
		
		tipView.setText("以上结果仅供参考，家居计算结果最终以实际交易金额为准。");
	}

}
