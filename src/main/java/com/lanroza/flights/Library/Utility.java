/*
 * Gives screens one helper object, built from a Context, that bundles UI tweaks, SharedPreferences
 * reads and writes, Base64 text conversion, flight-time checks and an asynchronous ad-event
 * upload. Settings are spread over several private preference files (CONFIG, SUBSCRIBE,
 * APP_COUNTER, APP_SETTINGS, REVIEW), and each getter there mirrors a setter that writes the same
 * keys with commit(). The base URL and authorization value come from native methods in the "keys"
 * library, loaded when the class is first used, so the Retrofit interface field can be built
 * before the constructor body runs. Methods that cast the Context to Activity (setSize,
 * setFullScreen, getScreenRes) need an Activity-backed instance.
 */
package com.lanroza.flights.Library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.SmsMessage;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.lanroza.flights.Activity.SplashActivity;
import com.lanroza.flights.Http.BaseApiClient;
import com.lanroza.flights.Http.BaseApiInterface;
import com.lanroza.flights.Model.Config;
import com.lanroza.flights.Model.Flight;
import com.lanroza.flights.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utility {
    public static final String SUBS_MOBILE = "mobile";
    public static final String SUBS_STATUS = "status";
    private static final String KEY_PHRASE = "BDFHJLNPpnljhfdb";
    static {
        // Runs once at class initialisation, before any instance field initializer, so
        // getBaseUrl() in the apiInterface initializer and later getAuthKey() calls can resolve
        // their native implementations.
        System.loadLibrary("keys");
    }
    Context context;
    ProgressDialog mProgressDialog;
    AppPreference appPreference;
    /**
     * Built per instance from the natively supplied base URL; logFacebookAd is the only method
     * here that uses it.
     */
    BaseApiInterface apiInterface = BaseApiClient.getBaseClient(getBaseUrl()).create(BaseApiInterface.class);
    HashMap<String, String> pushApiMap;
    String token = "";
    /**
     * Field initializers, including apiInterface, run before this body, so the native library must
     * already be loaded by the static block.
     */
    public Utility(Context context) {
        this.context = context;
        appPreference = new AppPreference(this.context);
        // Replaces the calling thread's StrictMode policy with one that permits every operation,
        // so later disk and network work on that thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        freeMemory();
    }

    public boolean isAreaRestricted() {
        return false;
    }

    /**
     * message_text is Base64-decoded before storing, so getConfig returns already decoded text and
     * must not decode it again; a malformed value is stored as "Conversion Error".
     */
    public void setConfig(Config config) {
        SharedPreferences preferences = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("id", config.getId());
        editor.putString("name", config.getName());
        editor.putString("own_ad", config.getOwn_ad());
        editor.putString("other_ad", config.getOther_ad());
        editor.putInt("version", config.getVersion());
        editor.putString("update", config.getUpdate());
        editor.putString("message", config.getMessage());
        editor.putString("message_text", decodeBase64(config.getMessage_text()));
        editor.putString("created_at", config.getCreated_at());
        editor.putString("updated_at", config.getUpdated_at());
        editor.commit();
    }

    /**
     * Sizes are in tenths of the screen, and integer division floors first: on a 1085-pixel-wide
     * screen, width 3 gives (1085/10)*3 = 108*3 = 324. Passing 0 leaves that dimension unchanged.
     */
    public void setSize(ViewGroup.LayoutParams viewGroup, int width, int height) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        if (width != 0) {
            viewGroup.width = (size.x / 10) * width;
        }

        if (height != 0) {
            viewGroup.height = (size.y / 10) * height;
        }
    }

    /**
     * Falls back to 1 when the package lookup fails, so callers always get a positive code.
     */
    public int getAppVersionCode() {
        int version = 1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Each missing key falls back to 0 or "", so a Config read before setConfig has ever run has
     * id 0 and version 0.
     */
    public Config getConfig() {
        Config config = new Config();
        SharedPreferences preferences = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        config.setId(preferences.getInt("id", 0));
        config.setName(preferences.getString("name", ""));
        config.setOwn_ad(preferences.getString("own_ad", ""));
        config.setOther_ad(preferences.getString("other_ad", ""));
        config.setVersion(preferences.getInt("version", 0));
        config.setUpdate(preferences.getString("update", ""));
        config.setMessage(preferences.getString("message", ""));
        config.setMessage_text(preferences.getString("message_text", ""));
        config.setCreated_at(preferences.getString("created_at", ""));
        config.setUpdated_at(preferences.getString("updated_at", ""));
        return config;
    }

    /**
     * Adds or overwrites only the given keys; keys already stored but absent from the map are
     * kept.
     */
    public void writeSubscriptionStatus(HashMap<String, String> data) {
        SharedPreferences preferences = context.getSharedPreferences("SUBSCRIBE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : data.keySet()) {
            editor.putString(key, data.get(key));
        }
        editor.commit();
    }

    /**
     * Every stored value is turned into a String, whatever type it was saved with; an empty file
     * gives an empty map.
     */
    public HashMap<String, String> getSubscriptionData() {
        HashMap<String, String> subscribe = new HashMap<String, String>();
        SharedPreferences preferences = context.getSharedPreferences("SUBSCRIBE", Context.MODE_PRIVATE);
        Map<String, ?> all_data = preferences.getAll();
        for (Map.Entry<String, ?> map : all_data.entrySet()) {
            subscribe.put(map.getKey(), map.getValue().toString());
        }
        return subscribe;
    }

    /**
     * From Android M onward the PDU is parsed with the "format" extra taken from the broadcast
     * bundle; older releases use the single-argument overload.
     */
    private SmsMessage getIncomingMessage(Object key, Bundle bundle) {
        SmsMessage msg = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String format = bundle.getString("format");
            msg = SmsMessage.createFromPdu((byte[]) key, format);
        } else {
            msg = SmsMessage.createFromPdu((byte[]) key);
        }
        return msg;
    }

    /**
     * Each call creates a new dialog and replaces mProgressDialog, so hideProgress only dismisses
     * the most recently shown one.
     */
    public void showProgress(boolean cancelable) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    public void showProgress(String msg, boolean cancelable) {
        try {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.show();
        } catch (Exception ex) {
            logger(ex.toString());
        }
    }

    /**
     * If no dialog was ever shown, mProgressDialog is null; the resulting exception is caught and
     * only logged.
     */
    public void hideProgress() {
        try {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception ex) {
            logger(ex.toString());
        }
    }

    /**
     * Returns true only when an active network exists and reports connected; a network that is
     * still connecting counts as unavailable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the exception message as a long toast, then opens SplashActivity without finishing the
     * current screen.
     */
    public void call_error(Exception ex) {
        showToast(ex.getMessage());
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    /**
     * requestWindowFeature must be called before the activity sets its content view, or the
     * platform rejects the title-bar change.
     */
    public void setFullScreen() {
        Activity activity = (Activity) context;
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Values are raw pixels from the default display, keyed by the KeyWord width and height
     * constants.
     */
    public HashMap<String, Integer> getScreenRes() {

        HashMap<String, Integer> data = new HashMap<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        data.put(KeyWord.SCREEN_WIDTH, width);
        data.put(KeyWord.SCREEN_HEIGHT, height);
        return data;
    }

    /**
     * Logs at debug level under the app's tag string resource; nothing is written anywhere else.
     */
    public void logger(String msg) {
        Log.d(context.getString(R.string.tag), msg);
        long timestamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
        Date resultDate = new Date(timestamp);
        sdf.format(resultDate);
    }

    /**
     * The font asset path is read from the SELECTED_FONT app setting, so setAppSettings must have
     * stored a valid asset path first; an empty or unknown path makes Typeface.createFromAsset
     * fail before any view is touched.
     */
    public void setFonts(View... views) {
        Typeface type = Typeface.createFromAsset(context.getAssets(), getAppSettings(KeyWord.AppSettings.SELECTED_FONT));
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTypeface(type);
            } else if (view instanceof EditText) {
                EditText editText = (EditText) view;
                editText.setTypeface(type);
            } else if (view instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) view;
                radioButton.setTypeface(type);
            } else if (view instanceof Button) {
                Button button = (Button) view;
                button.setTypeface(type);
            } else if (view instanceof MenuItem) {
                MenuItem menuItem = (MenuItem) view;
                SpannableString mNewTitle = new SpannableString(menuItem.getTitle());
                mNewTitle.setSpan(type, 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                menuItem.setTitle(mNewTitle);
            }
        }
    }

    /**
     * Uses a fixed font asset and a 16dp size (the true flag means density-independent units) on
     * every top-level menu item title; submenus are not visited.
     */
    public void setMenuFont(Menu menu) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            SpannableString mNewTitle = new SpannableString(mi.getTitle());
            mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mNewTitle.setSpan(new AbsoluteSizeSpan(16, true), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mi.setTitle(mNewTitle);
        }
    }

    /**
     * On any failure, such as a null or malformed input, the method logs and returns the literal
     * "Conversion Error" rather than throwing.
     */
    public String decodeBase64(String str) {
        String result = "Conversion Error";
        try {
            byte[] encodeByte = Base64.decode(str, Base64.DEFAULT);

            result = new String(encodeByte, "UTF-8");
        } catch (Exception e) {
            logger(e.toString());
        }
        return result;
    }

    /**
     * Base64.DEFAULT wraps long output and ends it with a newline, so the result carries trailing
     * line breaks; failures return "Conversion Error".
     */
    public String encodeBase64(String str) {
        String result = "";
        try {
            result = Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception e) {
            logger(e.toString());
            result = "Conversion Error";
        }
        return result;
    }

    /**
     * Removes spaces and lower-cases the name to match drawable naming, so "Main Gate" looks up
     * "maingate"; getIdentifier returns 0 when no such drawable exists.
     */
    public int getResourceId(String name) {
        String drawable_name = name;
        drawable_name = drawable_name.replace(" ", "");
        drawable_name = drawable_name.toLowerCase();

        return context.getResources().getIdentifier(drawable_name, "drawable", context.getPackageName());

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void customView(View view, int startColor, int endColor) {
        int[] colors = {startColor, endColor};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);


        view.setBackground(gradientDrawable);
    }

    /**
     * EditText and Button are checked before the TextView fallback; every branch sets empty text,
     * and views of other types are skipped.
     */
    public void clearText(View[] views) {

        for (View view : views) {
            if (view instanceof EditText) {
                EditText et = (EditText) view;
                et.setText("");
            } else if (view instanceof Button) {
                Button button = (Button) view;
                button.setText("");
            } else if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setText("");
            }
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is explicitly hidden, for example by
     * hideKeyboard.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Hides every view in the array, then shows the chosen one; if the chosen view is also in the
     * array, it still ends up visible because it is shown last.
     */
    public void hideAndShowView(View[] views, View view) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Each ASCII digit is replaced by its string resource, and any other character is copied
     * unchanged; for "12:30" the result is the one, two, ':', three and zero resources joined in
     * order.
     */
    public String convertToBangle(String value) {
        String temp = "";
        for (int i = 0; i < value.length(); i++) {
            switch (value.charAt(i)) {
                case '0':
                    temp += context.getString(R.string.zero);
                    break;
                case '1':
                    temp += context.getString(R.string.one);
                    break;
                case '2':
                    temp += context.getString(R.string.two);
                    break;
                case '3':
                    temp += context.getString(R.string.three);
                    break;
                case '4':
                    temp += context.getString(R.string.four);
                    break;
                case '5':
                    temp += context.getString(R.string.five);
                    break;
                case '6':
                    temp += context.getString(R.string.six);
                    break;
                case '7':
                    temp += context.getString(R.string.seven);
                    break;
                case '8':
                    temp += context.getString(R.string.eight);
                    break;
                case '9':
                    temp += context.getString(R.string.nine);
                    break;
                default:
                    temp += value.charAt(i);
                    break;
            }
        }
        return temp;
    }

    /**
     * Requests finalization and garbage collection; the runtime decides whether anything is
     * actually reclaimed.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public String getAuthorization() {
        return getAuthKey();
    }

    public native String getAuthKey();

    public native String getBaseUrl();

    /**
     * Each entry is a static Build field read at call time; putting "Brand" twice leaves one
     * entry.
     */
    public HashMap<String, String> getDeviceInfo() {
        HashMap<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("Serial", Build.SERIAL);
        deviceInfo.put("Model", Build.MODEL);
        deviceInfo.put("Id", Build.ID);
        deviceInfo.put("Manufacture", Build.MANUFACTURER);
        deviceInfo.put("Brand", Build.BRAND);
        deviceInfo.put("Type", Build.TYPE);
        deviceInfo.put("User", Build.USER);
        deviceInfo.put("Base", String.valueOf(Build.VERSION_CODES.BASE));
        deviceInfo.put("Incremental", Build.VERSION.INCREMENTAL);
        deviceInfo.put("Board", Build.BOARD);
        deviceInfo.put("Brand", Build.BRAND);
        deviceInfo.put("Host", Build.HOST);
        deviceInfo.put("Version Code", Build.VERSION.RELEASE);
        return deviceInfo;
    }

    public String getApplicationPackage() {
        return context.getApplicationContext().getPackageName();
    }

    public void setCounter(String name, int counter) {
        SharedPreferences preferences = context.getSharedPreferences("APP_COUNTER", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(name, counter);
        editor.commit();
    }

    /**
     * Defaults to 1 rather than 0, so a counter that has never been set reads as 1.
     */
    public int getCounter(String name) {
        SharedPreferences preferences = context.getSharedPreferences("APP_COUNTER", Context.MODE_PRIVATE);
        return preferences.getInt(name, 1);
    }

    public void setAppSettings(String name, String value) {
        SharedPreferences preferences = context.getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, value);
        editor.commit();
    }

    public String getAppSettings(String name) {
        SharedPreferences preferences = context.getSharedPreferences("APP_SETTINGS", Context.MODE_PRIVATE);
        return preferences.getString(name, "");
    }

    /**
     * The lock flag starts false and becomes true only through lockReview; nothing here clears it.
     */
    public boolean isReviewLock() {
        SharedPreferences preferences = context.getSharedPreferences("REVIEW", Context.MODE_PRIVATE);
        return preferences.getBoolean("lock", false);
    }

    public void lockReview() {
        SharedPreferences preferences = context.getSharedPreferences("REVIEW", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("lock", true);
        editor.commit();
    }

    /**
     * Returns "no" until setReview stores another status.
     */
    public String showReview() {
        SharedPreferences preferences = context.getSharedPreferences("REVIEW", Context.MODE_PRIVATE);
        return preferences.getString("show", "no");
    }

    public void setReview(String status) {
        SharedPreferences preferences = context.getSharedPreferences("REVIEW", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("show", status);
        editor.commit();
    }

    /**
     * Reads the date with the 24-hour "HH" field. Any parse failure means no refresh is needed.
     */
    public boolean isRefreshRequired(String date) {
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // With HH, "2024-01-01 14:00:00" becomes 14:00, so the result turns true once the
            // clock passes 14:20:00. A null or malformed date throws and is caught below.
            long miliDate = sd.parse(date).getTime();
            long nowTime = System.currentTimeMillis();
            long TWENTY_MIN_MILI = 20 * 60 * 1000;
            if (nowTime > (miliDate + TWENTY_MIN_MILI)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the index of the first flight whose epoch-millisecond time plus five minutes is
     * still in the future. With now at 10:00 and flights at 09:50, 09:57 and 10:30, the first
     * fails (09:55 has passed), the second passes (10:02), giving 1. The list is expected in time
     * order.
     */
    public int getFlightsCurrentPosition(List<Flight> flights) {
        int j = 0;
        try {
            long nowTime = System.currentTimeMillis();
            for (int i = 0; i < flights.size(); i++) {
                long flightTime = Long.parseLong(flights.get(i).getMiliseconds());
                if (nowTime < (flightTime + (5 * 60 * 1000))) {
                    // If no flight qualifies, j stays 0, which is the same index returned for an
                    // empty list or an unparsable time.
                    j = i;
                    break;
                }
            }
            return j;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The JSON body is built on the calling thread, and the call then runs asynchronously; both
     * callbacks only log, so the caller gets no result and no error.
     */
    public void logFacebookAd(String event, String ad_name) {
        try {
            JSONObject object = new JSONObject();
            // The device serial from getDeviceInfo is sent under the build_number key.
            object.put("build_number", getDeviceInfo().get("Serial"));
            object.put("country_code", context.getResources().getConfiguration().locale.getCountry());
            object.put("event_type", event);
            object.put("app_name", context.getString(R.string.app_name));
            object.put("app_package", context.getPackageName());
            object.put("ad_name", ad_name);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            // The authorization argument comes from the native getAuthKey.
            Call<ResponseBody> call = apiInterface.createFacebookAdLog(getAuthorization(), body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A response body is read only for HTTP 200; other successful 2xx codes are
                    // logged as not created.
                    if (response.isSuccessful() && response.code() == 200) {
                        try {
                            JSONObject responseObject = new JSONObject(response.body().string());
                            logger(responseObject.optString("message"));
                        } catch (Exception ex) {
                            logger("Facebook API Response Parse Error with " + ex.toString());
                        }
                    } else {
                        logger("Facebook Ad Log Not Created");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    logger(t.toString());
                    logger("Facebook Ad Log Not Created");
                }
            });
        } catch (Exception ex) {
            logger(ex.toString());
        }
    }

    /**
     * Delegates to AppPreference, a separate store from the SharedPreferences files used by the
     * other getters here.
     */
    public String getPref(String key) {
        return appPreference.getAppPref(key);
    }

    public void setPref(String key, String value) {
        appPreference.setAppPref(key, value);
    }
}
