/*
 * Declares handlers for clicks, location fixes, location failures and generic results, all with
 * empty bodies, so none of these events changes anything in this fragment.
 */
package com.ralsanex.calculator.houseservice.ui;

import android.view.View;

import com.amap.api.location.AMapLocation;
import com.ralsanex.calculator.BaseFragment;
import com.ralsanex.calculator.util.LocationManager;
import com.ralsanex.calculator.util.ResultCallback;

public class SearchHouseFragment extends BaseFragment implements View.OnClickListener ,LocationManager.OnLocationListener ,ResultCallback {


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResult(Object object, int type, int position, String message) {

    }
    @Override
    public void onLocated(AMapLocation aMapLocation) {

    }

    @Override
    public void onLocationFailed() {

    }

}
