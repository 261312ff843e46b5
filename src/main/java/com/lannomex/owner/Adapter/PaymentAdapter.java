/*
 * Renders payment records from ModelPayment into singlerow_payment rows. Each row shows the amount
 * in BDT, the transaction id, the merchant account number, the account name with the bKash number,
 * the pay date and time, and a status icon. Every value is put into its labelled string unchanged,
 * so any formatting comes from the model's strings. The list is kept by reference from the caller.
 */
package com.lannomex.owner.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannomex.owner.Model.ModelPayment;
import com.lannomex.owner.R;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MyViewHolder>  {
    ArrayList<ModelPayment> homeItems;
    Context context;
    public PaymentAdapter(  ArrayList<ModelPayment> homeItems , Context context) {
        this.homeItems = homeItems;
        this.context = context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.singlerow_payment, parent, false);

        return new MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The amount keeps whatever format the model string has; " BDT" is only appended after it.
        holder.payment_amount.setText("Amount : "+homeItems.get(position).getAmount() + " BDT" );
        holder.payment_TXID.setText("TrxID : " + homeItems.get(position).getTrx_id()) ;
        holder.payment_marchant_account.setText("Marchent AC.: " + homeItems.get(position).getAgent_number()) ;
        // The account name and the bKash number are joined with " - " and no label.
        holder.payment_account_number.setText(homeItems.get(position).getAccount_name()+" - "+ homeItems.get(position).getBkash_number()) ;
        holder.payment_Date_time.setText("Date : " +homeItems.get(position).getCurrent_pay_date()+" , Time :  " + homeItems.get(position).getPay_time()) ;
        // A status of "1" selects ic_approved_ and any other string selects ic_approved, the same
        // convention the driver and trip lists use. status must not be null, or contentEquals
        // throws.
        if(homeItems.get(position).getStatus().contentEquals("1"))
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
       /**
        * The holder caches each view, found once per inflated row, so binding does no lookups.
        */
       TextView payment_amount, payment_TXID, payment_marchant_account, payment_account_number,payment_Date_time,trip_g_confirm ;
        public MyViewHolder(View v) {
            super(v);
            payment_amount= (TextView)v.findViewById(R.id.payment_amount);
            payment_TXID= (TextView)v.findViewById(R.id.payment_TXID);
            payment_marchant_account= (TextView)v.findViewById(R.id.payment_marchant_account);
            payment_account_number= (TextView)v.findViewById(R.id.payment_account_number) ;
            payment_Date_time= (TextView)v.findViewById(R.id.payment_Date_time);
            trip_g_confirm= (TextView)v.findViewById(R.id.trip_g_confirm);
        }
    }
}
