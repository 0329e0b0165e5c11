/*
 * Drives the prepayment page of the calculator tab under Robolectric and checks what the result
 * screen shows. Each test first writes a saved form into default preferences, then opens the tab
 * so the page restores its fields from that JSON. It then presses calculate, takes the started
 * intent and builds the result activity from it to read the figures. This is why form must run
 * before result, and why later edits to the same form view carry into the next calculation.
 * Rejected input is checked through the latest toast instead, and no result screen is built.
 */
package com.ralsanex.calculator.home;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.home.ui.TaxCalculatorResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ralsanex.calculator.home.HomeTests.*;
import static org.junit.Assert.assertEquals;

/** 100万 at 4.9% over 20 years, first payment 2020-03, prepaid 2021-03 (12 months paid). */
@RunWith(RobolectricTestRunner.class)
public class PrepaymentCalculatorTest {

    @Before
    public void setUp() {
        // Called before any screen is built, so the app's requests reach the same server whose log
        // other tests search.
        TestSupport.server();
    }

    /** The form as the last calculation left it (restored from sp_prepayment). */
    private View form(String first, String prepay, int way) {
        // Only the two dates and prepayment_way vary between calls; the sum, rate and other keys
        // stay fixed. commit() writes synchronously, so the values are stored before the page
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sp_prepayment", "{\"cal_method\":0,\"original_sum\":\"100\",\"year_limit\":19,\"rate_index\":1,"
                        + "\"loan_discount\":10,\"business_rate\":0.049,\"first_payment_time\":\"" + first + "\","
                        + "\"pre_payment_time\":\"" + prepay + "\",\"prepayment_way\":" + way + ",\"deal_way\":0}").commit();
        // Page index 3 of the calculator tab holds the prepayment form.
        return page(openCalculatorTab(), 3).getView();
    }

    /**
     * Needs a form whose fields are complete and valid; otherwise no activity is started and
     * nextStarted has nothing to return.
     */
    private View result(View form) {
        click(form, R.id.btn_calculator);
        Intent started = nextStarted((android.support.v4.app.FragmentActivity) form.getContext());
        // The prepayment calculation tags its intent with extra_type 2, while the tax tests expect
        // 0 and 1 for their forms.
        assertEquals(2, started.getIntExtra("extra_type", -1));
        // setup() runs the activity through its creation and resume steps, so the labels are
        // filled before the decor view is read.
        return Robolectric.buildActivity(TaxCalculatorResultActivity.class, started).setup().get().getWindow().getDecorView();
    }

    @Test
    public void fullPrepayment() {
        // Way 0 is the case this test treats as full prepayment, and it needs no partial amount
        // typed in.
        View root = result(form("2020-3-1", "2021-3-1", 0));
        assertEquals("973,754.33", text(root, R.id.tv_first_item));
        assertEquals("6,544.44", text(root, R.id.tv_second_item));
        assertEquals("2040年2月", text(root, R.id.tv_third_item));
        assertEquals("78,533.29", text(root, R.id.tv_fourth_item));
        assertEquals("48,327.62", text(root, R.id.tv_fifth_item));
        assertEquals("518,378.10", text(root, R.id.tv_seventh_item));
        assertEquals("2021年3月", text(root, R.id.tv_eighth_item));
    }

    @Test
    public void partialPrepaymentShortensOrReduces() {
        View form = form("2020-3-1", "2021-3-1", 1);
        // Way 1 needs a partial amount; 20 is checked against the saved sum of 100.
        type(form, R.id.et_loan_part, "20");
        View shorter = result(form);
        assertEquals("6,564.93", text(shorter, R.id.tv_sixth_item));
        assertEquals("248,329.23", text(shorter, R.id.tv_seventh_item));
        assertEquals("2034年4月", text(shorter, R.id.tv_eighth_item));

        // The deal way is changed on the same form, so the amount of 20 typed earlier is kept for
        // the second result.
        click(form, R.id.rl_deal_way);
        pick(1); // 减少月还款额
        View reduced = result(form);
        assertEquals("5,150.62", text(reduced, R.id.tv_sixth_item));
        assertEquals("111,246.30", text(reduced, R.id.tv_seventh_item));

        type(form, R.id.et_loan_part, "99"); // clears the loan
        assertEquals("您的提前还款额已足够还清所欠贷款！", text(result(form), R.id.tv_statement));
    }

    @Test
    public void prepaymentFormChecksAmountsAndDates() {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("leju_pref", 0);
        TestSupport.await(() -> prefs.contains("interestStr")); // the app's fetch at start done; then no rate table
        // Removed only after the await; otherwise the startup fetch could write the rate table
        // back after the removal.
        prefs.edit().remove("interestStr").commit();
        View form = form("2020-3-1", "2021-3-1", 1);
        click(form, R.id.rl_rate); // nothing to pick from: no picker, no crash
        click(form, R.id.rl_first_payment_key); // month picker: first payment moved to 2022-03
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March, and the label reads 2022年3月.
        picker.updateDate(2022, 2, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work, so the label shows the picked month before it is
        // asserted.
        idle();
        assertEquals("2022年3月", text(form, R.id.tv_first_pay_time));
        click(form, R.id.btn_calculator);
        // A first payment in 2022-03 falls after the planned prepayment in 2021-03, so calculate
        // is refused with a toast.
        assertEquals("计划提前还款时间不能早于首次还款时间", ShadowToast.getTextOfLatestToast());

        // A fresh form restores the saved dates and leaves the partial amount empty, which gives
        // the next toast.
        form = form("2020-3-1", "2021-3-1", 1);
        click(form, R.id.btn_calculator);
        assertEquals("请输入部分提前还款额度", ShadowToast.getTextOfLatestToast());
        // 120 is more than the saved total of 100.
        type(form, R.id.et_loan_part, "120");
        click(form, R.id.btn_calculator);
        assertEquals("还款额度不能大于贷款总额度", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_loan_total, "");
        click(form, R.id.btn_calculator);
        assertEquals("请输入房贷总额度", ShadowToast.getTextOfLatestToast());
    }
}
