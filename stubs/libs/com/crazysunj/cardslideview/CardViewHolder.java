/*
 * Stand-in for cardslideview (com.crazysunj.cardslideview), which no registry serves:
 * a card's view with a cached lookup of its children.
 */
package com.crazysunj.cardslideview;

import android.util.SparseArray;
import android.view.View;

public class CardViewHolder {
    public final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public CardViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
