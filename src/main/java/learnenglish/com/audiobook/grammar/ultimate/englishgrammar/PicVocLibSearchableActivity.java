/*
 * Reuses the library's searchable vocabulary activity unchanged, declaring Cursor loader
 * callbacks.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.database.Cursor;

import androidx.loader.app.LoaderManager;

public class PicVocLibSearchableActivity extends com.welvotor.english.vocabulary.bypicture.PicVocLibSearchableActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    }
