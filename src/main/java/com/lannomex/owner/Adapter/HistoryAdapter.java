/*
 * Lists past trips from ModelEarning in singlerow_histry rows. Each row shows the pick-up date and
 * time, the fare with the distance, the package title, a name, the trip start id, the end
 * location, the rider photo and a discount figure. The discount is worked out from the fare, a
 * percentage and an upper cap, and that branch parses those three fields as floats. They must
 * therefore hold numeric strings, or parseFloat throws.
 */
package com.lannomex.owner.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannomex.owner.Model.ModelEarning;
import com.lannomex.owner.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder>  {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    OkHttpClient client = new OkHttpClient();
    ArrayList<ModelEarning> homeItems;
    Context context;
    public HistoryAdapter(ArrayList<ModelEarning> homeItems, Context context) {
        this.homeItems = homeItems;
        this.context = context;
    }

    @Override
    public HistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singlerow_histry, viewGroup, false);
        return new HistoryAdapter.MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final HistoryAdapter.MyViewHolder holder, final int i) {
        // The date and the time are joined with two spaces between them.
        String date_time = homeItems.get(i).getPick_date() + "  "+homeItems.get(i).getPick_time() ;
        holder.date.setText(date_time);
        // The fare is followed by the taka sign, a slash and the distance exactly as stored.
        holder.diatance.setText(homeItems.get(i).getFare()+" ৳  /  "+  homeItems.get(i).getTotal_distance() );
        holder.packages.setText("Package : " + homeItems.get(i).getServes_title() );
        holder.driver.setText(homeItems.get(i).getName()) ;
        holder.tripstart.setText(homeItems.get(i).getTrip_start_id()) ;
        holder.trioend.setText(homeItems.get(i).getTrip_end_location()) ;
        Log.e("IIIISSS","YYY"+homeItems.get(i).getAmount_percentage());
        // When both the percentage and the cap are exactly "0", the row shows zero without parsing
        // anything. A value such as "0.0" falls through to the calculation below.
        if(homeItems.get(i).getAmount_percentage().contentEquals("0") && homeItems.get(i).getUpto_amount().contentEquals("0")){
               holder.pick_percentage.setText("Discount : "+" 0 ৳ ");
        }else{
            // Percentage discount on the fare, capped at the "upto" amount
            float fare         = Float.parseFloat( homeItems.get(i).getFare() ) ;
            // Worked example: a fare of 500 at 10 percent gives a rate of 0.1 and a discount of
            // 50.0.
            float discountRate = (Float.parseFloat(homeItems.get(i).getAmount_percentage()))/100;
            float discount     = fare*discountRate ;
            float maxDiscount;
            // A discount above the cap is replaced by the cap. With the example above, a cap of 40
            // shows 40.0 and a cap of 60 shows 50.0. A cap of "0" with a nonzero percentage shows
            // 0.0. Float concatenation always prints a decimal part.
            if(discount > Float.parseFloat(homeItems.get(i).getUpto_amount())){
                maxDiscount = Float.parseFloat(homeItems.get(i).getUpto_amount())   ;
                holder.pick_percentage.setText("Discount : "+maxDiscount+" ৳ ");
            }else{
                holder.pick_percentage.setText("Discount : "+discount+" ৳ ");
            }
        }

        // The rider photo URL is the uploads path plus rider_photo; it is logged, then Picasso
        // loads it into the row's image.
        String imageUrl = "http://www.media-host.example/home/uploads/"+homeItems.get(i).getRider_photo();
        Log.e("Imagee",imageUrl) ;
        Picasso.with(context).load(imageUrl).into(holder.pp);

    }
    @Override
    public int getItemCount() {
        return homeItems.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView date,diatance,packages,driver,tripstart,trioend, pick_percentage;
        LinearLayout  layout ;
        ImageView pp ;
        public MyViewHolder(View v) {
            super(v);
            pp= (ImageView)v.findViewById(R.id.pp) ;
            date = (TextView) v.findViewById(R.id.his_datetime);
            diatance = (TextView) v.findViewById(R.id.his_totaldistance_price);
            packages = (TextView) v.findViewById(R.id.pick_packgae);
            driver = (TextView) v.findViewById(R.id.pick_driver);
            tripstart = (TextView) v.findViewById(R.id.pick_trip_start) ;
            trioend = (TextView) v.findViewById(R.id.trip_endt);
            pick_percentage = (TextView)v.findViewById(R.id.pick_percentage);
        }
    }
}
