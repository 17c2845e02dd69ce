/*
 * Adapter for the indexable city list: title rows show the index letter and content rows show a
 * city's name, both through one bare view holder.
 */
package com.lanrolix.li.dyzx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrolix.li.dyzx.R;
import com.lanrolix.li.dyzx.bean.CityBean;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Cities grouped under their initial letter.
 */
public class CityListAdapter extends IndexableAdapter<CityBean> {
    private final LayoutInflater inflater;

    public CityListAdapter(Context context) {
        // Built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Both layouts need a TextView as their root, because the bind methods cast itemView
        // straight to TextView.
        return new TextHolder(inflater.inflate(R.layout.item_city_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextView) holder.itemView).setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityBean entity) {
        ((TextView) holder.itemView).setText(entity.getName());
    }

    /**
     * RecyclerView.ViewHolder is abstract, so this empty subclass is the smallest holder both row
     * kinds can share.
     */
    private static class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(View itemView) {
            super(itemView);
        }
    }
}
