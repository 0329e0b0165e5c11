/*
 * Hosts the main screen: a FragmentTabHost with one tab per entry of tabs, built in init. init
 * wires each tab's view and the change listener, applies the mainIndex and adlink extras, starts
 * the update check and, 2000 ms later, stores the status bar height in LejuApplication. start
 * reopens an existing instance with CLEAR_TOP|SINGLE_TOP, and onNewIntent applies the new extras
 * through handleAdLink. The back key needs two presses within 2000 ms to exit, unless
 * ApiUrls.testMode sends it to HouseServiceRouter.
 */
package com.ralsanex.calculator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ralsanex.calculator.houseservice.data.HouseServiceRouter;
import com.ralsanex.calculator.mine.AppUpdater;
import com.ralsanex.calculator.util.ApiUrls;
import com.ralsanex.calculator.util.DataCollector;
import com.ralsanex.calculator.util.DeepLinkRouter;
import com.ralsanex.calculator.util.MainTabEnum;
import com.ralsanex.calculator.wxapi.WeiboShareActivity;

public class MainActivity extends WeiboShareActivity {


    // 成员变量
    private String logTag = "MainActivity";
    private LayoutInflater layoutInflater;
    private FragmentTabHost tabHost;
    private Handler handler = new Handler();
    /**
     * Holds the AppUpdater singleton used for the update check and its dialog.
     */
    private AppUpdater accountManager;

    /**
     * The array order is the tab index, so a mainIndex extra of 2 selects MINE; each title also
     * serves as the tab tag that the change listener receives.
     */
    private MainTabEnum[] tabs = {
            MainTabEnum.HOME,
            MainTabEnum.SEARCH,
            MainTabEnum.MINE,
    };

    // 方法：加载布局
    @Override
    protected int getRootLayoutId() {
        return R.layout.main_tab_layout;
    }

    @Override
    protected void initView() {

    }

    // 方法：初始化内部控件
    @Override
    protected void init() {
        setStatPage(false);
        MobclickAgent.openActivityDurationTrack(false);
        // 初始化布局加载器
        layoutInflater = LayoutInflater.from(this);

        // 初始化TabHost
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab; fragments are placed in the realtabcontent container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // 动态创建Tab
        int count = tabs.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec ts = tabHost.newTabSpec(tabs[i].title).setIndicator(createTabView(i));
            tabHost.addTab(ts, tabs[i].fragmentClass, null);
            // getChildAt(i) exists here because tab i was added on the line above.
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.WHITE);
        }

        // 设置Tab点击切换事件
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Records the new tab's tag, which is its title, and keeps it as currentTabId.
                DataCollector.recordEvent(MainActivity.this, "kdjsq_bottom", s);
                currentTabId = s;
            }

        });

        // 当启动页用超链接打开当前app，进入应用后根据adlink跳转到对应界面
        handleAdLink();

        // 应用更新提示
        accountManager = AppUpdater.getInstance(this);
        accountManager.checkUpdate(new AppUpdater.UpdateCheckListener() {
            @Override
            public void onCheckResult(int type) {
                // Only a positive result type opens the dialog; zero or negative does nothing.
                if (type > 0) {
                    accountManager.showUpdateDialog(MainActivity.this, false);
                }
            }
        });

        // 动态获取系统状态栏高度
        tabHandler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Any extras in parExtras are copied into the new intent; a null parExtras starts the screen
     * with none.
     */
    public static void start(Context context, Intent parExtras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (parExtras != null) {
            intent.putExtras(parExtras);
        }
        context.startActivity(intent);
    }

  /*
   * 私有
   */

    /**
     * 自定tab
     *
     * @param index TabHost序号
     * @return 自配置TabHost
     */
    private View createTabView(int index) {
        // Inflated without a parent; the TabHost attaches it as the indicator.
        View tabBar = layoutInflater.inflate(R.layout.tab_item_view, null);
        ImageView imageView = (ImageView) tabBar.findViewById(R.id.imageview);
        imageView.setImageResource(tabs[index].iconRes);
        TextView textView = (TextView) tabBar.findViewById(R.id.textview);
        textView.setText(tabs[index].title);
        return tabBar;
    }

    /**
     * 当启动页用超链接打开当前app，进入应用后根据adlink跳转到对应界面
     */
    private void handleAdLink() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // With no mainIndex extra the current tab stays; an index outside the tabs is ignored
            // by TabHost.
            tabHost.setCurrentTab(intent.getIntExtra("mainIndex", tabHost.getCurrentTab()));
            // The link is kept in adLink, and an empty or missing one skips routing.
            adLink = intent.getStringExtra("adlink");
            if (!android.text.TextUtils.isEmpty(adLink)) {
                DeepLinkRouter.routeUrl(this, adLink);
            }
        }
    }

    /**
     * 再按一次 退出应用
     * <p>
     * 提供处理Back键回调函数
     * 2秒钟内连按两次Back键才可以退出应用
     */
    private boolean isExitPending = false;
    /**
     * Any message clears the pending flag, which ends the two-press window.
     */
    public Handler exitHandler = new Handler() {
        public void handleMessage(Message msg) {
            isExitPending = false;
        }
    };

    /**
     * The first press sets the flag, shows the hint and schedules the reset 2000 ms later; a
     * second press before then finishes the activity and ends the process with System.exit(0).
     */
    public void exitOnBackPressed() {
        if (!isExitPending) {
            isExitPending = true;
            showToast("再按一次\"退出\"程序");

            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always reported as consumed, so the base class never handles it; other
        // keys go to super.
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (ApiUrls.testMode) {
                    HouseServiceRouter.getInstance().handleBackKey();
                } else {
                    exitOnBackPressed();
                }
                break;


            default:
                consumed = super.onKeyDown(keyCode, event);
                break;
        }

        return consumed;
    }

    @Override
    protected void setListener() {

    }

    //动态获取系统状态栏高度
    private Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Rect frame = new Rect();
            // Runs 2000 ms after init; the top edge of the window's visible display frame is taken
            // as the status bar height.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            LejuApplication.statusBarHeight = frame.top;
        }
    };
    private String adLink;
    private String currentTabId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // start() brings this screen back with CLEAR_TOP|SINGLE_TOP: its extras arrive here
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent inside handleAdLink would still return the launch intent
        // and its old extras.
        setIntent(intent);
        handleAdLink();
    }

    protected void onDestroy() {
        super.onDestroy();

    }

    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
