/*
 * Stand-in for cardslideview (com.crazysunj.cardslideview), which no registry serves:
 * makes and fills the cards of a CardSlideView.
 */
package com.crazysunj.cardslideview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface CardHolder<T> {
    @NonNull
    View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    void onBindView(@NonNull CardViewHolder holder, T data, int position);
}
