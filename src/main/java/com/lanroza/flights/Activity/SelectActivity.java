/*
 * Lets the user pick a home airport from a radio group, saves its code and opens MainActivity. The
 * okButton handler stores the tag of the checked button as SELECTED_AIRPORT, copies any "open"
 * extra into the new intent and finishes.
 */
package com.lanroza.flights.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.flights.Http.BaseApiClient;
import com.lanroza.flights.Http.BaseApiInterface;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.Airport;
import com.lanroza.flights.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SelectActivity extends AppCompatActivity {
    Utility utility = new Utility(this);
    BaseApiInterface apiInterface = BaseApiClient.getBaseClient(utility.getBaseUrl()).create(BaseApiInterface.class);
    TextView message, title;
    List<Airport> airports;
    GifImageView loader;
    LinearLayout messageLayout;
    Button button;
    RadioGroup radioGroup;
    RadioButton dac, bzl, cgp, cxb, rjh, spd, jsr, zyl;
    ImageView okButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utility.setFullScreen();
        setContentView(R.layout.airport_select);
        radioGroup = findViewById(R.id.radioAirport);
        title = findViewById(R.id.title);
        dac = findViewById(R.id.radioDhk);
        bzl = findViewById(R.id.radioBzl);
        cgp = findViewById(R.id.radioCtg);
        cxb = findViewById(R.id.radioCxb);
        rjh = findViewById(R.id.radioRjh);
        spd = findViewById(R.id.radioSpd);
        jsr = findViewById(R.id.radioJsr);
        zyl = findViewById(R.id.radioZyl);
        okButton = findViewById(R.id.okButton);

        utility.setFonts(new View[]{title, dac, bzl, cgp, cxb, rjh, spd, jsr, zyl});

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked button's tag is the value saved, so each radio button needs a tag,
                // and one button must be checked because getCheckedRadioButtonId returns -1 when
                // none is.
                String selectedAirport = findViewById(radioGroup.getCheckedRadioButtonId()).getTag().toString();
                utility.setAppSettings(KeyWord.AppSettings.SELECTED_AIRPORT, selectedAirport);
                Intent intent = new Intent(SelectActivity.this, MainActivity.class);
                // The "open" string is copied only when this activity received one.
                if (getIntent().hasExtra("open")) {
                    intent.putExtra("open", getIntent().getExtras().getString("open"));
                }
                startActivity(intent);
                // Finishing removes the picker from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            }
        });
    }
}
