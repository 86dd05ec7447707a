/*
 * Lists fonts for a spinner, showing each font's name drawn in that font as a preview. Rows are
 * recycled, and each getView call loads the typeface from the app assets by the font's path.
 */
package com.lanroza.flights.Adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.Font;
import com.lanroza.flights.R;

import java.util.List;

public class FontAdapter extends BaseAdapter {

    Context context;
    List<Font> fonts;
    Utility utility;

    public FontAdapter(Context context, List<Font> fonts) {
        this.context = context;
        this.fonts = fonts;
        utility = new Utility(this.context);
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int i) {
        return fonts.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_layout, null);
        }

        TextView textView = convertView.findViewById(R.id.textview);
        // The path is relative to the assets folder and is read again on every getView call,
        // because nothing is cached here.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), fonts.get(i).getPath());
        textView.setTypeface(typeFace);
        // setTextSize with a bare number uses scaled pixels, so 15 sp follows the user's text size
        // setting.
        textView.setTextSize(15);
        textView.setText(fonts.get(i).getName());
        return convertView;
    }
}
