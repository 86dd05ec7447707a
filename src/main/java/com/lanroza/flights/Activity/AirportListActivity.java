/*
 * Fetches the full airport list from the API when the screen opens and shows it in a ListView
 * through AirportAdapter. getAllAirports first shows the loader, then enqueues an authorized
 * request. An HTTP 200 swaps the view to the list, and any other code or a network failure is
 * logged and swaps it to the message text.
 */
package com.lanroza.flights.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.flights.Adpater.AirportAdapter;
import com.lanroza.flights.Http.BaseApiClient;
import com.lanroza.flights.Http.BaseApiInterface;
import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.Airport;
import com.lanroza.flights.Model.AirportResponse;
import com.lanroza.flights.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirportListActivity extends AppCompatActivity {

    Utility utility = new Utility(AirportListActivity.this);
    /**
     * Field initializers run in textual order, so utility must stay declared above this line; the
     * client is built from its base URL when the activity is constructed.
     */
    BaseApiInterface apiInterface = BaseApiClient.getBaseClient(utility.getBaseUrl()).create(BaseApiInterface.class);

    ListView airportList;
    AirportAdapter airportAdapter;
    List<Airport> airports;
    GifImageView loader;
    TextView messageText;

    ImageView backButton;
    TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airport_list);

        backButton = findViewById(R.id.backButton);
        title = findViewById(R.id.title);
        airportList = findViewById(R.id.airportList);
        loader = findViewById(R.id.loader);
        messageText = findViewById(R.id.messageText);

        utility.setFonts(new View[]{title,messageText});

        getAllAirports();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getAllAirports(){
        // Passes the same three views each time together with the one to show; here that is the
        // loader, while the request is in flight.
        utility.hideAndShowView(new View[]{airportList,loader,messageText},loader);
        apiInterface.getAllAirports(utility.getAuthorization()).enqueue(new Callback<AirportResponse>() {
            @Override
            public void onResponse(Call<AirportResponse> call, Response<AirportResponse> response) {
                // isSuccessful already covers 200 to 299, and the exact 200 check narrows it
                // further, so a 204 still falls into the else branch and shows the message.
                if (response.isSuccessful() && response.code() == 200){
                    utility.hideAndShowView(new View[]{airportList,loader,messageText},airportList);
                    AirportResponse airportResponse = response.body();
                    // The list is kept in a field as well as handed to the adapter.
                    airports = airportResponse.getData();
                    airportAdapter = new AirportAdapter(AirportListActivity.this,airports);
                    airportList.setAdapter(airportAdapter);
                }else {
                    utility.logger(String.valueOf(response.code()));
                    utility.hideAndShowView(new View[]{airportList,loader,messageText},messageText);
                }
            }

            @Override
            public void onFailure(Call<AirportResponse> call, Throwable t) {
                // Any transport error, such as no connection or a parse failure, ends here with
                // the same message view as a non-200 response.
                utility.logger(t.toString());
                utility.hideAndShowView(new View[]{airportList,loader,messageText},messageText);
            }
        });
    }
}
