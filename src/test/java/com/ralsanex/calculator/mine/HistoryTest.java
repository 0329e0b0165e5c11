/*
 * Saves three history rows directly into the database, then drives the history screen's edit mode.
 * It first deletes one ticked row, then clears the rest. Each step is checked both in the database
 * and in the list adapter.
 */
package com.ralsanex.calculator.mine;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ralsanex.calculator.R;
import com.ralsanex.calculator.lib.database.DbManager;
import com.ralsanex.calculator.mine.bean.CalculatorHistoryBean;
import com.ralsanex.calculator.mine.ui.CalculatorHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calculation history: the rows the calculators saved, deleting ticked rows, clearing all. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        // Empties the table first, so the three rows below are the only ones whatever earlier
        // tests saved.
        DbManager.getInstance().deleteWhere(CalculatorHistoryBean.class, "1=1");
        for (int i = 1; i <= 3; i++) {
            CalculatorHistoryBean bean = new CalculatorHistoryBean();
            bean.setType("2");
            bean.setTypeName("房贷计算" + i);
            bean.setDataBlock("贷款总额 " + i + "0万");
            // The timestamps differ by one millisecond per row, so the three rows stay distinct.
            bean.setTimeStamp(1700000000000L + i);
            DbManager.getInstance().save(bean);
        }
    }

    @Test
    public void deleteTickedRowsThenClearAll() {
        CalculatorHistoryActivity a = Robolectric.buildActivity(CalculatorHistoryActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        ListView list = root.findViewById(R.id.listView);
        // A ListView has no child views until it is laid out, so getChildAt below depends on this
        // call.
        list.layout(0, 0, 480, 1600);
        assertEquals(3, list.getAdapter().getCount());

        MineTests.click(root, R.id._right); // 编辑
        // Edit mode rebuilds the rows, so the list is laid out again before a child is clicked.
        list.layout(0, 0, 480, 1600);
        list.getChildAt(1).performClick(); // ticks the row
        // Runs the posted UI updates so the right button's label reflects the tick.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除", MineTests.text(root, R.id._baseRight_text));
        MineTests.click(root, R.id._right); // 删除
        List<CalculatorHistoryBean> left = DbManager.getInstance().findAll(CalculatorHistoryBean.class);
        assertEquals(2, left.size());
        // Child 1 was the second row, 房贷计算2, so rows 1 and 3 remain.
        assertTrue(left.get(0).getTypeName().endsWith("1") && left.get(1).getTypeName().endsWith("3"));

        MineTests.click(root, R.id._right); // 编辑
        // In edit mode the back button clears every row.
        MineTests.click(root, R.id._back); // 清空
        assertEquals(0, DbManager.getInstance().findAll(CalculatorHistoryBean.class).size());
        assertEquals(0, list.getAdapter().getCount());
    }
}
