/*
 * Robolectric tests of MapNearSearchActivity, opened on a house given by its coordinates, an
 * index, an address and a search flag. One test taps the bank button and waits for the bank
 * markers; the other fakes a GPS fix, clicks the house marker's info window, waits for the bus
 * route summary and then opens RouteDetailActivity with the intent the map screen started. Both
 * wait with TestSupport.await because searching and routing finish asynchronously.
 */
package com.ralsanex.calculator.web;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.TestSupport;
import com.ralsanex.calculator.util.map.MapNearSearchActivity;
import com.ralsanex.calculator.util.map.RouteDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapNearSearchActivityTest {

    static MapNearSearchActivity open() {
        // The address extra reappears as the last route step, "终点（天安门小区）".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapNearSearchActivity.class)
                .putExtra("x", 116.3975).putExtra("y", 39.9087).putExtra("index", 2)
                .putExtra("address", "天安门小区").putExtra("searchFlag", 0);
        return Robolectric.buildActivity(MapNearSearchActivity.class, intent).setup().get();
    }

    static List<Marker> markers(MapNearSearchActivity screen) {
        // Markers currently on the map view's screen, in the map's own order.
        return ((MapView) screen.findViewById(R.id.activity_rent_hourse_map)).getMap().getMapScreenMarkers();
    }

    static List<String> markerTitles(MapNearSearchActivity screen) {
        List<String> titles = new ArrayList<>();
        for (Marker m : markers(screen)) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    /** The bank button shows the banks within 10 km of the house as markers. */
    @Test
    public void bankButtonShowsNearbyBanks() {
        MapNearSearchActivity screen = open();
        screen.findViewById(R.id.poi_bank_btn).performClick();
        // Waits until the search has placed its markers; the list then holds exactly the three
        // bank titles.
        TestSupport.await(() -> markerTitles(screen).size() > 1);
        assertEquals(Arrays.asList("中国银行王府井支行", "工商银行东单支行", "建设银行建国门支行"), markerTitles(screen));
    }

    /** Tapping the house's info window locates the user, checks the city on the server and shows the bus route, distance and fare; the detail screen lists its steps. */
    @Test
    public void routeFromUserToHouseAndItsDetail() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission and planting a last known GPS fix lets the screen find the user
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location guomao = new Location(LocationManager.GPS_PROVIDER);
        guomao.setLatitude(39.9087);
        guomao.setLongitude(116.4605);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, guomao);
        MapNearSearchActivity screen = open();
        // The first marker is the house's, so this acts as tapping its info window.
        screen.onInfoWindowClick(markers(screen).get(0));
        // no located city yet: "locating failed, try again"
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn).performClick();
        TextView distance = screen.findViewById(R.id.route_distance);
        // The route summary is filled in only once routing returns, so the test polls for
        // non-empty text.
        TestSupport.await(() -> distance.length() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.route_layout).getVisibility());
        // Route distance in kilometres, then the estimated taxi fare in yuan.
        assertEquals("5.37公里/打车约18.5元", distance.getText().toString());

        screen.findViewById(R.id.routeDetailBtn).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail screen from the started intent carries the route across through its
        // extras.
        RouteDetailActivity steps = Robolectric.buildActivity(RouteDetailActivity.class, detail).setup().get();
        assertEquals("5.37公里", ((TextView) steps.findViewById(R.id.route_distance)).getText().toString());
        ListView list = steps.findViewById(R.id.routeDetailLv);
        // Five steps, with the bus leg at index 2 and the destination at index 4.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("1路(国贸站->天安门东站)经过4站", list.getAdapter().getItem(2));
        assertEquals("终点（天安门小区）", list.getAdapter().getItem(4));
    }
}
