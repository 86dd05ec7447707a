/*
 * Feeds a list of Airport objects to a spinner, one row per airport showing only its name; the row
 * count is the list size and each row id is its position.
 */
package com.lanroza.flights.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.Airport;
import com.lanroza.flights.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter{

    Context context;
    List<Airport> airports;
    Utility utility;

    public SpinnerAdapter(Context context, List<Airport> airports) {
        this.context = context;
        this.airports = airports;
        utility = new Utility(this.context);
    }

    @Override
    public int getCount() {
        return airports.size();
    }

    @Override
    public Object getItem(int i) {
        return airports.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused when Android passes one; spinner_layout is inflated only when
        // view is null, with no parent, so the root's layout_ attributes are not applied.
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.spinner_layout, null);
        }

        TextView textView = view.findViewById(R.id.textview);

        utility.setFonts(textView);
        textView.setText(airports.get(i).getName());



        return view;
    }
}
