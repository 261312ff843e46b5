/*
 * Lists vehicles with category and sub-type, number, model, a photo fetched with Picasso, and an
 * icon showing the agent status. Each bind reads one ModelVehicleList entry by position. The photo
 * request is the fixed upload folder plus the entry's image name. The status string picks which of
 * two drawables sits at the start of the confirm view.
 */
package com.lannomex.owner.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannomex.owner.Model.ModelVehicleList;
import com.lannomex.owner.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.MyViewHolder> {
    Context context;
    ArrayList<ModelVehicleList> homeItems;
    public VehicleAdapter(ArrayList<ModelVehicleList> homeItems, Context context ) {
        this.homeItems = homeItems;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView vehicle_name,vehicle_cat_sub,vehicle_model,vehicle_number,registration_date;
        ImageView profilepic;
        TextView trip_g_confirm;
        public MyViewHolder(View view) {
            super(view);
            profilepic=(ImageView)view.findViewById(R.id.profilepic);
            vehicle_name = (TextView) view.findViewById(R.id.vehicle_name);
            vehicle_cat_sub = (TextView) view.findViewById(R.id.vehicle_cat_sub);
            vehicle_model = (TextView) view.findViewById(R.id.vehicle_model);
            vehicle_number = (TextView) view.findViewById(R.id.vehicle_number);
            registration_date=(TextView)view.findViewById(R.id.registration_date);
            trip_g_confirm=(TextView)view.findViewById(R.id.trip_g_confirm);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row layout is inflated without attaching, so RecyclerView adds it and the parent's
        // layout params still apply.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.singlecell_vehicle,parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Vehicle name and sub-type are joined with " , ", so "Car" and "Sedan" give "Catagory :
        // Car , Sedan". The view called vehicle_cat_sub then carries the number.
        holder.vehicle_name.setText("Catagory : "+homeItems.get(position).getVehicle_name()+" , "+homeItems.get(position).getSub_type_name());
        holder.vehicle_cat_sub.setText("Number : "+homeItems.get(position).getVehicle_number());
        holder.vehicle_model.setText("Model : "+homeItems.get(position).getModel_name());
        // Picasso's into() cancels any earlier request aimed at the same ImageView, so a recycled
        // row won't later receive the previous vehicle's photo.
        Picasso.with(context).load("http://www.rideshare.example/home/uploads/"+homeItems.get(position).getImage_name()).into(holder.profilepic);
        // Only the exact string "1" selects ic_approved_; "0", an empty string or any other value
        // gets ic_approved.
        if(homeItems.get(position).getAgent_status().contentEquals("1")){
            // The zeros clear the top, right and bottom drawables, so only the start icon is shown
            // and a recycled row keeps no other icon.
            holder.trip_g_confirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_approved_, 0, 0, 0);

        }else {
            holder.trip_g_confirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_approved, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        // The list size is read directly, so an empty list gives no rows.
        return homeItems.size();
    }
}
