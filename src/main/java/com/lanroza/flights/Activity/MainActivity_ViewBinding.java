/*
 * Connects MainActivity's view fields to the widgets in its layout and later clears them, as a
 * ButterKnife Unbinder. The constructor looks up each widget by resource id under a root view and
 * writes it straight into the activity's fields. unbind() then sets those same fields back to
 * null. Both share the target reference, which unbind() clears first, so the binding can be undone
 * only once; the activity's content view must already be set before construction.
 */
package com.lanroza.flights.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroza.flights.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind(), which is how a repeated
   * unbind() is detected.
   */
  private MainActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run or
   * every lookup below fails.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or the view is not of the given class, and
   * the quoted string names the field in that error. Fields are assigned in order with no
   * rollback, so a failure part way leaves the earlier fields set.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.airportUpdate = Utils.findRequiredViewAsType(source, R.id.airportUpdate, "field 'airportUpdate'", TextView.class);
    target.airportName = Utils.findRequiredViewAsType(source, R.id.airportName, "field 'airportName'", TextView.class);
    // Looked up by the id airporttLocation, whose spelling differs from the field name; the layout
    // must use that exact id.
    target.airportLocation = Utils.findRequiredViewAsType(source, R.id.airporttLocation, "field 'airportLocation'", TextView.class);
    target.airportTemperature = Utils.findRequiredViewAsType(source, R.id.airportTemperature, "field 'airportTemperature'", TextView.class);
    target.airportWind = Utils.findRequiredViewAsType(source, R.id.airportWind, "field 'airportWind'", TextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", TextView.class);
    target.airportArrival = Utils.findRequiredViewAsType(source, R.id.airportArrival, "field 'airportArrival'", TextView.class);
    target.airportDeparture = Utils.findRequiredViewAsType(source, R.id.airportDeparture, "field 'airportDeparture'", TextView.class);
    target.airportAirport = Utils.findRequiredViewAsType(source, R.id.airportAirport, "field 'airportAirport'", TextView.class);
    target.airportSetting = Utils.findRequiredViewAsType(source, R.id.airportSetting, "field 'airportSetting'", TextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.airportArrivalLayout = Utils.findRequiredViewAsType(source, R.id.airportArrivalLayout, "field 'airportArrivalLayout'", LinearLayout.class);
    target.airportDepartureLayout = Utils.findRequiredViewAsType(source, R.id.airportDepartureLayout, "field 'airportDepartureLayout'", LinearLayout.class);
    target.airportAirportLayout = Utils.findRequiredViewAsType(source, R.id.airportAirportLayout, "field 'airportAirportLayout'", LinearLayout.class);
    target.airportSettingLayout = Utils.findRequiredViewAsType(source, R.id.airportSettingLayout, "field 'airportSettingLayout'", LinearLayout.class);
    // The ad container field binds to the banner_container id, not to an id named after the field.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
    target.airportImage = Utils.findRequiredViewAsType(source, R.id.airportImage, "field 'airportImage'", ImageView.class);
    target.airportSearch = Utils.findRequiredViewAsType(source, R.id.airportSearch, "field 'airportSearch'", ImageView.class);
    target.airportInfo = Utils.findRequiredViewAsType(source, R.id.airportInfo, "field 'airportInfo'", ImageView.class);
    target.airportReload = Utils.findRequiredViewAsType(source, R.id.airportReload, "field 'airportReload'", ImageView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    target.airportLayout = Utils.findRequiredViewAsType(source, R.id.airportLayout, "field 'airportLayout'", RelativeLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
    target.flightSchedule = Utils.findRequiredViewAsType(source, R.id.flightSchedule, "field 'flightSchedule'", ListView.class);
  }

  /**
   * Subclasses that override this must call super so these fields are still released. A second
   * call throws rather than doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind() hits the check above.
    this.target = null;

    // Drops every widget reference the constructor assigned, field for field, so the activity
    // holds no views after teardown.
    target.airportUpdate = null;
    target.airportName = null;
    target.airportLocation = null;
    target.airportTemperature = null;
    target.airportWind = null;
    target.messageText = null;
    target.airportArrival = null;
    target.airportDeparture = null;
    target.airportAirport = null;
    target.airportSetting = null;
    target.mainLayout = null;
    target.airportArrivalLayout = null;
    target.airportDepartureLayout = null;
    target.airportAirportLayout = null;
    target.airportSettingLayout = null;
    target.adContainer = null;
    target.airportImage = null;
    target.airportSearch = null;
    target.airportInfo = null;
    target.airportReload = null;
    target.searchText = null;
    target.airportLayout = null;
    target.loader = null;
    target.flightSchedule = null;
  }
}
