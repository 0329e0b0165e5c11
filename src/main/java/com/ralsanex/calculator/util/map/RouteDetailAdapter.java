/*
 * List adapter drawing route rows as a vertical timeline, each with an icon, connector lines above
 * and below, and the step text. The first row gets a start icon and no top line, the last an end
 * icon and no bottom line, and middle rows a walk or bus icon picked from the flag list. Rows
 * reuse their child views through a ViewHolder kept as the view's tag.
 */
package com.ralsanex.calculator.util.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsanex.calculator.R;

import java.util.List;

public class RouteDetailAdapter extends BaseAdapter{
	Context context; 
	List<String> items;
	/**
	 * Read only for middle rows, at index position minus one.
	 */
	List<String> flags;
				
	public RouteDetailAdapter(Context context,List<String> items,List<String> flags) {
		this.items = items;
		this.flags = flags;	
		this.context = context;
		
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {	
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A new row view has its children looked up once and cached in its tag; a recycled row
		// takes the cached holder back.
		if(convertView ==null){
			vh = new ViewHolder();
			 
			convertView = View.inflate(context, R.layout.route_detail_item, null);
			
			vh.routeIcon = (ImageView) convertView.findViewById(R.id.routeImg);
			vh.topLine = (ImageView) convertView.findViewById(R.id.route_img_top);
			vh.bottomLine = (ImageView) convertView.findViewById(R.id.route_img_bottom);
			vh.detailText = (TextView) convertView.findViewById(R.id.routeDetailTv);
			
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		String item = items.get(postion);
		// Every branch sets both line visibilities because a recycled row keeps the previous row's
		// state; a one-item list takes this branch, so its single row gets the start icon.
		if(postion == 0){
			vh.routeIcon.setBackgroundResource(R.mipmap.ic_route_start);
			vh.topLine.setVisibility(View.INVISIBLE);
			vh.bottomLine.setVisibility(View.VISIBLE);
		}else if(postion == (items.size()-1)){
			vh.routeIcon.setBackgroundResource(R.mipmap.ic_route_end);
			vh.topLine.setVisibility(View.VISIBLE);
			vh.bottomLine.setVisibility(View.INVISIBLE);
		}else{
			// Position 1 reads flags[0]; flag "0" shows the walk icon and any other value the bus
			// icon.
			if("0".equals(flags.get(postion-1))){
				vh.routeIcon.setBackgroundResource(R.mipmap.ic_route_walk);
			}else{
				vh.routeIcon.setBackgroundResource(R.mipmap.ic_route_bus);
			}
			vh.topLine.setVisibility(View.VISIBLE);
			vh.bottomLine.setVisibility(View.VISIBLE);
		}
		vh.detailText.setText(item);
		return convertView;
	}	
	
	class ViewHolder{
		private ImageView routeIcon,topLine,bottomLine;
		private TextView detailText;
	}
}
