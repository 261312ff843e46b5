/*
 * Renders driver-to-vehicle assignments from ModelAssign into singlecell_assignment rows. Each row
 * shows the driver name, vehicle number, assign date and an Active/Inactive status. The layout's
 * ids carry trip_g_ names, and the holder maps these four values onto those ids in a fixed order.
 */
package com.lannomex.owner.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannomex.owner.Model.ModelAssign;
import com.lannomex.owner.R;

import java.util.ArrayList;

public class AssigndriverAdapter extends RecyclerView.Adapter<AssigndriverAdapter.MyViewHolder> {
    ArrayList<ModelAssign> homeItems;
    Context context;
    public AssigndriverAdapter(  ArrayList<ModelAssign> homeItems , Context context) {
        this.homeItems = homeItems;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singlecell_assignment, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {

        holder.name.setText(homeItems.get(i).getDriver_name());
        holder.vehiclenumber.setText(homeItems.get(i).getVehicle_number() );
        holder.entrydate.setText(homeItems.get(i).getAssign_date());
        // Only "1" reads as Active; "0", an empty string or any other value shows Inactive.
        // getActive must not return null, because calling contentEquals on null throws.
        if (homeItems.get(i).getActive().contentEquals("1"))
        {
            holder.status.setText("Active");
        }else{
            holder.status.setText("Inactive");
        }




    }

    @Override
    public int getItemCount() {
        return homeItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, vehiclenumber, status, entrydate;

        public MyViewHolder(View v) {
            super(v);
            // The name goes into trip_g_vehicle_name, the vehicle into trip_g_package, the status
            // into trip_g_start and the date into trip_g_end. Any layout change must keep these
            // ids in these slots.
            name = (TextView) v.findViewById(R.id.trip_g_vehicle_name);
            vehiclenumber = (TextView) v.findViewById(R.id.trip_g_package);
            status = (TextView) v.findViewById(R.id.trip_g_start);
            entrydate = (TextView) v.findViewById(R.id.trip_g_end);
        }
    }

}
