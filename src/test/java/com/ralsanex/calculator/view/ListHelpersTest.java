package com.ralsanex.calculator.view;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The list's empty state (LoadLayout) and the load-more footer over a PullToRefreshListView. */
@RunWith(RobolectricTestRunner.class)
public class ListHelpersTest {
    private Activity activity;
    private PullToRefreshListView pullList;
    private ArrayAdapter<String> adapter;
    private LoadLayout loadLayout;

    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        pullList = new PullToRefreshListView(activity);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        pullList.setAdapter(adapter);
        loadLayout = new LoadLayout(activity, null);
        root.addView(pullList);
        root.addView(loadLayout);
        activity.setContentView(root);
    }

    private int shown(int id) {
        return loadLayout.findViewById(id).getVisibility();
    }

    @Test
    public void emptyStateShowsErrorWithReloadEmptyAndContent() {
        EmptyStateController state = new EmptyStateController(loadLayout, pullList.getRefreshableView());
        final boolean[] reloaded = {false};
        state.setOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloaded[0] = true;
            }
        });
        state.showError();
        assertEquals(View.VISIBLE, shown(R.id.view_loading_error));
        assertEquals(View.GONE, shown(R.id.load_layout_empty));
        loadLayout.findViewById(R.id.view_loading_error).performClick();
        assertTrue(reloaded[0]);

        state.showEmpty();
        assertEquals(View.VISIBLE, shown(R.id.load_layout_empty));
        state.showContent();
        assertEquals(View.GONE, loadLayout.getVisibility());

        // a failed page over rows already shown leaves the rows
        adapter.add("楼盘");
        state.showError();
        assertEquals(View.GONE, loadLayout.getVisibility());
    }

    @Test
    public void footerLoadingErrorNoMoreAndIdle() {
        adapter.add("楼盘");
        ListFooterHelper footer = new ListFooterHelper(activity);
        ListView list = pullList.getRefreshableView();
        int before = list.getFooterViewsCount();
        footer.showLoading(pullList);
        assertEquals(before + 1, list.getFooterViewsCount());
        View footerView = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        TextView loading = (TextView) footerView.findViewById(R.id.tv_loading_more);
        TextView error = (TextView) footerView.findViewById(R.id.tv_load_error);
        assertEquals("正在加载…", loading.getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());

        footer.showNetworkError(pullList);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        footer.hideFooter(pullList);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());

        footer.showNoMoreData(pullList);
        assertEquals("没有更多数据了", loading.getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());
        footer.showLoading(pullList);
        assertEquals(before + 1, list.getFooterViewsCount());
    }
}
