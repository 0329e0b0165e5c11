/*
 * Confirms a house-tour sign-up and offers sharing. init reads the form values and route extras,
 * rewrites the date as month and day, builds the share text into a ShareBean and registers a
 * listener that turns each share type into the parameter map WeiboShareActivity expects. initView
 * binds the labels, masks the phone number and sends the share buttons to onShareSelectListener.
 * The detail button opens the route through a deep link built from line_id and the default city
 * code.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.UMengActivity;
import com.ralsanex.calculator.houseservice.bean.ShareBean;
import com.ralsanex.calculator.lib.util.Logger;
import com.ralsanex.calculator.mine.bean.CardItem;
import com.ralsanex.calculator.util.AnalyticsEvents;
import com.ralsanex.calculator.wxapi.WeiboShareActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnrollLookSuccessActivity extends WeiboShareActivity {

    private TextView

    newhouse_enroll_success_tv_title,

    newhouse_enroll_success_tv_name,

    newhouse_enroll_success_tv_phone,

    newhouse_enroll_success_tv_detail;

    private LinearLayout share_weibo, share_weixin,
    share_weixin_timeline, // 分享朋友圈
                    share_qq, // 分享QQ好友
                    share_qqzone;

    private ShareBean shareBean; // 分享bean

    private String title, name, phone, line_id, time, line, shareContent;

    @Override
    protected String getUMengTagName() {
        return UMengActivity.PageTag.NEWHOUSE_ENROLL_LOOKHOUSE_SUCESS.title;
    }

    @Override
    protected void init() {
        // The intent key is "id", matching what the sign-up form puts line_id under.
        line_id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        line = getIntent().getStringExtra("line");
        time = getIntent().getStringExtra("time");

        // The incoming date is expected as year-month-day; it is shown and shared as a two-digit
        // month and day with Chinese unit characters.
        SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat newFormat = new SimpleDateFormat("MM月dd日");
        try {
            if (!TextUtils.isEmpty(time)) {
                // If parsing fails, the exception is only printed and time keeps the text it was
                // passed.
                time = newFormat.format(oldFormat.parseObject(time));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The suffix check avoids doubling the tour word when the title already ends with it; an
        // empty title leaves shareContent null, so the bean carries no content.
        if (!TextUtils.isEmpty(title)) {
            if (title.endsWith("看房团")) {
                shareContent = "我报名了“" + time + title + "“\n小伙伴们快来一起去看房吧";
            } else {
                shareContent = "我报名了“" + time + title + "看房团“\n小伙伴们快来一起去看房吧";
            }
        }

        // 设置分享内容
        shareBean = new ShareBean();
        shareBean.setTitle(getString(R.string.app_name));
        shareBean.setContent(shareContent);
        shareBean.setUrl(getString(R.string.enroll_look_house));
        // setupShare only registers the listener; the share map is built later, when a share type
        // is picked.
        setupShare(shareBean);
    }

    @Override
    protected void initView() {
        newhouse_enroll_success_tv_title = (TextView) this.findViewById(R.id.activity_enroll_success_tv_title);
        newhouse_enroll_success_tv_name = (TextView) this.findViewById(R.id.activity_enroll_success_tv_name);
        newhouse_enroll_success_tv_phone = (TextView) this.findViewById(R.id.activity_enroll_success_tv_phone);
        newhouse_enroll_success_tv_detail = (TextView) this.findViewById(R.id.activity_enroll_success_tv_detail);

        // 初始化分享按钮
        share_weibo = (LinearLayout) findViewById(R.id.share_weibo);
        share_weixin = (LinearLayout) findViewById(R.id.share_weixin);
        share_weixin_timeline = (LinearLayout) findViewById(R.id.share_weixin_timeline);
        share_qq = (LinearLayout) findViewById(R.id.share_qq);
        share_qqzone = (LinearLayout) findViewById(R.id.share_qqzone);

        newhouse_enroll_success_tv_detail.setOnClickListener(this);
        // 添加分享点击事件
        share_weibo.setOnClickListener(onShareSelectListener);
        share_weixin.setOnClickListener(onShareSelectListener);
        share_weixin_timeline.setOnClickListener(onShareSelectListener);
        share_qq.setOnClickListener(onShareSelectListener);
        share_qqzone.setOnClickListener(onShareSelectListener);

        // The title and the reformatted time share one label, separated by a space.
        newhouse_enroll_success_tv_title.setText(title + " " + time);

        newhouse_enroll_success_tv_name.setText(name);

        // Only an 11-character phone is masked, keeping the first three and last four characters,
        // e.g. 13812345678 becomes 138****5678; any other length leaves the label unset.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            newhouse_enroll_success_tv_phone.setText(maskedPhone);
        }
    }

    /**
     * 分享
     */
    public void setupShare(final ShareBean bean) {
        if (bean != null) {
            setShareTypeSelectedListener(new onShareTypeSelecedtListener() {
                @Override
                public Map<String, String> onShareTypeSelected(int shareType) {
                    String type = "";// 分享类型
                    Map<String, String> map = new HashMap<String, String>();
                    // Types 1, 2, 3, 5 and 6 are handled; any other value returns an empty map and
                    // logs no analytics event.
                    switch (shareType) {
                        case 1:
                            type = "微博";
                            map.put("content", bean.getContent());// 微博，只传分享内容，其它都不用传
                            break;
                        case 2:
                            type = "微信好友";
                            map.put("title", bean.getTitle());
                            map.put("url", buildShareUrl(bean));
                            map.put("content", bean.getContent());
                            break;
                        case 3:
                            type = "微信朋友圈";
                            map.put("url", buildShareUrl(bean));
                            // Timeline sharing has no separate content entry, so the app name and
                            // share text are joined into the title.
                            map.put("title", bean.getTitle() + " " + bean.getContent());
                            break;
                        case 5:
                            type = "QQ好友";
                            map.put("title", bean.getTitle());
                            map.put("url", buildShareUrl(bean));
                            map.put("content", bean.getContent());
                            map.put("appname", getResources().getString(R.string.app_name));
                            break;
                        case 6:
                            type = "QQ空间";
                            map.put("title", bean.getTitle());
                            map.put("url", buildShareUrl(bean));
                            map.put("content", bean.getContent());
                            map.put("appname", getResources().getString(R.string.app_name));
                            break;
                        default:
                            break;
                    }
                    // Only handled share types have a non-empty type name, so only they are
                    // tracked.
                    if (!TextUtils.isEmpty(type)) {
                        AnalyticsEvents.trackShareClick(EnrollLookSuccessActivity.this, "楼盘", "看房团", type, bean.getTitle(), buildShareUrl(bean));
                    }
                    return map;
                }
            });
        }
    }

    private String buildShareUrl(ShareBean bean) {
        String userStr = "";
        if (bean != null) {
            // The enroll_look_house string is formatted with the default city code and line_id, so
            // every share link uses the default city whatever city was used to sign up.
            userStr = getString(R.string.enroll_look_house, LejuApplication.defaultCityCode, line_id);
        }
        Logger.error(userStr);
        return userStr;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // 返回
            case R.id._back:
                finish();
                break;
            // The deep link carries line_id and the application's default city code; the sign-up
            // city is not passed to this screen.
            case R.id.activity_enroll_success_tv_detail:// 查看详情
                try {
                    JSONObject object = new JSONObject();
                    object.put("username", name);
                    object.put("mobile", phone);
                    object.put("createtime", System.currentTimeMillis() + "");
                    object.put("line", title);
                    object.put("route", line);
                    CardItem cardItem = new CardItem();
                    cardItem.content_extra = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The route's detail, through its own link (LookHouseTeamMapDetailActivity).
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("lejucalculator://newhouse/lookhousedetail?routeid="
                        + line_id + "&city=" + LejuApplication.defaultCityCode)));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so its findViewById calls resolve against
        // activity_enroll_look_success.
        setContentViewRes(R.layout.activity_enroll_look_success);
        setTitleMsg("报名成功");
        initView();
    }

}
