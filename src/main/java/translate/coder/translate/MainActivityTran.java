/*
 * Activity that only runs the base onCreate: it sets no layout and starts no work.
 */
package translate.coder.translate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivityTran extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }
}
