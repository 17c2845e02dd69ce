// Stand-in for LoadSir's state page (com.kingja.loadsir.callback), which no registry serves: a
// subclass names the layout shown for one state (loading, empty, error ...).
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public abstract class Callback {

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }

    /** Layout id of this state's page. */
    protected abstract int onCreateView();

    /** True consumes a click on the page, so no reload is asked for. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Inflates this state's page for LoadService; a click asks for a reload unless onReloadEvent consumes it. */
    public final View createView(ViewGroup parent, final OnReloadListener listener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
        view.setOnClickListener(v -> {
            if (!onReloadEvent(v.getContext(), v) && listener != null) listener.onReload(v);
        });
        return view;
    }
}
