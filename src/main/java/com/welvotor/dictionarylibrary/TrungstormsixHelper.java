/*
 * Gathers Android utility calls around one Activity: string and URL helpers that need no instance,
 * a SharedPreferences wrapper, store and app-launch navigation, connectivity checks, and toasts
 * built from a custom layout. Every preference method reopens the private preferences file named
 * after the activity's package and keeps the handle and editor in static fields, so all instances
 * share them, and each write commits at once. Instance methods need a non-null activity, set by
 * the constructor or setActivity, before they are called; the static helpers work without one.
 */
package com.welvotor.dictionarylibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class TrungstormsixHelper
{
	/**
	 * The activity used by every instance method for preferences, intents, system services and
	 * views; setActivity replaces it.
	 */
	private Activity tsActivity;
	/**
	 * Static, so it is shared by all instances and holds whatever the last preference call opened;
	 * no method reads it without assigning it first.
	 */
	private static SharedPreferences pref;
	private static SharedPreferences.Editor editor;

	// ===========================
	// Constructor
	// ===========================
	public TrungstormsixHelper( Activity tsActivity )
	{
		this.tsActivity = tsActivity;
	}

	// ===========================
	// all Methods
	// ===========================
	public static String firstUpperCase( String word )
	{
		// Upper-cases only the first character, e.g. "apple" becomes "Apple"; an empty or null
		// word throws inside the try, so the result stays "" rather than an exception reaching the
		// caller.
		String ret = "";
		try
		{
			StringBuilder sb = new StringBuilder( word );
			sb.setCharAt( 0, Character.toUpperCase( sb.charAt( 0 ) ) );
			ret = sb.toString();
		}catch( Exception e )
		{}
		return ret;
	}

	/**
	 * Returns the full path to the files directory on the filesystem where
	 * files associated with the context should be stored.
	 *
	 * @return The path of files association with the zone.
	 */
	static public String getFileDir( Context lContext )
	{
		// A null context gives a null path instead of throwing.
		if( lContext == null )
		{
			return null;
		}
		File lDirectoryPointer;
		// Prefers the app's external files directory while external storage is mounted, otherwise
		// the internal files directory.
		if( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) && isExternalStorageWritable() )
		{
			lDirectoryPointer = lContext.getExternalFilesDir( null );
		}else
		{
			lDirectoryPointer = lContext.getFilesDir();
		}
		return lDirectoryPointer.toString();
	}

	public static String getFileNameFromUrl( String url )
	{
		try
		{
			URL urlObj = new URL( url );
			String path = urlObj.getPath();
			String fname = path.substring( path.lastIndexOf( '/' ) + 1 );
			return fname;
		}catch( MalformedURLException e )
		{
			e.printStackTrace();
		}
		// Reached only for a string that is not a well-formed URL, so callers get "" both here and
		// for a path ending in a slash.
		return "";
	}

	/**
	 * Same extraction for an already parsed URL, so there is no malformed-URL case.
	 */
	public static String getFileNameFromUrl( URL url )
	{
		String path = url.getPath();
		String fname = path.substring( path.lastIndexOf( '/' ) + 1 );
		return fname;
	}

	/* Checks if external storage is available for read and write */
	public static boolean isExternalStorageWritable()
	{
		String state = Environment.getExternalStorageState();
		// Only the mounted state counts; the read-only mounted state reports not writable.
		if( Environment.MEDIA_MOUNTED.equals( state ) )
		{
			return true;
		}
		return false;
	}

	public void clearPreference()
	{
		// Every preference method opens this same private file named after the package, so values
		// written through one instance are seen by any other.
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		editor = pref.edit();
		// Removes every key, including the IS_PREMIUM flag written by setProVersion.
		editor.clear(); // clear all stored data
		// commit writes synchronously on the calling thread.
		editor.commit(); // commit changes
	}

	public boolean getBoolPref( String key )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		// A missing key reads as false here; the one-argument float, int and long getters give 0,
		// and getprefString(key) gives null.
		return pref.getBoolean( key, false );
	}

	public boolean getBoolPref( String key, boolean defaultValue )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		return pref.getBoolean( key, defaultValue );
	}

	public float getFloatPref( String key )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		return pref.getFloat( key, 0 );
	}

	public float getFloatPref( String key, float defaultValue )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		return pref.getFloat( key, defaultValue );
	}

	public int getIntPref( String key )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		return pref.getInt( key, 0 );
	}

	public int getIntPref( String key, int defaultValue )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		return pref.getInt( key, defaultValue );
	}

	public Long getLongPref( String key )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		// The stored long is boxed into the returned Long, so the result is never null.
		return pref.getLong( key, 0 );
	}

	public String getStringPref( String key, String defaultValue )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		return pref.getString( key, defaultValue );
	}

	public String getprefString( String key )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		return pref.getString( key, null );
	}

	public String getprefString( String key, String defValue )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		return pref.getString( key, defValue );
	}

	public void gotoApp( String uri_app )
	{

		// Launches the package when it has a launch intent; otherwise opens its store page, trying
		// the market: scheme first and the web page only when no app handles that scheme. An
		// ActivityNotFoundException from the web fallback reaches the caller.
		if( !isAppInstalled( uri_app ) )
		{
			try
			{
				tsActivity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + uri_app ) ) );
			}catch( android.content.ActivityNotFoundException anfe )
			{
				tsActivity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "http://play.google.com/store/apps/details?id=" + uri_app ) ) );
			}
		}else
		{
			Intent intent = tsActivity.getPackageManager().getLaunchIntentForPackage( uri_app );
			tsActivity.startActivity( intent );
		}

	}

	public boolean isAppInstalled( String uri )
	{
		PackageManager pm = tsActivity.getPackageManager();
		boolean installed = false;

		// A package counts as installed only when it exposes a launch intent, so an installed
		// package with no launcher activity reports false.
		Intent intent = pm.getLaunchIntentForPackage( uri );
		if( intent != null )
		{
			installed = true;
		}
		return installed;
	}

	public boolean isInternetConnected()
	{
		try
		{

			// True only when an active network exists and is connected; any exception while
			// querying is logged and reported as not connected.
			ConnectivityManager cm = (ConnectivityManager)tsActivity.getSystemService( Context.CONNECTIVITY_SERVICE );
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if( netInfo != null && netInfo.isConnected() )
			{
				return true;
			}
			return false;
		}catch( Exception c )
		{
			Log.v( "error", c.toString() );
			return false;
		}

	}

	public boolean isWifi()
	{
		try
		{
			final ConnectivityManager conManager = (ConnectivityManager)tsActivity.getSystemService( Context.CONNECTIVITY_SERVICE );
			// Only a connected WiFi network gives true; a null result makes the check below throw
			// inside the try, which also ends in false.
			final NetworkInfo netInfo = conManager.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
			conManager.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );

			if( netInfo.isConnected() )
			{
				return true;
			}
		}catch( Exception c )
		{}
		return false;
	}

	public void otherApps()
	{
		try
		{
			// Same market-then-web fallback as rateUs, aimed at the developer page.
			tsActivity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://developer?id=welvoTor+App" ) ) );
		}catch( android.content.ActivityNotFoundException anfe )
		{
			tsActivity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "http://play.google.com/store/apps/developer?id=welvoTor+App" ) ) );
		}
	}

	public void rateUs( String uri_app )
	{
		try
		{
			// Always opens the store page, even when the app is installed, unlike gotoApp.
			tsActivity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + uri_app ) ) );
		}catch( android.content.ActivityNotFoundException anfe )
		{
			tsActivity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "http://play.google.com/store/apps/details?id=" + uri_app ) ) );
		}
	}

	public void setActivity( Activity tsActivity )
	{
		// All later instance calls use this activity, including preference access and toast
		// inflation.
		this.tsActivity = tsActivity;

	}

	public void setBoolPref( String key, boolean value )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		editor = pref.edit();
		editor.putBoolean( key, value );
		editor.commit();
	}

	public void setFloatPref( String key, float value )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		editor = pref.edit();
		editor.putFloat( key, value );
		editor.commit();
	}

	public void setIntPref( String key, int value )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		editor = pref.edit();
		editor.putInt( key, value );
		editor.commit();
	}

	public void setLongPref( String key, Long value )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		editor = pref.edit();
		// The Long is unboxed here, so a null value throws NullPointerException before anything is
		// written.
		editor.putLong( key, value );
		editor.commit();
	}

	public void setPrefString( String key, String value )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		editor = pref.edit();
		// Writes exactly as setStringPref does, so either setter pairs with getStringPref or
		// getprefString.
		editor.putString( key, value );
		editor.commit();
	}

	public void setProVersion( boolean value )
	{
		// Stored as the int 1 or 0, so it must be read with getIntPref("IS_PREMIUM"), not
		// getBoolPref.
		setIntPref( "IS_PREMIUM", value ? 1 : 0 );
	}

	public void setStringPref( String key, String value )
	{
		pref = tsActivity.getSharedPreferences( tsActivity.getPackageName(), Activity.MODE_PRIVATE );
		editor = pref.edit();
		editor.putString( key, value );
		editor.commit();
	}

	public void shortToast( String text )
	{
		LayoutInflater inflater = tsActivity.getLayoutInflater();
		// Inflates the shared toast layout, passing the activity's toast_layout_root view as
		// parent when the current layout contains one.
		View layout = inflater.inflate( R.layout.toast, (ViewGroup)tsActivity.findViewById( R.id.toast_layout_root ) );

		TextView tv = (TextView)layout.findViewById( R.id.text );
		tv.setText( text );
		Toast toast = new Toast( tsActivity.getApplicationContext() );
		// Placed at the bottom, raised 250 pixels, for the short duration; both toast overloads
		// centre horizontally with no offset and stay for the long duration.
		toast.setGravity( Gravity.BOTTOM, 0, 250 );
		toast.setDuration( Toast.LENGTH_SHORT );
		toast.setView( layout );
		toast.show();
	}

	public void toast( Integer res_id )
	{
		LayoutInflater inflater = tsActivity.getLayoutInflater();
		View layout = inflater.inflate( R.layout.toast, (ViewGroup)tsActivity.findViewById( R.id.toast_layout_root ) );

		TextView tv = (TextView)layout.findViewById( R.id.text );
		// The Integer is unboxed into a string resource id; apart from that this matches
		// toast(String).
		tv.setText( res_id );
		Toast toast = new Toast( tsActivity.getApplicationContext() );
		toast.setGravity( Gravity.CENTER_HORIZONTAL, 0, 0 );
		toast.setDuration( Toast.LENGTH_LONG );
		toast.setView( layout );
		toast.show();
	}

	public void toast( String text )
	{
		LayoutInflater inflater = tsActivity.getLayoutInflater();
		View layout = inflater.inflate( R.layout.toast, (ViewGroup)tsActivity.findViewById( R.id.toast_layout_root ) );

		TextView tv = (TextView)layout.findViewById( R.id.text );
		tv.setText( text );
		Toast toast = new Toast( tsActivity.getApplicationContext() );
		toast.setGravity( Gravity.CENTER_HORIZONTAL, 0, 0 );
		toast.setDuration( Toast.LENGTH_LONG );
		toast.setView( layout );
		toast.show();
	}
}
