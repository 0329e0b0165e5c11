/*
 * Shows a fixed disclaimer page. onCreateView inflates its layout and sets the title, then init
 * fills the app-name label through initView. A click on the back control closes the screen.
 */
package com.ralsanex.calculator.mine.ui;

import android.view.View;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

/**
 * @Description:免责声明
 */

public class StatementActivity extends BaseActivity {
    /**
     * Root view inflated in onCreateView and handed back to BaseActivity as the page content.
     */
    private View contentView;
    private TextView appNameView; ///< 应用名

    @Override
    protected void init() {
        initView();
    }

    @Override
    protected void initView() {
        appNameView = (TextView) StatusBarUtil.findView(this, R.id.tv_app_name);
        appNameView.setText(R.string.app_name);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
        }
    }

    @Override
    protected View onCreateView() {
        // The layout is inflated with no parent; BaseActivity receives the returned view.
        contentView = getLayoutInflater().inflate(R.layout.activity_statement, null);
        setTitleMsg(getString(R.string.disclaimer_of_liability));
        return contentView;
    }
}
