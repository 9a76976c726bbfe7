/*
 * Read-only content provider that answers search-suggestion, search and single-item queries from a
 * lesson data source. It maps three URI shapes to three data-source calls. It prefers the shared
 * model held by MyApp and creates and opens its own only when that is absent. Every write
 * operation, and getType, throws UnsupportedOperationException.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import learnenglish.com.audiobook.grammar.ultimate.helper.LessonDataSource;

public class CountryContentProvider extends ContentProvider {
    public static final String AUTHORITY = "learnenglish.com.audiobook.grammar.ultimate.englishgrammar.CountryContentProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/countries");
    private static final int SUGGESTIONS_COUNTRY = 1;
    private static final int SEARCH_COUNTRY = 2;
    private static final int GET_COUNTRY = 3;

    LessonDataSource model = null;

    /**
     * Built when the instance is constructed, before onCreate. The suggestion entry matches the
     * search framework's standard query path under this authority.
     */
    UriMatcher mUriMatcher = buildUriMatcher();

    private UriMatcher buildUriMatcher() {
        Log.v("search", "Created");

        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SUGGESTIONS_COUNTRY);
        matcher.addURI(AUTHORITY, "countries", SEARCH_COUNTRY);
        matcher.addURI(AUTHORITY, "countries/#", GET_COUNTRY);
        return matcher;
    }

    @Override
    public boolean onCreate() {
        Log.v("search", "Created");
        // If the shared model is missing and creating or opening a new one throws, including as an
        // Error, the model stays null and onCreate reports false.
        if (MyApp.model != null)
            this.model = MyApp.model;
        else {
            try {
                model = new LessonDataSource(getContext());
                model.createDatabase();
                model.open();
            } catch (Error | Exception e) {
                model = null;
                return false;
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Retried on each query, so a shared model that appears after onCreate is picked up. If
        // there is still no model, the query returns null.
        if (model == null && MyApp.model != null)
            this.model = MyApp.model;
        if (model == null)
            return null;
        // The first argument is only logged; the full selectionArgs array is passed on to the data
        // source.
        String firstArg = (selectionArgs != null && selectionArgs.length > 0) ? selectionArgs[0] : null;
        Log.v("search", firstArg + "uri " + uri.toString());
        Cursor c = null;
        switch (mUriMatcher.match(uri)) {
            case SUGGESTIONS_COUNTRY:
                c = model.getCWordsSuggest(selectionArgs);
                break;
            case SEARCH_COUNTRY:
               c = model.getWords(selectionArgs);
                break;
            case GET_COUNTRY:
                // For a URI ending in countries/42, the code passed on is the string 42.
                String code = uri.getLastPathSegment();
                c = model.getCWord(code);
                break;
            // Unmatched URIs fall through and return a null cursor.
            default:
                break;
        }
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
