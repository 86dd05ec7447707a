/*
 * Assigns BrowserActivity's annotated view fields by id from a root view and clears them again on
 * unbind. This is the binding that ButterKnife.bind in onCreate sets up.
 */
package com.lanroza.flights.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroza.flights.R;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target) {
    // Uses the window's decor view as root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the quoted field
    // name in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnTrack = Utils.findRequiredViewAsType(source, R.id.btn_track, "field 'btnTrack'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNoFlightInformation = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoFlightInformation'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubTitle'", TextView.class);
    target.wvAll = Utils.findRequiredViewAsType(source, R.id.wv_all, "field 'wvAll'", WebView.class);
    target.llLoader = Utils.findRequiredViewAsType(source, R.id.ll_loader, "field 'llLoader'", LinearLayout.class);
    target.tvLoadingMessage = Utils.findRequiredViewAsType(source, R.id.tv_loading_message, "field 'tvLoadingMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.ivBack = null;
    target.btnTrack = null;
    target.tvTitle = null;
    target.tvNoFlightInformation = null;
    target.tvSubTitle = null;
    target.wvAll = null;
    target.llLoader = null;
    target.tvLoadingMessage = null;
  }
}
