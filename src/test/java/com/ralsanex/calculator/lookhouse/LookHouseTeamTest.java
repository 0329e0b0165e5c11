/*
 * Drives the look-house team screens in Robolectric against the server from TestSupport.server().
 * Before each assertion it waits with TestSupport.await for the views that depend on the network.
 * The map-tab test loads the city's lines, then checks the markers, the list counts and the
 * district filter. It then follows the sign-up, the tip dialog and a hot-line tap through the
 * intents they start. The detail test opens one line by id and checks its header, its house
 * markers and the extras of its sign-up intent.
 */
package com.ralsanex.calculator.lookhouse;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.houseservice.bean.LookHoustTeamEntry;
import com.ralsanex.calculator.houseservice.ui.EnrollLookHouseActivity;
import com.ralsanex.calculator.houseservice.ui.LookFindHouseActivity;
import com.ralsanex.calculator.houseservice.ui.LookHouseTeamMapDetailActivity;
import com.ralsanex.calculator.view.FlexibleListLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The look-house team tab (map_list.json, kft_hot_line.json) and one line's detail (line_info.json). */
@RunWith(RobolectricTestRunner.class)
public class LookHouseTeamTest {

    @Before
    public void setUp() {
        // Called before every test, so each one starts from the server state this call sets up.
        TestSupport.server();
        // the city's map point as CityUtils stores it: x is the longitude, y the latitude
        LejuApplication.cityLongitude = 116.407526;
        LejuApplication.cityLatitude = 39.904030;
    }

    /**
     * Returns a TextView's text as a String; a missing id or a view that is not a TextView makes
     * the test fail with an exception.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void teamMapShowsLineMarkersAndFiltersByDistrict() {
        LookFindHouseActivity activity = Robolectric.buildActivity(LookFindHouseActivity.class,
                new Intent().putExtra("come_flag", 1)).setup().get();
        // The total line and the hot-line adapter are filled separately, so the test waits for
        // both before reading any count.
        TestSupport.await(() -> "该城市共2条看房线路".equals(text(activity, R.id.activity_look_house_team_tv_total))
                && ((ListView) activity.findViewById(R.id.look_house_hot_line_list)).getAdapter() != null);

        MapView map = activity.findViewById(R.id.full_screen_map);
        // One marker per line: the city has two lines, so there are two markers.
        assertEquals(2, map.getMap().getMapScreenMarkers().size());
        ListView lines = activity.findViewById(R.id.look_house_bottom_listview);
        // The bottom list has header views, so its adapter is a HeaderViewListAdapter; the wrapped
        // adapter counts only the lines, without the headers.
        assertEquals(2, ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter().getCount());
        assertEquals(2, ((ListView) activity.findViewById(R.id.look_house_hot_line_list)).getAdapter().getCount());

        // tabs: 全部 + the districts of the city's lines; 通州 holds only line 72
        FlexibleListLayout tabs = activity.findViewById(R.id.nav_list_text_layout);
        // Stays null if no tab reads 通州, and the click below then fails the test with a
        // NullPointerException.
        TextView tongzhou = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("通州".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tongzhou = (TextView) tabs.getChildAt(i);
            }
        }
        tongzhou.performClick();
        assertEquals(1, ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter().getCount());
        // The clicked tab takes this ARGB text colour once it is selected.
        assertEquals(0xffff4200, ((TextView) tabs.getChildAt(tabs.indexOfChild(tongzhou))).getCurrentTextColor());

        // the city's long-term activity offers sign-up from the map
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_look_house_request_layout).getVisibility());
        activity.findViewById(R.id.edit_look_house_request_btn).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only an
        // intent started after this one.
        Intent enroll = shadowOf(activity).getNextStartedActivity();
        assertEquals("9001", enroll.getStringExtra("a_id"));
        assertEquals("2026-12-31", enroll.getStringExtra("time"));

        // the route card of line 72: 报名 opens its sign-up, the tip shows the muster time as a date
        View card = ((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter().getView(0, null, lines);
        card.findViewById(R.id.pop_kft_map_ll_call).performClick();
        enroll = shadowOf(activity).getNextStartedActivity();
        assertEquals("72", enroll.getStringExtra("line_id"));
        assertEquals("梨园站-通州运河湾", enroll.getStringExtra("line"));
        card.findViewById(R.id.look_house_tip_btn).performClick();
        // Only the date prefix is checked, so any day from 01 to 09 passes, whatever the time zone
        // makes of the stored time.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.muster_time_text)).getText().toString().startsWith("2027-01-0"));
        // a line whose muster time is not set yet shows it empty
        ((LookHoustTeamEntry.LineOfHousesBean.LineDetailBean.LineIntroductionBean) card.findViewById(R.id.look_house_tip_btn).getTag()).setMuster_time("");
        card.findViewById(R.id.look_house_tip_btn).performClick();
        assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.muster_time_text)).getText().toString());
        // a hot line opens its line's detail
        ((ListView) activity.findViewById(R.id.look_house_hot_line_list)).performItemClick(null, 1, 0);
        assertEquals("72", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void lineDetailShowsHousesAndSignsUp() {
        Intent intent = new Intent().putExtra("title", "朝阳海淀品质看房线").putExtra("id", "71");
        LookHouseTeamMapDetailActivity activity = Robolectric.buildActivity(LookHouseTeamMapDetailActivity.class, intent).setup().get();
        ListView houses = activity.findViewById(R.id.pop_kft_map_listview);
        TestSupport.await(() -> houses.getAdapter().getCount() == 2);

        assertEquals("朝阳海淀品质看房线", text(activity, R.id.pop_kft_map_tv_name));
        assertEquals("出发日期：2026-12-31", text(activity, R.id.pop_kft_map_tv_time));
        // One marker per house.
        assertEquals(2, ((MapView) activity.findViewById(R.id.activity_kft_map_detail)).getMap().getMapScreenMarkers().size());

        activity.findViewById(R.id.pop_kft_map_ll_call).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnrollLookHouseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("a_id"));
        assertEquals("71", next.getStringExtra("line_id"));
        // The line extra joins the two house names with 、.
        assertEquals("望京花园、中关村壹号", next.getStringExtra("line"));
    }
}
