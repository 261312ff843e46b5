/*
 * Binds a list of ModelAgentSublist records to RecyclerView rows built from
 * singlecell_agent_sublist. Each row shows the date, time, earning, commission rate, total fare
 * and vehicle number. The adapter keeps the caller's list reference rather than copying it, so
 * changes to that list show up only once the caller notifies the adapter.
 */
package com.lannomex.owner.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannomex.owner.Model.ModelAgentSublist;
import com.lannomex.owner.R;

import java.util.ArrayList;

public class AgentSublistAdapter extends RecyclerView.Adapter<AgentSublistAdapter.MyViewHolder> {
    ArrayList<ModelAgentSublist> homeItems;
    Context context;
    public AgentSublistAdapter(  ArrayList<ModelAgentSublist> homeItems , Context context) {
        this.homeItems = homeItems;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singlecell_agent_sublist, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {

        // Each value is appended to its label exactly as the model returns it; a null field prints
        // as the text "null".
        holder.date.setText("Date : "+homeItems.get(i).getDate() );
        holder.time.setText("Time : "+homeItems.get(i).getTime());
        holder.yourEarning.setText("Your Earning : "+homeItems.get(i).getYour_earning() );
        holder.Commision.setText("Commision rate : "+homeItems.get(i).getCommision_rate());
        holder.TotalFare.setText("Total Fare : "+homeItems.get(i).getTotal_fare());
        holder.Vehiclenumber.setText(homeItems.get(i).getVehicle_no());




    }

    @Override
    public int getItemCount() {
        // The row count follows the live list size, so an empty list shows no rows.
        return homeItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView date,time,yourEarning,Commision,TotalFare,Vehiclenumber;

        public MyViewHolder(View v) {
            super(v);
            date=(TextView) v.findViewById(R.id.date);
            time=(TextView) v.findViewById(R.id.time);
            yourEarning=(TextView) v.findViewById(R.id.yourearning);
            Commision=(TextView) v.findViewById(R.id.commision);
            TotalFare=(TextView) v.findViewById(R.id.totalfare);
            Vehiclenumber=(TextView) v.findViewById(R.id.vehiclenumber);
        }
    }

}
