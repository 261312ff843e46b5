/*
 * Shows one card per driver from ModelEarning, using the single_cell_driver_card layout. Each card
 * binds the driver's name, phone number and a photo that Picasso loads from the uploads path plus
 * driver_image. The caller's list is kept by reference, and getItemCount reports its current size.
 */
package com.lannomex.owner.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannomex.owner.Model.ModelEarning;
import com.lannomex.owner.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DriverEarningAdapter extends RecyclerView.Adapter<DriverEarningAdapter.MyViewHolder> {
    ArrayList<ModelEarning>homeItems;
    Context context ;
    public DriverEarningAdapter(  ArrayList<ModelEarning> homeItems , Context context) {
        this.homeItems = homeItems;
        this.context = context ;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated card is not attached here; RecyclerView places it after onCreateViewHolder
        // returns the holder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_cell_driver_card, parent, false);
        return new MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.DriveName.setText(homeItems.get(position).getDriver_name());
        holder.DriverPhone.setText(homeItems.get(position).getPhone_number());
        // Picasso loads with the constructor's Context. The URL is the fixed uploads path with
        // driver_image appended unchanged, so a missing name points at the folder itself.
        Picasso.with(context).load("http://www.media-host.example/home/uploads/"+homeItems.get(position).getDriver_image()).into(holder.imageView);

    }
    @Override
    public int getItemCount() {
        return homeItems.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
       ImageView imageView ;
       TextView  driverID , DriveName, DriverPhone;

        /**
         * The views are found once per inflated card and cached in the holder, so binding does no
         * lookups.
         */
        public MyViewHolder(View v) {
            super(v);
            imageView = (ImageView)v.findViewById(R.id.imageViewPP) ;

            driverID = (TextView)v.findViewById(R.id.textView_bookID) ;
            DriveName = (TextView)v.findViewById(R.id.textView_name) ;
            DriverPhone = (TextView)v.findViewById(R.id.textView_phone) ;

        }
    }
}
