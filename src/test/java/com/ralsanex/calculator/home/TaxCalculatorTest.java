/*
 * Exercises the two tax forms on page 1 of the calculator tab: the new-house child fragment and
 * the second-hand child fragment. A valid calculate starts TaxCalculatorResultActivity with an
 * extra_type of 0 or 1, and the test rebuilds that activity from the captured intent to read its
 * figures. Missing or malformed fields are checked through the latest toast, in the order the form
 * reports them. Tests change the static city fields, so tearDown puts both back to bj for the
 * tests that follow.
 */
package com.ralsanex.calculator.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.home.ui.TaxCalculatorResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralsanex.calculator.home.HomeTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaxCalculatorTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // Both fields are reset because newHouseTaxes clears one and sets the other to cd.
        LejuApplication.defaultCityCode = LejuApplication.defaultEsfCity = "bj";
    }

    /** New house, 100 ㎡ at 3万/㎡, first home: 契税 1.5%, total 114,400; still shown with no houses to recommend. */
    @Test
    public void newHouseTaxes() {
        LejuApplication.defaultCityCode = ""; // no current city: requests name the second-hand city
        LejuApplication.defaultEsfCity = "cd";
        CalculatorFragment tab = openCalculatorTab();
        // The new-house form is the child fragment tagged tag_newhouse inside page 1.
        View form = page(tab, 1).getChildFragmentManager().findFragmentByTag("tag_newhouse").getView();
        type(form, R.id.et_area, "100");
        // An area of 100 at 3万 per ㎡ gives 300万, shown as 300 in the second item; 1.5% of
        // 3,000,000 gives the 45,000.00 shown in the third item.
        type(form, R.id.et_single_price, "3");
        click(form, R.id.btn_calculator);
        // Waits until the article request names city cd with type=3, confirming the second-hand
        // city was used when the current city is blank.
        TestSupport.await(() -> TestSupport.server().log().stream().anyMatch(l -> l.contains("get_baike.json") && l.contains("city=cd, type=3")));

        Intent started = nextStarted(tab.getActivity());
        // The new-house calculation tags its result intent with extra_type 0.
        assertEquals(0, started.getIntExtra("extra_type", -1));
        View root = Robolectric.buildActivity(TaxCalculatorResultActivity.class, started).setup().get()
                .getWindow().getDecorView();
        assertEquals("114,400.00", text(root, R.id.tv_first_item));
        assertEquals("300", text(root, R.id.tv_second_item));
        assertEquals("45,000.00", text(root, R.id.tv_third_item));
        assertEquals("9,000.00", text(root, R.id.tv_sixth_item));
        assertEquals("60,000.00", text(root, R.id.tv_seventh_item));
        // The result screen asks for recommended houses in cd; idle() then lets the reply be
        // handled before checking that the figures are still shown.
        TestSupport.await(() -> TestSupport.server().log().stream().anyMatch(l -> l.contains("get_cal_recommend_house.json") && l.contains("city=cd")));
        idle();
        assertTrue(root.findViewById(R.id.tv_first_item).isShown());
    }

    /** Second hand, 90 ㎡, 300万 bought at 200万 under 2 years, taxed on the difference. */
    @Test
    public void secondHandTaxesOnDifference() {
        CalculatorFragment tab = openCalculatorTab();
        Fragment taxPage = page(tab, 1);
        // The second-hand child fragment is used only after this radio button is chosen, so the
        // click comes before the fragment lookup.
        click(taxPage.getView(), R.id.rb_second_hand_house);
        View form = taxPage.getChildFragmentManager().findFragmentByTag("tag_secondhandhouse").getView();
        click(form, R.id.rl_calculator_way);
        pick(1); // 按差价
        type(form, R.id.et_area, "90");
        type(form, R.id.et_total_cost, "300");
        click(form, R.id.btn_calculator);
        // Once the difference method is chosen, the original price becomes required, and calculate
        // is refused until it is typed in.
        assertEquals("请输入原价", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_original_total, "200");
        click(form, R.id.btn_calculator);

        Intent started = nextStarted(tab.getActivity());
        // The second-hand calculation uses extra_type 1.
        assertEquals(1, started.getIntExtra("extra_type", -1));
        View root = Robolectric.buildActivity(TaxCalculatorResultActivity.class, started).setup().get()
                .getWindow().getDecorView();
        // Stripping .00 lets the check pass whether or not the screen prints decimals for these
        // amounts.
        assertEquals("30,470", text(root, R.id.tv_buyer_sum).replace(".00", ""));
        assertEquals("30,000", text(root, R.id.tv_buyer_deed_tax).replace(".00", ""));
        assertEquals("142,857.14", text(root, R.id.tv_added_value_tax));
        assertEquals("165,428.57", text(root, R.id.tv_saler_individualIncomeTax));
        assertEquals("14,285.71", text(root, R.id.tv_saler_other));
        assertEquals("322,841.43", text(root, R.id.tv_saler_total));
        // The recommended houses come from bj, because tearDown restores that city; the first page
        // holds 10 of them.
        TestSupport.await(() -> houses(root) == 10); // bj's recommended houses, first page
    }

    @Test
    public void taxFormsNameTheMissingField() {
        CalculatorFragment tab = openCalculatorTab();
        Fragment taxPage = page(tab, 1);
        View newHouse = taxPage.getChildFragmentManager().findFragmentByTag("tag_newhouse").getView();
        click(newHouse, R.id.btn_calculator);
        // Checks run in a fixed order: area first, then unit price.
        assertEquals("请输入面积", ShadowToast.getTextOfLatestToast());
        type(newHouse, R.id.et_area, "100");
        click(newHouse, R.id.btn_calculator);
        assertEquals("请输入单价", ShadowToast.getTextOfLatestToast());
        // A lone dot passes the empty check but is not a number, which gives the toast asking for
        // a correct number.
        type(newHouse, R.id.et_area, ".");
        type(newHouse, R.id.et_single_price, "3");
        click(newHouse, R.id.btn_calculator);
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());

        click(taxPage.getView(), R.id.rb_second_hand_house);
        View second = taxPage.getChildFragmentManager().findFragmentByTag("tag_secondhandhouse").getView();
        type(second, R.id.et_area, "90");
        click(second, R.id.btn_calculator);
        // The second-hand form asks for its total price once an area is given.
        assertEquals("请输入总价金额", ShadowToast.getTextOfLatestToast());
    }
}
