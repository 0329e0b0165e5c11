/*
 * Shows the "About us" screen with its body text, the app name with the version name, and a link
 * that opens a web address in whatever app handles http. onCreateView inflates the layout into v,
 * and initView looks up views inside v. That lookup works only if onCreateView has already run.
 */
package com.ralsanex.calculator.mine.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralsanex.calculator.BaseActivity;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.util.StatusBarUtil;
import com.ralsanex.calculator.util.AppUtil;

public class AboutUsActivity extends BaseActivity {

    private TextView versionText;

    private TextView aboutText;

    private View v;


    @Override
    protected void init() {
        initView();
    }


    @Override
    protected void initView() {
        // Found through the inflated root v, so v must already be set by onCreateView.
        aboutText = (TextView) v.findViewById(R.id.about_text_body);
        TextView textView = (TextView) v.findViewById(R.id.tv_about_url);
        textView.setOnClickListener(this);
        aboutText.setText(R.string.about_us_content);
        versionText = (TextView) StatusBarUtil.findView(this, R.id.tv_version);
        // The result is the app name, then "v", then the version name from AppUtil.
        versionText.setText(getString(R.string.app_name) + "v" + AppUtil.getVersionName(getApplicationContext()));
    }

    @Override
    protected View onCreateView() {
        v = getLayoutInflater().inflate(R.layout.activity_about, null);
        setTitleMsg("关于我们");
        return v;
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first. This method then adds the back and link cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id._back:
                finish();
                break;
            case R.id.tv_about_url:
                Uri uri = Uri.parse("http://www.sample.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }
}
