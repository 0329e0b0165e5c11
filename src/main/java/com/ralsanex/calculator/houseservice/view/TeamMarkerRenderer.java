/*
 * Renders a KFTInfoBean entry as a map marker bitmap by inflating the marker layout, putting the
 * entry's topic in its title, and letting AMap's BitmapDescriptorFactory.fromView draw it.
 * createIcon inflates a new view per call instead of reusing the one made in the constructor, and
 * it leaves the layout's image as the layout defines it.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.LookHoustTeamEntry;
import com.ralsanex.calculator.util.map.MarkerIconProvider;

public class TeamMarkerRenderer extends MarkerIconProvider<LookHoustTeamEntry.KFTInfoBean> {

    private Context context;
    private LayoutInflater inflater;
    private TextView titleView;
    private View markerView;

    public TeamMarkerRenderer(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        markerView = inflater.inflate(R.layout.view_amap_look_house_marker, null);
        titleView = (TextView) markerView.findViewById(R.id.view_amap_look_house_team_marker_title);
    }

    @Override
    public Bitmap createIcon(LookHoustTeamEntry.KFTInfoBean item) {
        markerView = inflater.inflate(R.layout.view_amap_look_house_marker, null);
        titleView = (TextView) markerView.findViewById(R.id.view_amap_look_house_team_marker_title);
        // Concatenation turns a null topic into the text "null" instead of throwing.
        String title = item.getTopic() + "";
        titleView.setText(title);
        return BitmapDescriptorFactory.fromView(markerView).getBitmap();
    }
}
