/*
 * Lists trips from ModelTrip in singlecell_trip rows. Each row shows the vehicle number, the
 * service title, labelled start and end values, a start point built from the location, city and
 * country names, the end point name, and an active icon. The caller's list is kept by reference,
 * and the row count follows its size.
 */
package com.lannomex.owner.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannomex.owner.Model.ModelTrip;
import com.lannomex.owner.R;

import java.util.ArrayList;

public class TripAdapter extends RecyclerView.Adapter<TripAdapter.MyViewHolder> {
    ArrayList<ModelTrip> homeItems;
    Context context;
    public TripAdapter(  ArrayList<ModelTrip> homeItems , Context context) {
        this.homeItems = homeItems;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.singlecell_trip, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.vehicle_name.setText(homeItems.get(position).getVehicle_number());
        holder.vehicle_package.setText(homeItems.get(position).getServes_title());
        // The start and end values are shown exactly as the model returns them, after "Start : "
        // and "End : ".
        holder.trip_strat.setText("Start : "+ homeItems.get(position).getTrip_start());
        holder.trip_end.setText("End : "+ homeItems.get(position).getTrip_end());
        // The start point reads as location, city and country, separated by " , " (a comma with a
        // space on each side).
        holder.trip_start_point.setText(homeItems.get(position).getLocation_name()+" , "+homeItems.get(position).getCity_name()+" , "+homeItems.get(position).getCountry_name() );
        holder.trip_end_point.setText(homeItems.get(position).getPoint_end_name());
        // An active value of "1" gives ic_approved_ and any other value gives ic_approved, set as
        // a start-side compound drawable on trip_g_confirm.
        if(homeItems.get(position).getActive().contentEquals("1"))
        {
            holder.trip_g_confirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_approved_,0,0,0);

        }else{
            holder.trip_g_confirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_approved,0,0,0);
        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; a null list would throw here.
        return homeItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView pro_image;
       TextView vehicle_name, vehicle_package , trip_strat , trip_end , trip_start_point, trip_end_point , trip_g_confirm;
        public MyViewHolder(View v) {
            super(v);
            vehicle_name = (TextView) v.findViewById(R.id.trip_g_vehicle_name);
            vehicle_package = (TextView) v.findViewById(R.id.trip_g_package);
            trip_strat = (TextView) v.findViewById(R.id.trip_g_start);
            trip_end = (TextView) v.findViewById(R.id.trip_g_end);

            trip_start_point  = (TextView) v.findViewById(R.id.trip_start_g_point);
            trip_end_point  = (TextView) v.findViewById(R.id.trip_end_g_point);
            trip_g_confirm = (TextView) v.findViewById(R.id.trip_g_confirm);

        }
    }


}
