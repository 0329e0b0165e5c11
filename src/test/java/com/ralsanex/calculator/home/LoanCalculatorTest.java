/*
 * Exercises the loan page of the calculator tab end to end. It covers the four-page tab layout,
 * and an equal-instalment loan with its result screen, saved history, repayment reminder and paged
 * recommended houses. It also covers an equal-principal loan whose rate comes from the interest
 * table fetched at start, and the form's validation toasts. Result screens are built from the
 * intent the form started, and the replacement server supplies the houses and the rate labels that
 * TestSupport.await waits for. Tests change LejuApplication.defaultCityCode, which tearDown sets
 * back.
 */
package com.ralsanex.calculator.home;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.home.ui.FurnitureCalculatorFragment;
import com.ralsanex.calculator.home.ui.LoanCalculatorFragment;
import com.ralsanex.calculator.home.ui.LoanCalculatorResultActivity;
import com.ralsanex.calculator.home.ui.PrepaymentFragment;
import com.ralsanex.calculator.home.ui.TaxCalculatorFragment;
import com.ralsanex.calculator.houseservice.ui.NewHouseDetailInfoActivity;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.mine.bean.CalculatorHistoryBean;
import com.ralsanex.calculator.mine.ui.RemindRepaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.ralsanex.calculator.home.HomeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void calculatorTabHoldsFourPages() {
        CalculatorFragment tab = openCalculatorTab();
        ViewPager pager = tab.getView().findViewById(R.id.vp_home_viwpager);
        // The adapter and the sliding strip both hold four entries, one strip child per page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("提前还款", pager.getAdapter().getPageTitle(3));
        android.view.ViewGroup strip = tab.getView().findViewById(R.id.tl_home_slidingtab);
        assertEquals(4, strip.getChildCount());
        strip.getChildAt(2).performClick(); // 家居
        assertEquals(2, pager.getCurrentItem());
        assertTrue(page(tab, 0) instanceof LoanCalculatorFragment);
        assertTrue(page(tab, 1) instanceof TaxCalculatorFragment);
        assertTrue(page(tab, 2) instanceof FurnitureCalculatorFragment);
        assertTrue(page(tab, 3) instanceof PrepaymentFragment);
    }

    @After
    public void tearDown() {
        // defaultCityCode is static and outlives the test, so the value a test set is put back to
        // bj.
        LejuApplication.defaultCityCode = "bj";
    }

    /** 100万 at 4.9% over 20 years, 等额本息: 6,544.44 a month; then the recommended houses. */
    @Test
    public void equalInstallmentLoanOpensResultWithHouses() {
        LejuApplication.defaultCityCode = ""; // no current city: the houses are asked for in the second-hand city, bj
        CalculatorFragment tab = openCalculatorTab();
        View form = page(tab, 0).getView();
        // The total is in 万, so 100 means 1,000,000. At 4.9 % / 12 per month over 240 months, the
        // level payment is 6,544.44.
        type(form, R.id.et_loan_total, "100");
        type(form, R.id.et_customer_loan_rate, "4.9");
        click(form, R.id.btn_calculator);

        Intent started = nextStarted(tab.getActivity());
        assertEquals(LoanCalculatorResultActivity.class.getName(), started.getComponent().getClassName());
        LoanCalculatorResultActivity screen = Robolectric.buildActivity(LoanCalculatorResultActivity.class, started).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("月均还款", text(root, R.id.tv_title));
        assertEquals("6,544.44", text(root, R.id.tv_month_pay));
        assertEquals("240", text(root, R.id.tv_total_month));
        // The total paid, 6,544.44 × 240 ≈ 1,570,665.72, is shown in 万 as 157.07. Subtracting the
        // 1,000,000 principal leaves the interest shown below.
        assertEquals("157.07", text(root, R.id.tv_total_paid));
        assertEquals("570,665.72", text(root, R.id.tv_total_interest_paid));

        List<CalculatorHistoryBean> rows = DbManager.getInstance().findAll(CalculatorHistoryBean.class);
        assertEquals(1, rows.size());
        // One history row is saved, and it holds the monthly payment text.
        assertTrue(rows.get(0).getDataBlock().contains("月均还款: 6,544.44元"));
        type(form, R.id.et_loan_total, "");
        click(form, R.id.btn_calculator); // fails validation: the last result is not saved again
        assertEquals(1, DbManager.getInstance().findAll(CalculatorHistoryBean.class).size());
        // The right-hand title button opens the repayment reminder.
        click(root, R.id._right);
        assertEquals(RemindRepaymentActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        PullToRefreshListView list = screen.findViewById(R.id.pullLsit);
        ListView lv = list.getRefreshableView();
        TestSupport.await(() -> houses(root) == 10);
        // The logged request carries bj and the loan total as typed.
        assertTrue(TestSupport.server().log().stream().anyMatch(l -> l.contains("get_cal_recommend_house.json") && l.contains("city=bj, total_price=100")));
        list.onScroll(lv, 0, lv.getCount(), lv.getCount()); // scrolled to the end: page 2, the other 2 of bj's 12 houses
        list.onScrollStateChanged(lv, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.await(() -> houses(root) == 12);
        // Position getHeaderViewsCount() is the first house, just after the list's header rows.
        // Its detail screen must receive a hid extra.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Intent house = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewHouseDetailInfoActivity.class.getName(), house.getComponent().getClassName());
        assertTrue(house.hasExtra("hid"));
    }

    /** The same loan, 等额本金, rate from the interest table: first 8,250, last 4,183.68, monthly rows. */
    @Test
    public void averageCapitalLoanWithTableRate() {
        Context app = RuntimeEnvironment.getApplication(); // the app asks for the interest table at start
        // The rate labels come from the table the start fetched, so the test waits until that
        // table is stored.
        TestSupport.await(() -> !app.getSharedPreferences("leju_pref", 0).getString("interestStr", "").isEmpty());

        CalculatorFragment tab = openCalculatorTab();
        click(page(tab, 3).getView(), R.id.rl_rate); // 自定义 and the server's 4 labels, once though each form loads them
        assertEquals(5, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getCount());
        View form = page(tab, 0).getView();
        click(form, R.id.rl_rate);
        pick("15年10月24日基准利率"); // 4.9% above 5 years
        assertEquals("4.9000", text(form, R.id.et_customer_loan_rate));
        click(form, R.id.rl_pay_method);
        // Row 1 of the pay-method dialog is the equal-principal method, as the 首月还款 title below
        // confirms.
        pick(1);
        type(form, R.id.et_loan_total, "100");
        click(form, R.id.btn_calculator);

        LoanCalculatorResultActivity screen = Robolectric.buildActivity(LoanCalculatorResultActivity.class,
                nextStarted(tab.getActivity())).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("首月还款", text(root, R.id.tv_title));
        // The monthly principal is 1,000,000 / 240 = 4,166.67. The first month's interest,
        // 1,000,000 × 0.049 / 12 = 4,083.33, brings it to 8,250. The last month's interest on
        // 4,166.67 is 17.01, giving 4,183.68.
        assertEquals("8,250", text(root, R.id.tv_month_pay));
        assertEquals("4,183.68", text(root, R.id.tv_last_pay));
        assertEquals("149.2", text(root, R.id.tv_total_paid).substring(0, 5));
        // The interest falls evenly from 4,083.33 to 17.01 over 240 months, summing to 4,083.33 ×
        // 120.5 = 492,041.67. The total paid, 1,492,041.67, is 149.20 in 万, so only its first five
        // characters are compared.
        assertEquals("492,041.67", text(root, R.id.tv_total_interest_paid));
        click(root, R.id.tv_detail);
        android.view.ViewGroup detail = root.findViewById(R.id.result_detail_display);
        assertEquals(480, detail.getChildCount()); // 240 rows, each with its divider
        assertEquals("8250.00元", text(detail.getChildAt(0), R.id.tv_item_value));
    }

    @Test
    public void loanFormValidatesAndExplainsPayMethod() {
        CalculatorFragment tab = openCalculatorTab();
        Fragment loan = page(tab, 0);
        View form = loan.getView();
        // With an empty form, the toast names the missing total first. With the total typed but
        // the rate cleared, it names the rate.
        click(form, R.id.btn_calculator);
        assertEquals("请输入贷款总额", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_loan_total, "100");
        type(form, R.id.et_customer_loan_rate, "");
        click(form, R.id.btn_calculator);
        assertEquals("请选择利率", ShadowToast.getTextOfLatestToast());

        // The notice button shows a dialog whose text includes the pay-method explanation string.
        click(form, R.id.bt_notice);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                form.getResources().getString(R.string.mine_avarage_capital_plus_interest)));

        // The combined-loan radio button shows a child fragment tagged tag_combine with its own
        // calculate button. That form checks the fund amount before the commercial amount.
        click(form, R.id.rb_combine);
        View combine = loan.getChildFragmentManager().findFragmentByTag("tag_combine").getView();
        click(combine, R.id.btn_calculator);
        assertEquals("请输入公积金贷款金额", ShadowToast.getTextOfLatestToast());
        type(combine, R.id.et_combin_reserve_total, "30");
        click(combine, R.id.btn_calculator);
        assertEquals("请输入商贷金额", ShadowToast.getTextOfLatestToast());
        // Every attempt failed validation, so no history row exists.
        assertEquals(0, DbManager.getInstance().findAll(CalculatorHistoryBean.class).size());
    }

    /**
     * Searches the view tree depth first. contentEquals compares against the CharSequence, so
     * styled text matches too.
     */
    private static boolean hasText(View v, String s) {
        if (v instanceof android.widget.TextView && s.contentEquals(((android.widget.TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (hasText(g.getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }
}
