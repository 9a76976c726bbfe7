/*
 * Hands an image URL to the Ion library, which loads it into the given ImageView.
 */
package learnenglish.com.audiobook.grammar.ultimate.helper;

import android.widget.ImageView;

import com.koushikdutta.ion.Ion;

public class ImageLoader {
    public void DisplayImage(String url, ImageView imageView) {
        Ion.with(imageView).load(url);
    }
}
