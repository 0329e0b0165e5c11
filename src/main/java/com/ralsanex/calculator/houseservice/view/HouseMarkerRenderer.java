/*
 * Renders a house entry as a map marker bitmap. It inflates the marker layout, hides its image,
 * writes the entry's name into the title, and lets AMap's BitmapDescriptorFactory.fromView draw
 * the view into a bitmap. The constructor inflates one view up front, but createIcon inflates a
 * fresh view on every call, so each bitmap is built from its own view.
 */
package com.ralsanex.calculator.houseservice.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.MapKftInfoBean;
import com.ralsanex.calculator.util.map.MarkerIconProvider;

public class HouseMarkerRenderer extends MarkerIconProvider<MapKftInfoBean.HouseEntity> {

    private Context context;
    private LayoutInflater inflater;
    private TextView titleView;
    private View markerView;
    private ImageView imageView;

    public HouseMarkerRenderer(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        markerView = inflater.inflate(R.layout.view_amap_look_house_marker, null);
        titleView = (TextView) markerView.findViewById(R.id.view_amap_look_house_team_marker_title);
        imageView = (ImageView) markerView.findViewById(R.id.view_amap_look_house_team_marker_image);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public Bitmap createIcon(MapKftInfoBean.HouseEntity item) {
        markerView = inflater.inflate(R.layout.view_amap_look_house_marker, null);
        titleView = (TextView) markerView.findViewById(R.id.view_amap_look_house_team_marker_title);
        imageView = (ImageView) markerView.findViewById(R.id.view_amap_look_house_team_marker_image);
        imageView.setVisibility(View.GONE);
        // Concatenating an empty string turns a null name into the text "null" instead of
        // throwing.
        String title = item.getName() + "";
        titleView.setText(title);
        return BitmapDescriptorFactory.fromView(markerView).getBitmap();
    }
}
