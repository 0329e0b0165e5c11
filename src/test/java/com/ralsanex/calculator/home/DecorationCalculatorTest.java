/*
 * Drives each decoration calculator screen with typed values and checks the count and price it
 * hands to FurnitureResultActivity against figures worked out by hand. The calculate helper builds
 * the screen, fills fields through HomeTests.type and presses the start button. It returns the
 * started intent, or null when a toast refused the input. Each successful calculation also writes
 * a history row of type 3. The last test feeds DecorationResultActivity a Result that the test
 * builds itself.
 */
package com.ralsanex.calculator.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.home.bean.Result;
import com.ralsanex.calculator.home.bean.ResultItme;
import com.ralsanex.calculator.home.ui.CurtainCalculatorActivity;
import com.ralsanex.calculator.home.ui.DecorationResultActivity;
import com.ralsanex.calculator.home.ui.FloorCalculatorActivity;
import com.ralsanex.calculator.home.ui.PaintCalculatorActivity;
import com.ralsanex.calculator.home.ui.TileCalculatorActivity;
import com.ralsanex.calculator.home.ui.WallCalculatorActivity;
import com.ralsanex.calculator.home.ui.WallPaperCalculatorActivity;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.mine.bean.CalculatorHistoryBean;
import com.ralsanex.calculator.mine.ui.FurnitureResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralsanex.calculator.home.HomeTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each decoration calculator on a 4 × 3 m room (2.5 m high unless said), figures by hand. */
@RunWith(RobolectricTestRunner.class)
public class DecorationCalculatorTest {

    @Before
    public void setUp() {
        // Points ApiUrls at the replacement server before any screen is built.
        TestSupport.server();
    }

    /** Fills id/value pairs, presses 开始计算, returns what FurnitureResultActivity is given. */
    private Intent calculate(Class<? extends Activity> screen, Object... fields) {
        // fields alternates a view id with its text. An odd count fails at fields[i + 1], and a
        // swapped pair fails its cast.
        Activity a = Robolectric.buildActivity(screen).setup().get();
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < fields.length; i += 2) {
            type(root, (Integer) fields[i], (String) fields[i + 1]);
        }
        click(root, R.id.all_start_calculate);
        // No started activity means validation stopped the calculation.
        Intent started = shadowOf(a).getNextStartedActivity();
        if (started != null) {
            assertEquals(FurnitureResultActivity.class.getName(), started.getComponent().getClassName());
            // get(0) is the first history row this test saved, because each test starts with a new
            // data directory. It must be of type 3.
            assertEquals("3", DbManager.getInstance().findAll(CalculatorHistoryBean.class).get(0).getType());
        }
        return started;
    }

    @Test
    public void furniturePageOpensEachCalculator() {
        CalculatorFragment tab = openCalculatorTab();
        // Page 2 of the calculator tab is the furniture hub, and its entries start the individual
        // calculators.
        View hub = page(tab, 2).getView();
        click(hub, R.id.wallcalculator_layout);
        assertEquals(WallCalculatorActivity.class.getName(), nextStarted(tab.getActivity()).getComponent().getClassName());
        click(hub, R.id.curtaincalculato_layout);
        assertEquals(CurtainCalculatorActivity.class.getName(), nextStarted(tab.getActivity()).getComponent().getClassName());
    }

    /** Walls 280 tiles of 500×250 less a 2×0.8 door (12.8) and a 1.5×1.2 window (14.4): 252.8 × 1.05 = 265.44 → 266. */
    @Test
    public void wallTiles() {
        // The wall area is the perimeter, 2 × (4 + 3) = 14 m, times 2.5 m, giving 35 ㎡. A 0.5 ×
        // 0.25 m tile covers 0.125 ㎡, so that is 280 tiles. The door's 1.6 ㎡ is 12.8 tiles and the
        // window's 1.8 ㎡ is 14.4.
        Intent r = calculate(WallCalculatorActivity.class, R.id.room_length, "4", R.id.room_width, "3", R.id.room_height, "2.5",
                R.id.room_door_height, "2", R.id.room_door_width, "0.8", R.id.room_door_number, "1",
                R.id.window_height, "1.5", R.id.window_width, "1.2", R.id.window_number, "1",
                R.id.wall_length, "500", R.id.wall_width, "250", R.id.wall_price, "5");
        assertEquals("266", r.getStringExtra("numCount"));
        // 266 tiles at 5 each gives 1330, shown as a double.
        assertEquals("1330.0", r.getStringExtra("priceValue"));
    }

    /** 280 tiles × 1.05 = 294 exactly stays 294; with the window only, 265.6 × 1.05 = 278.88 → 279. */
    @Test
    public void wallTilesRoundUpToTheNextWholeTile() {
        // Zero doors and windows subtract nothing, so 280 × 1.05 lands exactly on 294 and must not
        // be rounded up to 295.
        Intent r = calculate(WallCalculatorActivity.class, R.id.room_length, "4", R.id.room_width, "3", R.id.room_height, "2.5",
                R.id.room_door_height, "2", R.id.room_door_width, "0.8", R.id.room_door_number, "0",
                R.id.window_height, "1.5", R.id.window_width, "1.2", R.id.window_number, "0",
                R.id.wall_length, "500", R.id.wall_width, "250");
        assertEquals("294", r.getStringExtra("numCount"));
        // Only the window counts now, so 280 − 14.4 = 265.6 tiles before the allowance.
        r = calculate(WallCalculatorActivity.class, R.id.room_length, "4", R.id.room_width, "3", R.id.room_height, "2.5",
                R.id.room_door_height, "2", R.id.room_door_width, "0.8", R.id.room_door_number, "0",
                R.id.window_height, "1.5", R.id.window_width, "1.2", R.id.window_number, "1",
                R.id.wall_length, "500", R.id.wall_width, "250");
        assertEquals("279", r.getStringExtra("numCount"));
    }

    /** 5 × 4 m with 800 mm tiles: 6.25 × 5 × 1.05 = 32.8 → 33. */
    @Test
    public void floorTiles() {
        // 5000 / 800 = 6.25 tiles along the length and 4000 / 800 = 5 across. 31.25 × 1.05 =
        // 32.8125 rounds up to 33, and 33 × 10 gives 330.
        Intent r = calculate(TileCalculatorActivity.class, R.id.room_length, "5", R.id.room_width, "4",
                R.id.tile_length, "800", R.id.tile_width, "800", R.id.tile_price, "10");
        assertEquals("33", r.getStringExtra("numCount"));
        assertEquals("330.0", r.getStringExtra("priceValue"));
    }

    /** 800×200 mm boards: 5 × 15 × 1.05 = 78.75 → 79; price optional. */
    @Test
    public void woodFloor() {
        // 4000 / 800 = 5 boards along and 3000 / 200 = 15 across, so 75 boards before the 5 %
        // allowance.
        Intent r = calculate(FloorCalculatorActivity.class, R.id.room_length, "4", R.id.room_width, "3",
                R.id.floor_length, "800", R.id.floor_width, "200");
        assertEquals("79", r.getStringExtra("numCount"));
        // With no price typed, the price comes out as 0.0 rather than as a refusal.
        assertEquals("0.0", r.getStringExtra("priceValue"));
    }

    /** 2.8 m high, 5.3 ㎡ rolls: 14 × 1.1 × 2.8 / 5.3 = 8.1 → 9 rolls. */
    @Test
    public void wallpaper() {
        // The 14 m perimeter plus a tenth is 15.4 m, and times 2.8 m high that gives 43.12 ㎡. Over
        // 5.3 ㎡ per roll that is about 8.14, which rounds up to 9 rolls, and 9 × 100 gives 900.
        Intent r = calculate(WallPaperCalculatorActivity.class, R.id.room_length, "4", R.id.room_width, "3",
                R.id.room_height, "2.8", R.id.wallpaper_square, "5.3", R.id.wallpaper_price, "100");
        assertEquals("9", r.getStringExtra("numCount"));
        assertEquals("900.0", r.getStringExtra("priceValue"));
    }

    /** 35 + 12 ㎡ less window 1.8 and door 1.6 = 43.6 ㎡ at 10 ㎡/L: 4.36 L. */
    @Test
    public void paint() {
        // The walls are 35 ㎡ and the 4 × 3 ceiling is 12 ㎡. The 1.5 × 1.2 window is 1.8 ㎡ and the
        // 2 × 0.8 door is 1.6 ㎡.
        Intent r = calculate(PaintCalculatorActivity.class, R.id.room_length, "4", R.id.room_width, "3", R.id.room_height, "2.5",
                R.id.room_door_height, "2", R.id.room_door_width, "0.8", R.id.room_door_number, "1",
                R.id.window_height, "1.5", R.id.window_width, "1.2", R.id.window_number, "1",
                R.id.paint_coverage, "10", R.id.paint_price, "50");
        assertEquals("4.36", r.getStringExtra("numCount"));
        // 4.36 L at 50 gives 218.
        assertEquals("218.0", r.getStringExtra("priceValue"));
    }

    /** (1.5 + 0.3) × 2 / 1.2 × (2.5 + 0.85) = 10.05 m; the fabric width is kept for next time. */
    @Test
    public void curtainAndItsValidation() {
        // Without a fabric width nothing is started, and the toast asks for the missing field.
        assertEquals(null, calculate(CurtainCalculatorActivity.class, R.id.window_height, "2.5", R.id.window_width, "1.5"));
        assertEquals("请输入布料宽度", ShadowToast.getTextOfLatestToast());
        // 1.5 m of window plus 0.3 m, doubled, is 3.6 m. Over a 1.2 m fabric that is 3 widths,
        // each 3.35 m long, giving 10.05 m, and at 20 a metre 201.
        Intent r = calculate(CurtainCalculatorActivity.class, R.id.window_height, "2.5", R.id.window_width, "1.5",
                R.id.fabric_width, "1.2", R.id.fabric_price, "20");
        assertEquals("10.05", r.getStringExtra("numCount"));
        assertEquals("201.0", r.getStringExtra("priceValue"));
        // The fabric width is read back from the leju_pref file exactly as it was typed.
        assertEquals("1.2", org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("leju_pref", 0).getString("curtainFabricWidth", ""));
    }

    /** A size that is not a number, or a divisor of 0, is refused with a toast. */
    @Test
    public void sizesThatCannotBeDividedAreRefused() {
        // A lone dot cannot be parsed as a number, so the curtain screen refuses it.
        assertEquals(null, calculate(CurtainCalculatorActivity.class, R.id.window_height, ".", R.id.window_width, "1.5",
                R.id.fabric_width, "1.2"));
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast());
        // A paint coverage of 0 would make the litres a division by zero, so the paint screen
        // refuses it with a toast asking for the coverage.
        assertEquals(null, calculate(PaintCalculatorActivity.class, R.id.room_length, "4", R.id.room_width, "3", R.id.room_height, "2.5",
                R.id.room_door_height, "2", R.id.room_door_width, "0.8", R.id.room_door_number, "1",
                R.id.window_height, "1.5", R.id.window_width, "1.2", R.id.window_number, "1", R.id.paint_coverage, "0"));
        assertEquals("请输入涂料覆盖率", ShadowToast.getTextOfLatestToast());
    }

    /** Nothing in the app starts it; it lists the Result it is handed, details on demand. */
    @Test
    public void decorationResultListsItsRows() {
        Result result = new Result(org.robolectric.RuntimeEnvironment.getApplication());
        result.addItem(new ResultItme("需要布料长度是", "10.05", "米"));
        result.getDetails().add(new ResultItme("布料宽度", "1.2", "米"));
        Intent in = new Intent().putExtra("result", result).putExtra("calculator", "窗帘计算器");
        View root = Robolectric.buildActivity(DecorationResultActivity.class, in).setup().get().getWindow().getDecorView();
        android.view.ViewGroup rows = root.findViewById(R.id.result_display_listview);
        // One addItem call gives one row in the main list. Entries added through getDetails appear
        // only in the detail list, which is shown after the detail button is pressed.
        assertEquals(1, rows.getChildCount());
        assertEquals("10.05", text(rows.getChildAt(0), R.id.display_item_value));
        click(root, R.id.result_display_btn_detail);
        android.view.ViewGroup details = root.findViewById(R.id.result_detail_listview);
        assertEquals("布料宽度", text(details.getChildAt(0), R.id.display_item_title));
    }
}
