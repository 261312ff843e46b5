/*
 * Puts one shared click listener on each row view as the RecyclerView attaches it, so a click can
 * be reported with the row's adapter position. The constructor registers that attach hook, and the
 * callback can be set later, since it is read only at click time.
 */
package com.lannomex.owner.Utility;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives a RecyclerView an item click listener: every row attached to it reports a click with its
 * adapter position.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v, int id);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click that comes before any callback is set is dropped.
            if (onItemClickListener != null) {
                // Gives RecyclerView.NO_POSITION (-1) for a view no longer bound to an adapter
                // item, so the callback must handle -1.
                int position = recyclerView.getChildAdapterPosition(v);
                onItemClickListener.onItemClicked(recyclerView, position, v, v.getId());
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Replaces any click listener the adapter put on the row view.
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
