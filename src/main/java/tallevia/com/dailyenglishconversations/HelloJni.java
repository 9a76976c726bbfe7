/*
 * Shows the about screen and wires its email button and its store link, and onCreate also
 * exercises MCrypt and a database handler. The email icon opens a chooser with a prefilled send
 * intent, and buy_click opens the app's store page. During onCreate an embedded hex string is
 * decrypted into a TextView created in code, and the encryption of "1" is logged. The first
 * Speaking_Basic row for key 436 is then read from the database and its title passed through
 * decrypt.
 */
package tallevia.com.dailyenglishconversations;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

/// class about us !
public class HelloJni extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		try {
			// getActionBar returns null when the theme has no action bar; the empty catch lets the
			// screen continue without hiding anything.
			getActionBar().hide();
		} catch (Exception e) {

		}
		
		TextView  tvAbout = (TextView) findViewById(R.id.text_about) ; 

		ImageView email = (ImageView) findViewById(R.id.email) ; 
		email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
				// The recipient, subject and body are prefilled, and createChooser lets the user
				// pick which app sends the message.
				i.setType("plain/text");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@app.example" });
				 i.putExtra(Intent.EXTRA_SUBJECT, "From English Listener.Listen English Full Audio");
						 i.putExtra(Intent.EXTRA_TEXT, "Send your idea :  ");
				startActivity(Intent.createChooser(i, "Send mail..."));
			}
		});
		 TextView txt = new TextView(this) ;
		 MCrypt mcrypt = new MCrypt() ; 
		 String test = "" ;
		 try {
		  test = new String(mcrypt.decrypt("fd0734499e40eb593ebe22fc2c99c15090ffb427450f08284cd8ffd25dadeb30f46edfe907331fa88f2010b355084b15e467d9c32b6693c34c401622b06bd7db27edc08e9e93b530e75173510dba56609c7d2380ac6ab85ba0d2309d1e967d09c3d6b73482655f36d18c8d79741782db1d239eacac7239c160f555cb97787169db0af47cf9c31ede497fc137809de766a09ad68d911f43c097fd7a104134825fedd62de50e152029cd5a35528f83ab7fa14757a8a3f86dfd33db3128ecc5ae1f"));
		} catch (Exception e) {
			 // On any decryption failure the text falls back to empty, so setText below always
			 // receives a non-null string.
			 test = "" ; 
			e.printStackTrace();
		}
		 txt.setText(test) ; 
		 try {
				// The encrypted form of "1" goes to both standard output and logcat under the tag
				// test.
				String test_number = new String(mcrypt.encrypt("1")) ;
				System.out.print(test_number) ;
				Log.d("test", test_number);
			} catch (Exception e) {
				e.printStackTrace();
			}
		 DatabaseHandler_Speaking_Basic_MaHoa databasehandler = new DatabaseHandler_Speaking_Basic_MaHoa(this) ; 	
	     ArrayList<Speaking_Basic> al = new ArrayList<Speaking_Basic>();
	     
	     try {
		 		// createDataBase must run before openDataBase; an IOException here is rethrown as
		 		// an unchecked Error.
		 		databasehandler.createDataBase();
		  
		 	} catch (IOException ioe) {
		  
		 		throw new Error("Unable to create database");
		  
		 	}		
		  
		 	try {
		  
		 		databasehandler.openDataBase();
		  
		 	}catch(SQLException sqle){
		  
		 		throw sqle;
		  
		 	}
		 	try {
				// Exceptions from the query are only printed, and al then keeps the empty list
				// created above.
				al = databasehandler.get_speaking_basic(436) ;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
	     
	     
	     // The handler is closed before the result is used, because the rows are already held in
	     // al.
	     databasehandler.close() ; 
		Speaking_Basic b = al.get(0) ; 
		String title = b.getTitle() ; 
		
		try {
			new String (mcrypt.decrypt(title)) ; 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void buy_click(View v)
	{
		final String appPackageName = "tallevia.com.dailyenglishconversations";
		try {
		    // The market scheme targets an installed store app; if no activity handles it, the
		    // catch falls back to the web address for the same package id.
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
		    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}
}
