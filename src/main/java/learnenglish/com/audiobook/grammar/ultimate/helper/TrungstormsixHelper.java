/*
 * Bundles helpers that all act through one stored Activity: custom toasts, gradient row
 * backgrounds, icon state drawables, typed SharedPreferences access, Play Store and app-launch
 * intents, ad and popup gating, storage paths and connectivity checks. Every instance method
 * dereferences tsActivity, so an instance must be built with, or given through setActivity, a live
 * activity before use. Preference methods all read or write the private file named after the
 * package, and the static pref and editor fields are shared by every instance and the static
 * setter. Popup gating reads a "nextShowAd" epoch-millisecond timestamp that setisShowAd writes
 * through the long preference methods.
 */
package learnenglish.com.audiobook.grammar.ultimate.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

import learnenglish.com.audiobook.grammar.R;
import learnenglish.com.audiobook.grammar.ultimate.englishgrammar.DetaiActivity;
import learnenglish.com.audiobook.grammar.ultimate.englishgrammar.ListLessonsActivity;
import learnenglish.com.audiobook.grammar.ultimate.englishgrammar.MyApp;

public class TrungstormsixHelper {
    /**
     * Shared by every instance and reassigned at the start of each preference call, so no method
     * depends on what a previous call left here.
     */
    private static SharedPreferences pref ;
    private static SharedPreferences.Editor editor ;
    /**
     * Source of context, resources, layout inflater and startActivity for every instance method.
     */
    private Activity tsActivity ;

    /**
     * The three constructors store the activity identically; the typed overloads only narrow which
     * argument types are accepted.
     */
    public TrungstormsixHelper(DetaiActivity activity){
        this.tsActivity = activity ;
    }

    public TrungstormsixHelper(ListLessonsActivity activity){
        this.tsActivity = activity ;
    }

    public TrungstormsixHelper(Activity activity){
        this.tsActivity = activity ;
    }
    /**
     * Swaps the activity used by all later calls.
     */
    public void setActivity(Activity activity){
        this.tsActivity = activity;
    }

    /**
     * Shows message in the custom toast layout, centered horizontally, for LENGTH_SHORT.
     */
    public void toast(String message){
        Toast toast;
        View toastLayout = tsActivity.getLayoutInflater().inflate(R.layout.toast,
                (ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));

        TextView toastTextview = (TextView) toastLayout.findViewById(R.id.text);
        toastTextview.setText(message);

        // Use Toast class to create a toast with the specified duration.
        toast = new Toast(tsActivity.getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
        toast.show();
    }

    /**
     * Same layout as the String overload, but takes a string resource id and stays up for
     * LENGTH_LONG.
     */
    public void toast(Integer strRes){
        Toast toast;
        View toastLayout = tsActivity.getLayoutInflater().inflate(R.layout.toast,
                    (ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));

            TextView toastTextview = (TextView) toastLayout.findViewById(R.id.text);
            toastTextview.setText(strRes);

            // Use Toast class to create a toast with the specified duration.
            toast = new Toast(tsActivity.getApplicationContext());
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastLayout);
            toast.show();
    }


    /**
     * Only index 0 maps to an icon; any other value returns 0, which is not a drawable id.
     */
    public int getIconResource(int i){

        int res = 0;
        switch (i){
            case 0: res = R.drawable.ic_newtips;
                break;
        }

        return res;
    }



    /**
     * Builds a row background whose shading flips when pressed or focused. Index 0 and 20 get
     * fixed colors; other indexes cycle through six color pairs by i % 6, e.g. i = 8 gives 2 and
     * the pair 0xFF406BBA/0xFF3865B7.
     */
    public Drawable getBgResource(int i){
        GradientDrawable bg;
        int version = Build.VERSION.SDK_INT;

        int[] bgColors;
        switch (i){
            case 0:
                bgColors = new int[] {0xFF00B8F0, 0xFF00B8F0};
                break;
            case 20:
                bgColors = new int[] {0xFFD05D5C, 0xFFD05D5C};
                break;
            default:
                // For non-negative i the remainder is 0..5, e.g. 13 gives 1; a negative i gives a
                // negative remainder.
                int tmp = i % 6;
                switch (tmp){
                    case 0: bgColors = new int[] {0xFF82B24A, 0xFF79AD3D};
                        break;
                    case 1: bgColors = new int[] {0xFF223ECF, 0xFF223EFF};
                        break;
                    case 2: bgColors = new int[] {0xFF406BBA, 0xFF3865B7};
                        break;
                    case 3: bgColors = new int[] {0xFF2DA4C4, 0xFF2DA4C4};
                        break;
                    case 4: bgColors = new int[] {0xFF29B8E5, 0xFF29B8E5};
                        break;
                    case 5: bgColors = new int[] {0xFF1ABC9C, 0xFF1ABC9C};
                        break;
                    case 7: bgColors = new int[] {0xFF000000, 0xFF717171};
                        break;
                    // Negative remainders land here and return the plain bg_row_active drawable
                    // with no pressed state.
                    default: return tsActivity.getResources().getDrawable(R.drawable.bg_row_active);
                }
                break;
        }

        bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bgColors);

        // Same colors as the normal state with the gradient direction reversed, which produces the
        // pressed look.
        GradientDrawable selected = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bgColors);

        StateListDrawable stateBackground = new StateListDrawable();
        stateBackground.addState(new int[]{android.R.attr.state_pressed},selected);
        stateBackground.addState(new int[]{android.R.attr.state_focused},selected);
        // The empty state set matches any state, so it must be added last, because
        // StateListDrawable uses the first entry that matches.
        stateBackground.addState(new int[]{},bg);


        return stateBackground;

    }

    /**
     * Each setter reopens the package-named private file and uses commit, so the value is written
     * synchronously before the call returns.
     */
    public void setLongPref(String key, Long i){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putLong(key, i);
        editor.commit();
    }
    /**
     * An absent key yields 0, which isShowPopup treats as a time already passed.
     */
    public Long getLongPref(String key){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getLong(key, 0);
    }

    public void setIntPref(String key, int i){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putInt(key, i);
        editor.commit();
    }

    /**
     * Returns 0 when the key is absent; use the two-argument overload to choose another default.
     */
    public int getIntPref(String key){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getInt(key, 0);
    }

    public int getIntPref(String key, int def){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getInt(key, def);
    }

    public void setPrefString(String key, String value){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Static, so it works without an instance; it reaches the same package-named file through
     * MyApp's getInstance instead of tsActivity.
     */
    public static void setStringPref (String key, String value){
        MyApp myApp = new MyApp();
        pref = myApp.getInstance().getSharedPreferences(myApp.getInstance().getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getStringPref(String key, String def){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getString(key, def);
    }

    /**
     * Returns null when the key is absent.
     */
    public String getStringPref(String key){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    /**
     * Behaves exactly like getStringPref(String).
     */
    public String getprefString(String key){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getString(key, null);
    }

    public String getprefString(String key, String defVal){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getString(key, defVal);
    }

    public void setFloatPref(String key, float i){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putFloat(key, i);
        editor.commit();
    }

    public float getFloatPref(String key, float i){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        return pref.getFloat(key,  i);
    }

    /**
     * Removes every key in the file, including nextShowAd, which makes isShowPopup due again at
     * once.
     */
    public void clearPreference(){
        pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Upper-cases only the first character, e.g. "hello" gives "Hello". Null or empty input makes
     * StringBuilder throw, and the method then returns "".
     */
    public static String firstUpperCase(String input){
        String ouput = "";
        try {
            StringBuilder sb = new StringBuilder(input);
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
            ouput = sb.toString();
        } catch (Exception e)
        {
            // null or empty input
        }
        return ouput;

    }

    /**
     * Tries the market: scheme first; if no installed app handles it, the
     * ActivityNotFoundException falls back to the web store page.
     */
    public void otherApps(){
        try {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Studio")));
        } catch (android.content.ActivityNotFoundException anfe) {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
        }
    }

    /**
     * A package with no launch intent gets its store listing (market scheme, then web); otherwise
     * the installed app is launched directly.
     */
    public void gotoApp(String packageName){
        if (!isAppInstalled(packageName)){
            try {
                tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else {
            Intent intent = tsActivity.getPackageManager().getLaunchIntentForPackage(packageName);
            tsActivity.startActivity(intent);
        }
    }

    public void rateUs(String packageName){
        try {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Shows a rate dialog: the positive button opens this app's store page, and the negative
     * button finishes the activity.
     */
    public void rateUsFinish(String packageName){

        AlertDialog.Builder builder = new AlertDialog.Builder(tsActivity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.rate_5_stars_title)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(R.string.rate_5_stars_content)
                .setPositiveButton(R.string.rate_5_stars_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        rate();
                    }
                })
                .setNegativeButton(R.string.rate_5_stars_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        tsActivity.finish();
                    }
                }).show();

    }

    /**
     * Same market-then-web fallback as rateUs, using this app's own package name.
     */
    public void rate(){
        try {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + tsActivity.getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            tsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + tsActivity.getPackageName())));
        }
    }

    /**
     * Counts a package as installed only if it has a launcher intent, so an installed package
     * without a launchable activity reports false.
     */
    public boolean isAppInstalled(String packageName) {
        Intent intent = tsActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null;
    }

    /**
     * Ads need both an active connection and a build where AppConfig.IS_PRO is false.
     */
    public boolean isShowAd(){
        boolean result = true;
        if(!isInternetConnected()) return false;

        if(AppConfig.IS_PRO) result = false;

        return result;
    }

    /**
     * Adds a time gate to isShowAd's checks. For example, with nextShowAd stored as 1000 and the
     * clock at 1500, it returns true; with nothing stored the value is 0, so the popup is due.
     */
    public boolean isShowPopup(){
        boolean result = false;

        if(!isInternetConnected()) return false;

        if(AppConfig.IS_PRO) return false;

        Long currentMili = System.currentTimeMillis();
        Long nextShowAd = getLongPref("nextShowAd");

        if(currentMili>=nextShowAd){
            result = true;
        }

        return result;
    }

    /**
     * Stores an absolute epoch-millisecond time before which isShowPopup returns false; the caller
     * computes it, e.g. now plus an interval.
     */
    public void setisShowAd(Long nextShowAd){
        setLongPref("nextShowAd",nextShowAd);
    }

    /**
     * Uses the app's external files directory when external storage is mounted, otherwise internal
     * storage.
     */
    public String getFileDir(){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return tsActivity.getExternalFilesDir(null).toString();
        } else {
            return tsActivity.getFilesDir().toString();
        }
    }

    /**
     * Any exception from the connectivity lookup is logged and reported as not connected; a null
     * active network also counts as disconnected.
     */
    public boolean isInternetConnected(){
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) tsActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isConnected();
            return connected;
        } catch (Exception e){
            Log.v("error",e.toString());
            return  false;
        }

    }

    /**
     * Only the Wi-Fi network's state decides the result; a null Wi-Fi info or any exception
     * returns false.
     */
    public boolean isWifi(){
        try {
            ConnectivityManager connManager = (ConnectivityManager) tsActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mWifi.isConnected()) {
                return true;
            } else {
                return false;
            }
            
        }catch ( Exception e){
            return false;
        }
        
    }

    /**
     * The pressed state shows the icon in the accent color; every other state shows a clone
     * recolored to the given color. Both have a 1dp contour.
     */
    public StateListDrawable createIcon(IIcon icon, int size, int color){
        IconicsDrawable ico1 = new IconicsDrawable(tsActivity, icon).sizeDp(size)
                .color(tsActivity.getResources().getColor(R.color.accent))
                .contourWidthDp(1);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, ico1);
        stateListDrawable.addState(new int[]{}, ico1.clone().color(color));

        return stateListDrawable;

    }

    /**
     * Pressed and selected states use the accent color; all remaining states use the icons color.
     */
    public StateListDrawable createIcon(IIcon icon, int size){
        IconicsDrawable ico1 = new IconicsDrawable(tsActivity, icon).sizeDp(size)
                .color(tsActivity.getResources().getColor(R.color.accent))
                .contourWidthDp(1);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, ico1);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, ico1);
        stateListDrawable.addState(new int[]{}, ico1.clone().color(tsActivity.getResources().getColor(R.color.icons)));

        return stateListDrawable;

    }

    /**
     * Pressed shows iconB in the accent color, selected shows iconA in the accent color, and
     * otherwise iconA appears in the icons color. Pressed is added first, so it wins when a view
     * is both pressed and selected.
     */
    public StateListDrawable createIcon(IIcon iconA, IIcon iconB, int size){
        IconicsDrawable icon1 = new IconicsDrawable(tsActivity, iconB).sizeDp(size)
                .color(tsActivity.getResources().getColor(R.color.accent))
                .contourWidthDp(1);

        IconicsDrawable icon3 = new IconicsDrawable(tsActivity, iconA).sizeDp(size)
                .color(tsActivity.getResources().getColor(R.color.icons))
                .contourWidthDp(1);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, icon1);
        // Recolors a clone, so icon3 is not changed here and can still serve the default state.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, icon3.clone().color(tsActivity.getResources().getColor(R.color.accent)));
        stateListDrawable.addState(new int[]{}, icon3);

        return stateListDrawable;

    }

}
