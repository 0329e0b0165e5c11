/*
 * Intro screen that pages through three guide images in a ViewPager and opens MainActivity when
 * the last page is tapped. onCreate builds the page views before it attaches the adapter, which
 * serves them from the pages list. It then stores the current version name in preferences. One
 * second later it asks the handler to measure the status bar height into a static field on the
 * application class.
 */
package com.ralsanex.calculator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsanex.calculator.lib.util.CommonUtils;
import com.ralsanex.calculator.lib.util.StatusBarUtil;

import java.util.ArrayList;

public class GuideActivity extends Activity {

    private ViewPager viewPager;
    private ArrayList<View> pages;

    /**
     * The pages are prebuilt views kept in the list, so instantiateItem adds the stored view and
     * returns it as the page key, and isViewFromObject compares by identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view without discarding it, so it can be added again when the
            // user swipes back.
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    };

    private View createGuidePage(int image) {
        View view = View.inflate(this, R.layout.guide_layout, null);
        ImageView imageView = (ImageView)view.findViewById(R.id.guide_top_image);
        imageView.setImageResource(image);
        return view;
    }

    private void initPages() {
        pages = new ArrayList<View>();
        pages.add(createGuidePage(R.mipmap.guide_top_1));
        pages.add(createGuidePage(R.mipmap.guide_top_2));
        View view = createGuidePage(R.mipmap.guide_top_3);
        pages.add(view);
        // Only the third page is clickable; tapping it starts the main screen and finishes this
        // one, so Back does not return to the guide.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handles the delayed message from onCreate, after the window is laid out; the top
            // edge of the visible frame is taken as the status bar height.
            Rect rect = new Rect();
            // 状态栏高度
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // statusBarHeight是上面所求的状态栏的高度
            LejuApplication.statusBarHeight = rect.top;

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_layout);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.light_blue));
        viewPager = (ViewPager)findViewById(R.id.guide_viewpager);
        initPages();
        viewPager.setAdapter(pagerAdapter);
        // Stores the current version name under the "GuideAct" key each time the guide is opened.
        CommonUtils.putPreference(this, "leju", "GuideAct", CommonUtils.getVersionName(this));
        handler.sendEmptyMessageDelayed(0, 1000);
    }

}
