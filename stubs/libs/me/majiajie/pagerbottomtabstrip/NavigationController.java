/*
 * Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip), which no registry serves:
 * tracks the selected tab. A tap on another tab, or setSelect, checks it, unchecks the old one
 * and then tells the listeners; a tap on the selected tab calls its onRepeat(). The first tab
 * starts selected. Listeners may call setSelect again from onSelected.
 */
package me.majiajie.pagerbottomtabstrip;

import android.view.View;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class NavigationController {
    private final List<BaseTabItem> items;
    private final List<SimpleTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == selected) items.get(index).onRepeat();
                    else setSelect(index);
                }
            });
        }
        if (!items.isEmpty()) setSelect(0);
    }

    public void addSimpleTabItemSelectedListener(SimpleTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    public void setSelect(int index) {
        if (index == selected || index < 0 || index >= items.size()) return;
        int old = selected;
        if (old >= 0) items.get(old).setChecked(false);
        items.get(index).setChecked(true);
        selected = index; // set before notifying: a listener may select again
        for (SimpleTabItemSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onSelected(index, old);
        }
    }

    public int getSelected() {
        return selected;
    }
}
