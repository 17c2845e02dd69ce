/*
 * Builds pickers from NumberPicker columns placed side by side in an AlertDialog, and uses a
 * DatePickerDialog for dates. The region tree is held in two static lists that are filled
 * together, so index i of the provinces matches index i of the city lists. Changing a column
 * refills the columns to its right and resets them to their first row. The confirm handlers then
 * read each column's value as an index into the same lists. Results go to
 * PickerActionCallback.onClickConfirm as an Object whose type depends on the picker.
 */
package com.lanrolix.li.dyzx.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrolix.li.dyzx.MyApp;
import com.lanrolix.li.dyzx.bean.AddressResultBean;
import com.lanrolix.li.dyzx.bean.AreaBean;
import com.lanrolix.li.dyzx.bean.CityBean;
import com.lanrolix.li.dyzx.bean.ProvinceBean;
import com.lanrolix.li.dyzx.callback.PickerActionCallback;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Pickers in a dialog with 确定/取消; 确定 hands the choice to the callback: the address picker
 * (province, city, area columns that follow each other) an AddressResultBean, the date picker a
 * Date, the one-column picker the chosen item, the two-column picker [item, sub-item].
 * The regions come from assets/regions.json (the same file the API serves), read once.
 */
public class PickerUtils<T> {
    /** The provinces, and each province's cities (read by the city list). */
    public static final List<ProvinceBean> options1Items = new ArrayList<>();
    /**
     * Parallel to options1Items: entry i holds the cities of province i, or an empty list when it
     * has none, so lookups by province index never return null.
     */
    public static final ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();

    private final Context context;
    private final PickerActionCallback callback;

    static {
        // Loads early when the application object exists; otherwise the first constructor call
        // does it.
        if (MyApp.getInstance() != null) loadRegions(MyApp.getInstance());
    }

    public PickerUtils(Context context, PickerActionCallback callback) {
        this.context = context;
        this.callback = callback;
        loadRegions(context);
    }

    /**
     * Once a province has been added, later calls return at once; a failed read leaves both lists
     * empty, and the next call tries again.
     */
    private static synchronized void loadRegions(Context context) {
        if (!options1Items.isEmpty()) return;
        try (Reader reader = new InputStreamReader(context.getAssets().open("regions.json"), "UTF-8")) {
            List<ProvinceBean> provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            for (ProvinceBean province : provinces) {
                options1Items.add(province);
                // A null city list becomes an empty one, and any other is copied into a new
                // ArrayList.
                options2Items.add(province.getCity() == null ? new ArrayList<CityBean>() : new ArrayList<>(province.getCity()));
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset or bad JSON, is only logged; the lists then
            // stay empty and showAddressPicker opens nothing.
            e.printStackTrace();
        }
    }

    /** The address picker; parent (a dialog's window) is not needed, the picker is a dialog itself. */
    public void showAddressPicker(ViewGroup parent) {
        showAddressPicker();
    }

    public void showAddressPicker() {
        // Without region data no dialog is shown.
        if (options1Items.isEmpty()) return;
        final NumberPicker provincePicker = picker(options1Items);
        // Starts at province 0 and city 0, matching the first rows that setItems selects.
        final NumberPicker cityPicker = picker(options2Items.get(0));
        final NumberPicker areaPicker = picker(areasOf(0, 0));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province refills the cities and resets to city 0, so the areas shown are
                // those of city 0 of that province.
                setItems(cityPicker, options2Items.get(newVal));
                setItems(areaPicker, areasOf(newVal, 0));
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The area list depends on both columns, so the province column's current value is
                // read here.
                setItems(areaPicker, areasOf(provincePicker.getValue(), newVal));
            }
        });
        show(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ProvinceBean province = options1Items.get(provincePicker.getValue());
                List<CityBean> cities = options2Items.get(provincePicker.getValue());
                // A province without cities shows one blank row; confirming it closes the dialog
                // without calling back.
                if (cities.isEmpty()) return;
                CityBean city = cities.get(cityPicker.getValue());
                List<AreaBean> areas = areasOf(provincePicker.getValue(), cityPicker.getValue());
                // The area is optional: with no areas, the result carries an empty id and an empty
                // name.
                AreaBean area = areas.isEmpty() ? null : areas.get(areaPicker.getValue());
                // The ids come first and then the names, each in the order province, city, area.
                callback.onClickConfirm(new AddressResultBean(province.getId(), city.getId(),
                        area == null ? "" : area.getId(), province.getName(), city.getName(),
                        area == null ? "" : area.getName()));
            }
        }, provincePicker, cityPicker, areaPicker);
    }

    /** A date, from today on. */
    public void showTimePickerView() {
        // One Calendar serves as the start date, the minimum date and the result; set(year, month,
        // day) keeps its time of day, so the Date returned carries the time at which the dialog
        // opened.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                callback.onClickConfirm(calendar.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so today is the first day that can be picked.
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        // The dialog is its own button listener, and a DatePickerDialog reports its positive
        // button through onDateSet.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", dialog);
        dialog.show();
    }

    public void showOneOptionPickerView(final List<? extends T> items) {
        // Nothing opens for a null or empty list.
        if (items == null || items.isEmpty()) return;
        final NumberPicker picker = picker(items);
        show(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The wheel's value is the item's index, since setItems maps row i to
                // items.get(i).
                callback.onClickConfirm(items.get(picker.getValue()));
            }
        }, picker);
    }

    /** Items and, per item, its sub-items; confirms a List of the item and the sub-item. */
    public void showTwoOptionPickerView(final List<? extends T> items, final List<? extends List<? extends T>> subItems) {
        if (items == null || items.isEmpty()) return;
        final NumberPicker first = picker(items);
        // The second column starts with the sub-items of item 0.
        final NumberPicker second = picker(subItems.get(0));
        first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Each change in the first column replaces the second column's rows with that
                // item's sub-items and selects the first one.
                setItems(second, subItems.get(newVal));
            }
        });
        show(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<? extends T> subs = subItems.get(first.getValue());
                // An item without sub-items confirms nothing.
                if (subs == null || subs.isEmpty()) return;
                List<Object> result = new ArrayList<>();
                result.add(items.get(first.getValue()));
                result.add(subs.get(second.getValue()));
                // Example: with items [A, B] and subItems [[a1], [b1, b2]], the rows B and b2 give
                // [B, b2].
                callback.onClickConfirm(result);
            }
        }, first, second);
    }

    /**
     * Returns the city's areas, or an empty list when the province has no city at that index or
     * the city has no areas; an empty city column sits at index 0, so 0 >= 0 also gives an empty
     * list.
     */
    private static List<AreaBean> areasOf(int province, int city) {
        List<CityBean> cities = options2Items.get(province);
        if (city >= cities.size() || cities.get(city).getArea() == null) return Collections.emptyList();
        return cities.get(city).getArea();
    }

    /**
     * Width 0 with weight 1 gives each column an equal share of the row; blocking focus on its
     * children keeps the picker's inner text field from taking focus.
     */
    private NumberPicker picker(List<?> items) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setItems(picker, items);
        return picker;
    }

    /** Shows the items' text (toString) and selects the first; an empty list shows one blank row. */
    private static void setItems(NumberPicker picker, List<?> items) {
        // An empty or null list still gets one blank row, so the range 0..0 stays valid.
        String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        // The old texts are cleared before the range changes, so the new range is never checked
        // against a text array of another length.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        // Each refill returns to the first row, and the dependent columns and confirm handlers
        // rely on that.
        picker.setValue(0);
        // No wrapping, so the first and last rows are the two ends of the list.
        picker.setWrapSelectorWheel(false);
    }

    /**
     * Lays the columns out left to right with 12 dp of padding on the top and sides; the negative
     * button only closes the dialog.
     */
    private void show(DialogInterface.OnClickListener onConfirm, NumberPicker... pickers) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DensityUtils.dp2px(context, 12);
        layout.setPadding(padding, padding, padding, 0);
        for (NumberPicker picker : pickers) layout.addView(picker);
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .show();
    }
}
