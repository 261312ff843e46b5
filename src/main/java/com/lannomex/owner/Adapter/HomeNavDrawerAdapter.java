/*
 * RecyclerView adapter that inflates singlecell_nav_menu for each row and fills it from the
 * ModelMenu at that position. The constructor keeps the caller's list reference rather than a
 * copy, so edits to that list show once the caller calls a notify method.
 */
package com.lannomex.owner.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannomex.owner.Model.ModelMenu;
import com.lannomex.owner.R;

import java.util.ArrayList;

/**
 * One drawer row per ModelMenu: its icon and its name. Home refills the same list in place when
 * the language changes, then calls notifyDataSetChanged.
 */
public class HomeNavDrawerAdapter extends RecyclerView.Adapter<HomeNavDrawerAdapter.MyViewHolder> {
    Context context;
    ArrayList<ModelMenu> homeItems;
    public HomeNavDrawerAdapter(ArrayList<ModelMenu> homeItems, Context context ) {
        this.homeItems = homeItems;
        this.context = context;
    }

    /**
     * Looks up the icon and name views once per inflated row, so binding only has to set their
     * content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView menu_icon;
        TextView menu_name;
        public MyViewHolder(View view) {
            super(view);
            menu_icon = (ImageView) view.findViewById(R.id.menu_icon);
            menu_name = (TextView) view.findViewById(R.id.menu_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent but not attached (false), since RecyclerView attaches row
        // views itself; passing the parent lets the row's layout params apply.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.singlecell_nav_menu,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // getMenuImage is used as a drawable resource id and getMenuName as text; position always
        // lies within getItemCount.
        holder.menu_icon.setImageResource(homeItems.get(position).getMenuImage());
        holder.menu_name.setText(homeItems.get(position).getMenuName());
    }

    @Override
    public int getItemCount() {
        return homeItems.size();
    }
}
