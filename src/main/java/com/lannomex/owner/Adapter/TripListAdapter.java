/*
 * Binds a list of paid-trip records to RecyclerView rows, each showing pickup date, time, distance
 * and the trip amount split into driver, owner and total fares. The constructor keeps the list by
 * reference and fetches the default SharedPreferences once. Each bind then reads the integer under
 * "bangla" to choose between the Unicode-escaped labels and the English labels. Because
 * getItemCount reads the list size directly, changes to the list only appear after the adapter's
 * notify methods are called.
 */
package com.lannomex.owner.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannomex.owner.Model.ModelPaidTrip;
import com.lannomex.owner.R;

import java.util.ArrayList;

public class TripListAdapter extends RecyclerView.Adapter<TripListAdapter.MyViewHolder> {

    Context context;
    ArrayList<ModelPaidTrip> homeItems;
    /**
     * Held for the adapter's lifetime, but the "bangla" value is read again on every bind, so a
     * change shows on rows as they are next bound, not on rows already on screen.
     */
    SharedPreferences sharedPreferences;

    public TripListAdapter(ArrayList<ModelPaidTrip> homeItems, Context context ) {
        this.homeItems = homeItems;
        this.context = context;
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row, so rebinding a recycled row only sets text and repeats
         * no view search.
         */
        TextView date,time,distance,fare_driver ,fare_owner, fare_total;
        public MyViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.tv_triplist_date);
            time = (TextView) view.findViewById(R.id.tv_triplist_time);
            distance = (TextView) view.findViewById(R.id.tv_triplist_distance);
            fare_driver= (TextView) view.findViewById(R.id.tv_triplist_fare);
            fare_owner = (TextView) view.findViewById(R.id.tv_triplist_owners);
            fare_total = (TextView) view.findViewById(R.id.tv_triplist_total);
        }
    }

    @Override
    public TripListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies the layout's own layout params.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.triplist_row_mod,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try{
            // The default 0 picks the English branch when the key was never stored; only a stored
            // value of exactly 1 selects the escaped labels.
            if(sharedPreferences.getInt("bangla",0)==1) {
                holder.date.setText("\u09a4\u09be\u09b0\u09bf\u0996 : "+homeItems.get(position).getPick_date());
                holder.time.setText("\u09b8\u09ae\u09df  : "+ homeItems.get(position).getPick_time());
                holder.distance.setText("\u09a6\u09c2\u09b0\u09a4\u09cd\u09ac : "+ homeItems.get(position).getTotal_distance());
                // The date, time and distance are already set when this parse runs, so a
                // non-numeric amount throws here and leaves those three labels in place while the
                // catch clears the fares.
                float totalAmount= Float.parseFloat(homeItems.get(position).getTotal_amt());
                // 5% driver share, 95% owner share
                double driverShare= 0.05*totalAmount;
                // Each figure is rounded half up on its own: a stored total of "200" gives 10, 190
                // and 200, and "12.4" gives 1, 12 and 12.
                int driverFare= Math.round((float)driverShare);
                int ownerFare= Math.round((float)(totalAmount*0.95));
                int totalFare= Math.round(totalAmount);
                holder.fare_driver.setText("\u0986\u09aa\u09a8\u09be\u09b0 \u0986\u09df : " + driverFare+"/= BDT");
                holder.fare_owner.setText("\u09ae\u09be\u09b2\u09bf\u0995 : "+ownerFare+"/= BDT");
                holder.fare_total.setText("\u09ae\u09cb\u099f : "+ totalFare+"/= BDT");
            }else{
                holder.date.setText("Date : "+homeItems.get(position).getPick_date());
                holder.time.setText("Time : "+ homeItems.get(position).getPick_time());
                holder.distance.setText("Distance : "+ homeItems.get(position).getTotal_distance());
                // Same arithmetic as the other branch; a change to the split has to be made in
                // both places.
                float totalAmount= Float.parseFloat(homeItems.get(position).getTotal_amt());
                double driverShare= 0.05*totalAmount;
                int driverFare= Math.round((float)driverShare);
                int ownerFare= Math.round((float)(totalAmount*0.95));
                int totalFare= Math.round(totalAmount);
                holder.fare_driver.setText("Driver : " + driverFare+"/= BDT");
                holder.fare_owner.setText("Owner : "+ownerFare+"/= BDT");
                holder.fare_total.setText("Total: "+ totalFare+"/= BDT");
            }
        }catch(Exception e){
            e.printStackTrace();
            // An amount that is not a number shows no fares, not those of a recycled row.
            holder.fare_driver.setText("");
            holder.fare_owner.setText("");
            holder.fare_total.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // An empty list draws no rows.
        return homeItems.size();
    }

}
