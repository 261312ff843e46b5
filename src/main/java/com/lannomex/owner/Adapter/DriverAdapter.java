/*
 * Lists drivers from ModelDriverList in singlecell_driver rows. Each row shows the labelled name,
 * contact, licence and username, a masked password, a photo loaded by Picasso from the uploads
 * path, and an approval icon chosen by the active flag. Picasso uses the Context handed to the
 * constructor, so that Context must be non-null before any row is bound.
 */
package com.lannomex.owner.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannomex.owner.Model.ModelDriverList;
import com.lannomex.owner.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DriverAdapter extends RecyclerView.Adapter<DriverAdapter.MyViewHolder> {
    ArrayList<ModelDriverList> homeItems;
    Context context;
    public DriverAdapter(  ArrayList<ModelDriverList> homeItems , Context context) {
        this.homeItems = homeItems;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.singlecell_driver, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.name.setText("Name : "+homeItems.get(position).getDriver_name() );
        holder.contact.setText("Contact : "+ homeItems.get(position).getContact_no()) ;
        holder.drivinglisence.setText("Lisence : "+homeItems.get(position).getLicence_number()) ;
        holder.userName.setText("Username : "+homeItems.get(position).getUsername() );
        // The password is a secret: only a mask of it is shown.
        holder.passWord.setText("Password : ******");
        // The photo URL is the uploads path plus image_name. Picasso loads it asynchronously into
        // the recycled ImageView, and a new request for the same view replaces an earlier one, so
        // a fast scroll does not leave another driver's photo in the row.
        Picasso.with(context).load("http://www.media-host.example/home/uploads/"+homeItems.get(position).getImage_name()).into(holder.imageDriver);
        // An active value of "1" shows ic_approved_ and any other value shows ic_approved. The
        // drawable sits in the start slot, and the zeros mean no drawable on the other three
        // sides.
        if (homeItems.get(position).getActive().contentEquals("1"))
        {
            holder.trip_g_confirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_approved_,0,0,0);
        }else{
            holder.trip_g_confirm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_approved,0,0,0);
        }


    }

    @Override
    public int getItemCount() {
        return homeItems.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageDriver;
        /**
         * trip_g_confirm carries only the status icon as a compound drawable; this adapter never
         * sets its text.
         */
        TextView name, contact,drivinglisence ,userName,passWord,trip_g_confirm ;
        public MyViewHolder(View v) {
            super(v);
            imageDriver = (ImageView)v.findViewById(R.id.imageDriver);
            name = (TextView) v.findViewById(R.id.driver_name);
            contact = (TextView) v.findViewById(R.id.driver_phone);
            drivinglisence = (TextView) v.findViewById(R.id.driver_lisence);
            userName = (TextView) v.findViewById(R.id.driver_username);
            passWord = (TextView) v.findViewById(R.id.driver_password);
            trip_g_confirm = (TextView) v.findViewById(R.id.trip_g_confirm);


        }
    }
}
