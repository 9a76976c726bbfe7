/*
 * Stand-in for kobakei's Android-RateThisApp (io.github.kobakei:ratethisapp, not served): counts the app's
 * launches and the days since its first launch, and asks for a rating in a dialog that opens the store page.
 */
package tallevia.com.dailyenglishconversations;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {

    private static Config config = new Config(7, 10);

    public static class Config {
        final int days, launches;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
    }

    /** Counts a launch (and keeps the day of the first one). */
    public static void onStart(Context context) {
        SharedPreferences pref = prefs(context);
        pref.edit().putLong("rta_install_date", pref.getLong("rta_install_date", System.currentTimeMillis()))
                .putInt("rta_launch_times", pref.getInt("rta_launch_times", 0) + 1).apply();
    }

    /** Shows the dialog once the launches or the days reach the config, unless the user said no. */
    public static boolean showRateDialogIfNeeded(Context context) {
        SharedPreferences pref = prefs(context);
        boolean due = !pref.getBoolean("rta_opt_out", false)
                && (pref.getInt("rta_launch_times", 0) >= config.launches
                || System.currentTimeMillis() - pref.getLong("rta_install_date", System.currentTimeMillis()) >= config.days * 86400000L);
        if (due) showRateDialog(context);
        return due;
    }

    public static void showRateDialog(final Context context) {
        final SharedPreferences pref = prefs(context);
        new AlertDialog.Builder(context).setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you mind taking a moment to rate it? Thanks for your support!")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    pref.edit().putBoolean("rta_opt_out", true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                })
                .setNeutralButton("Later", (dialog, which) -> pref.edit().putLong("rta_install_date", System.currentTimeMillis()).putInt("rta_launch_times", 0).apply())
                .setNegativeButton("No, thanks", (dialog, which) -> pref.edit().putBoolean("rta_opt_out", true).apply())
                .show();
    }
}
