/*
 * Shows a String array in a spinner with centred orange text, both for the closed selection and
 * for each entry in the drop-down. The two overrides differ only in which platform layout they
 * inflate. Each reuses a recycled view when one is passed in, then resets the gravity, text and
 * colour of its text1 TextView, so a reused view never keeps stale text.
 */
package com.fm618.dev.starringcheckon.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fm618.dev.starringcheckon.R;

public class EventRepeatSpinnerAdapter extends ArrayAdapter<String>{
    /**
     * Keeps its own reference to the caller's array, which both overrides index by position.
     */
    private String[] data;
    private Context mContext;
    public EventRepeatSpinnerAdapter(Context context, int resource, String[] data){
        super(context,resource, data);
        this.mContext = context;
        this.data = data;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates only when nothing is recycled. text1 is the id of the TextView inside the
        // platform's simple spinner layouts.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        TextView tv = convertView.findViewById(android.R.id.text1);
        tv.setGravity(Gravity.CENTER);
        tv.setText(data[position]);
        // The colour is reapplied on every call because a recycled view may come from any
        // position.
        tv.setTextColor(mContext.getResources().getColor(R.color.color_orange));
        return convertView;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Same steps as the drop-down view, but using the layout for the collapsed spinner that
        // shows the current selection.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        TextView tv = convertView.findViewById(android.R.id.text1);
        tv.setGravity(Gravity.CENTER);
        tv.setText(data[position]);
        tv.setTextColor(mContext.getResources().getColor(R.color.color_orange));
        return convertView;
    }
}
