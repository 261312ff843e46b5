/*
 * Shows trip summaries with vehicle, driver, start and end times and both ratings, and opens
 * either comment in a dialog on tap. Binding fills the text views and attaches a fresh click
 * listener to each of the two comment views. When tapped, a listener reads the list entry for the
 * bound position and renders it as HTML in a WebView placed inside an AlertDialog. Both the dialog
 * and the WebView are built from the constructor's context, so that context has to be one that can
 * host a dialog, such as an Activity.
 */
package com.lannomex.owner.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lannomex.owner.Model.ModelTripView;
import com.lannomex.owner.R;

import java.util.ArrayList;

public class TripViewAdapter extends RecyclerView.Adapter<TripViewAdapter.MyViewHolder> {
    Context context;
    ArrayList<ModelTripView> homeItems;
    public TripViewAdapter(ArrayList<ModelTripView> homeItems, Context context ) {
        this.homeItems = homeItems;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Binding sets no text on r_comment or d_comment; it only gives them click listeners.
         */
        TextView vehicleNumber,driverName, tripStrat,tripEnd,DriverRating,PassengerRating, r_comment, d_comment;
        public MyViewHolder(View view) {
            super(view);
            vehicleNumber = (TextView) view.findViewById(R.id.vehicle_number);
            driverName = (TextView) view.findViewById(R.id.driver_name);
            tripStrat=(TextView)view.findViewById(R.id.trip_g_start);
            tripEnd=(TextView)view.findViewById(R.id.trip_g_end);
            DriverRating = (TextView) view.findViewById(R.id.driver_rating);
            PassengerRating = (TextView) view.findViewById(R.id.passengerrating);
            r_comment = (TextView) view.findViewById(R.id.rider_comment);
            d_comment = (TextView)view.findViewById(R.id.drv_comment);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.singlecell_trip_view,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.driverName.setText("Driver : "+ homeItems.get(position).getDriver_name());
        holder.vehicleNumber.setText("Vehicle : "+ homeItems.get(position).getVehicle_number());
        holder.tripStrat.setText("Start : "+homeItems.get(position).getStart_time());
        holder.tripEnd.setText("End : "+homeItems.get(position).getEnd_time());
        // The rating is concatenated as is, so a value of "4" shows as "Driver : 4 Star , ".
        holder.DriverRating.setText("Driver : "+homeItems.get(position).getRating()+" Star , " );
        holder.PassengerRating.setText("User : "+homeItems.get(position).getR_rating()+" Star , ");
        // A new listener replaces the earlier one on each bind, so a recycled row opens its
        // current item's comment. The index is fixed at bind time, so if the list changes without
        // a rebind, the click reads whatever now sits at that index.
        holder.d_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder= new AlertDialog.Builder(context);
                builder.setMessage("Rideshare");
                WebView webview= new WebView(context);

                // A null base URL with the text/html type makes the WebView treat the comment
                // string as an HTML document, so markup in it is rendered rather than shown as
                // text.
                webview.loadDataWithBaseURL(null, homeItems.get(position).getComments().toString(), "text/html", "UTF-8", null);


                // Loading the URL in the same view and returning true keeps tapped links inside
                // the dialog instead of handing them to another app.
                webview.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                builder.setView(webview);

                // Close only dismisses the dialog; nothing is saved or returned to the row.
                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Each tap builds a new dialog and a new WebView; none is reused between clicks.
                builder.show();
            }
        });

        holder.r_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder= new AlertDialog.Builder(context);
                builder.setMessage("Rideshare");

                WebView webview= new WebView(context);
                // Same dialog as the driver-comment one, but filled from the rider comment of the
                // entry.
                webview.loadDataWithBaseURL(null, homeItems.get(position).getR_comment().toString(), "text/html", "UTF-8", null);


                webview.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                builder.setView(webview);
                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeItems.size();
    }


}
