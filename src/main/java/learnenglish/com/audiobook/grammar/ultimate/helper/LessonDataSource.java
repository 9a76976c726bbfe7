/*
 * Reads and writes a bundled SQLite database through AccessDatabaseHelper and turns rows from the
 * stories, stories_types, types, audio_cats/cat_dl and tested tables into model objects or
 * cursors. Callers run createDatabase, then open, before any query, because every other method
 * uses the database field that open assigns; close releases it through the helper. The upsert
 * methods first look a row up with getStoryById or getTypeById and read an id of 0 as "not found",
 * inserting in that case and updating otherwise. Search suggestions go through the alias map built
 * in the constructor, so stories columns come out under Android's search-suggestion column names.
 */
package learnenglish.com.audiobook.grammar.ultimate.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import learnenglish.com.audiobook.grammar.ultimate.adapter.Categories;
import learnenglish.com.audiobook.grammar.ultimate.adapter.Story;
import learnenglish.com.audiobook.grammar.ultimate.adapter.TypeData;
import learnenglish.com.audiobook.grammar.ultimate.englishgrammar.AccessDatabaseHelper;
import learnenglish.com.audiobook.grammar.ultimate.model.Tested;

public class LessonDataSource {
    private AccessDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Maps each projection name requested in getCWordsSuggest to an SQL expression over stories
     * columns; for example "_ID" becomes "id as _id", which SQLiteQueryBuilder substitutes into
     * the SELECT.
     */
    private HashMap<String, String> mAliasMap;

    public LessonDataSource(Context context) {
        dbHelper = new AccessDatabaseHelper(context);
        mAliasMap = new HashMap<String, String>();
        mAliasMap.put("_ID", "id as _id");
        mAliasMap.put("suggest_text_1", "title as suggest_text_1");
        mAliasMap.put("suggest_icon_1", "title as suggest_icon_1");
        mAliasMap.put("suggest_intent_data_id", "id as suggest_intent_data_id");
    }

    /**
     * Must be called before any query or write method, since they all use the database field set
     * here.
     */
    public void open() throws SQLException {
        Log.v("database", "open");
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Turns the helper's IOException into an Error, so a failed creation stops the app rather than
     * returning; returning this lets the call be chained with open.
     */
    public LessonDataSource createDatabase() throws SQLException {
        try {
            dbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e("database", mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Only stories with is_voted = 1 come back, in whatever order SQLite yields them; the column
     * list matches the indexes cursorToStory reads.
     */
    public ArrayList<Story> getAllStories(String orderBy) {
        ArrayList<Story> StoryArrayList = new ArrayList<Story>();
        Cursor cursor = database.rawQuery("SELECT " +
                "a.id,a.title,a.intro_img,a.content,a.tacgia,a.is_voted,a.vote FROM stories a where a.is_voted = 1", null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Story mStory = cursorToStory(cursor);
            StoryArrayList.add(mStory);
            cursor.moveToNext();
        }
        cursor.close();
        return StoryArrayList;
    }

    /**
     * The inner join with the stories_types link table keeps only stories tagged with typeId;
     * orderBy is placed verbatim after ORDER BY, so it must be valid SQL such as "a.title asc".
     */
    public ArrayList<Story> getAllStoriesType(String typeId, String orderBy) {
        ArrayList<Story> StoryArrayList = new ArrayList<Story>();
        Cursor cursor = database.rawQuery("SELECT " +
                "a.id,a.title,a.intro_img,a.content,a.tacgia,a.is_voted,a.vote FROM stories a " +
                " INNER JOIN stories_types b on a.id = b.story_id" +
                " WHERE b.type_id = " + typeId + " ORDER BY " + orderBy, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Story mStory = cursorToStory(cursor);
            StoryArrayList.add(mStory);
            cursor.moveToNext();
        }
        cursor.close();
        return StoryArrayList;
    }

    public ArrayList<Categories> getCategories() {
        ArrayList<Categories> CategoriesList = new ArrayList<Categories>();
        // The inner join and GROUP BY give one row per category that has at least one cat_dl link,
        // with the link count as the last column; categories with no links do not appear.
        Cursor cursor = database.rawQuery("SELECT a.*, count(b.dl_id) FROM audio_cats a " +
                " INNER JOIN cat_dl b on a.id = b.cat_id GROUP BY b.cat_id", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Categories categories = cursorToCategory(cursor);
            CategoriesList.add(categories);
            cursor.moveToNext();
        }
        cursor.close();
        return CategoriesList;
    }

    /**
     * Reads by position: id at 0, title at 1 and the count at 3, which is the count(b.dl_id)
     * column only when audio_cats has exactly three columns.
     */
    private Categories cursorToCategory(Cursor cursor) {
        Categories categories = new Categories();
        categories.setId(cursor.getInt(0));
        categories.setTitle(cursor.getString(1));
        categories.setCount(cursor.getString(3));
        return categories;
    }

    // list of cursor columns to return
    private String[] storiesALLCL = {"id", "title",
            "intro_img", "content", "tacgia", "is_voted", "vote"};

    /**
     * Deletes the whole stories row whose id equals the story's id.
     */
    public void deleteComment(Story story) {
        long id = story.getId();
        System.out.println("Comment deleted with id: " + id);
        database.delete("stories", "id"
                + " = " + id, null);
    }

    /**
     * Starts from a placeholder with id 0 and an empty title; when no row matches, reading column
     * 1 throws, the catch swallows it, and the placeholder is returned. The upsert methods depend
     * on that id 0. Columns are read by position from SELECT *, so these indexes follow the
     * physical column order of stories.
     */
    public Story getStoryById(Long id) {
        Cursor cursor;
        Story mStory = new Story();
        mStory.setId(Long.valueOf(0));
        mStory.setTitle("");
        try {
            cursor = database.rawQuery("SELECT * FROM stories WHERE id = " + id, null);
            cursor.moveToNext();
            mStory.setIntroImg(cursor.getString(1));
            mStory.setTitle(cursor.getString(2));
            mStory.setContent(cursor.getString(4));
            // The id is set only after intro image, title and content were read, so a missing row
            // leaves id 0.
            mStory.setId(id);
            mStory.setVote(cursor.getInt(5));
            mStory.setIs_voted(cursor.getInt(6));
            mStory.setState(cursor.getInt(9));
            cursor.close();
        } catch (Exception ignored) {
        }
        return mStory;
    }

    /**
     * Returns the open cursor moved to the matching row, or past the end when none matches; the
     * caller owns it and must close it.
     */
    public Cursor getCWord(String id) {
        Cursor cursor;
        Story mStory = new Story();
        mStory.setId(Long.valueOf(0));
        mStory.setTitle("");
        try {
            cursor = database.rawQuery("SELECT * FROM stories WHERE id = " + id, null);
            cursor.moveToNext();
            return cursor;
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Upsert: for example, id 5 with no row yields a placeholder with id 0, so the values,
     * including id 5, are inserted; if row 5 exists it is updated in place. Because "not found" is
     * id 0, a story whose id is 0 always takes the insert path.
     */
    public void updateStory(long id, String title, String introImg, String content, int vote, int is_voted, int state) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("intro_img", introImg);
        values.put("content", content);
        values.put("vote", vote);
        values.put("is_voted", is_voted);
        values.put("state", state);
        Story story = getStoryById(id);
        if (story.getId() != 0) database.update("stories", values, "id=" + id, null);
        else database.insert("stories", null, values);
    }

    /**
     * Same upsert, without state: an update keeps the stored state and an insert leaves it to the
     * column default or NULL.
     */
    public void updateStory(long id, String title, String introImg, String content, int vote, int is_voted) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("intro_img", introImg);
        values.put("content", content);
        values.put("vote", vote);
        values.put("is_voted", is_voted);
        Story story = getStoryById(id);
        if (story.getId() != 0) {
            database.update("stories", values, "id=" + id, null);
        } else {
            database.insert("stories", null, values);
        }
    }

    /**
     * Same upsert, without is_voted and state, which keep their stored values on update.
     */
    public void updateStory(long id, String title, String introImg, String content, int vote) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("intro_img", introImg);
        values.put("content", content);
        values.put("vote", vote);
        Story story = getStoryById(id);
        if (story.getId() != 0) database.update("stories", values, "id=" + id, null);
        else database.insert("stories", null, values);
    }

    /**
     * Inserts the type/story link only when getStoryType finds none, so repeated calls add no
     * duplicate rows.
     */
    public void updateStoryType(String typeId, String storyId) {
        ContentValues values = new ContentValues();
        values.put("type_id", typeId);
        values.put("story_id", storyId);
        if (!getStoryType(typeId, storyId)) {
            database.insert("stories_types", null, values);
            Log.v("save the loai", "okd");
        }
    }

    /**
     * Removes only the link row for this type and story pair; the story itself stays.
     */
    public void deleteStoryType(String typeId, String storyId) {
        System.out.println("Comment deleted with id: " + storyId);
        database.delete("stories_types", " type_id = " + typeId + " AND story_id = " + storyId, null);
    }

    /**
     * Collects every type_id linked to the story; if the query fails, the types gathered so far
     * (possibly none) are returned as an array of that length.
     */
    public String[] getTypesStory(String storyId) {
        ArrayList<String> types = new ArrayList<String>();
        Cursor cursor;
        try {
            cursor = database.rawQuery("SELECT " +
                    "type_id FROM stories_types WHERE  story_id = " + storyId, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                types.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ignored) {
        }
        String[] values = new String[types.size()];

        int i = 0;
        for (String type : types) {
            values[i] = type;
            i++;
        }
        return values;
    }

    /**
     * Returns true when a matching link row exists; with no row, reading column 1 throws and the
     * catch leaves the result false.
     */
    public boolean getStoryType(String typeId, String storyId) {
        Cursor cursor;
        boolean s = false;
        try {
            cursor = database.rawQuery("SELECT * FROM stories_types WHERE type_id = " + typeId + " AND story_id = " + storyId, null);
            cursor.moveToNext();
            if (cursor.getString(1) != "") s = true;
            cursor.close();
        } catch (Exception ignored) {
        }
        return s;
    }

    /**
     * Changes only vote and is_voted and only for an existing story; an unknown id does nothing
     * and never inserts. Update errors are logged, not thrown.
     */
    public void updateStoryVote(long id, int vote, int is_voted) {
        ContentValues values = new ContentValues();
        values.put("vote", vote);
        values.put("is_voted", is_voted);
        Story story = getStoryById(id);
        if (story.getId() != 0) {
            try {
                database.update("stories", values, "id=" + id, null);
                System.out.println("updated vote successfully with story id: " + id);
            } catch (Exception e) {
                Log.e("LessonDataSource", "updateStoryVote fail \n" + e.toString());
            }
        }
    }

    /**
     * Deletes the stories row with this id; its stories_types links are not touched here.
     */
    public void deleteStory(Long id) {
        System.out.println("Comment deleted with id: " + id);
        database.delete("stories", "id = " + id, null);
    }

    /**
     * Loads every story with the fixed storiesALLCL projection, so the column positions match
     * cursorToStory; there is no filter or ordering.
     */
    public ArrayList<Story> getAllLesson() {
        ArrayList<Story> StoryArrayList = new ArrayList<Story>();
        Cursor cursor = database.query("stories",
                storiesALLCL, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Story mStory = cursorToStory(cursor);
            StoryArrayList.add(mStory);
            cursor.moveToNext();
        }
        cursor.close();
        return StoryArrayList;
    }

    /**
     * Expects the column order id, title, intro_img, content, tacgia, is_voted, vote: index 4
     * (tacgia) is skipped, is_voted is read from 5 and vote from 6.
     */
    public Story cursorToStory(Cursor cursor) {
        Story mStory = new Story();
        mStory.setId(cursor.getLong(0));
        mStory.setTitle(cursor.getString(1));
        mStory.setIntroImg(cursor.getString(2));
        mStory.setContent(cursor.getString(3));
        mStory.setIs_voted(cursor.getInt(5));
        mStory.setVote(cursor.getInt(6));
        return mStory;
    }

    /**
     * Upsert on types with the same id-0 test as updateStory, using getTypeById for the lookup.
     */
    public void updateType(long id, String title, String introImg) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("intro_img", introImg);
        TypeData type = getTypeById(id);
        if (type.getId() != 0) database.update("types", values, "id=" + id, null);
        else database.insert("types", null, values);
    }

    public void deleteAllTypes() {
        // The where clause "1" is true for every row, so the whole types table is emptied.
        database.delete("types","1",null);
    }


    /**
     * Same lookup pattern as getStoryById: with no matching row the read throws and a placeholder
     * with id 0 and an empty title is returned.
     */
    public TypeData getTypeById(Long id){
        Cursor cursor;
        TypeData type = new TypeData();
        type.setId(0L);
        type.setTitle("");
        try {
            cursor = database.rawQuery("SELECT * FROM types WHERE id = " + id, null);
            cursor.moveToNext();
            type.setTitle(cursor.getString(1));
            type.setId(id);
            cursor.close();
        } catch (Exception ignored) {
        }
        return type;
    }

    // list of cursor columns to return
    private String[] TypeAllCL = {"id", "title",
            "intro_img"};

    /**
     * A query error is logged, and the types read so far are returned, possibly none.
     */
    public ArrayList<TypeData> getAllTypes() {
        Log.v("database","get Types");
        ArrayList<TypeData> TypeArrayList = new ArrayList<TypeData>();
        Cursor cursor;
        try {
            cursor = database.query("types",
                    TypeAllCL, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TypeData type = cursorToType(cursor);
                TypeArrayList.add(type);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception ignored) {
            Log.e("database","get types"+ ignored.toString());
        }
        return TypeArrayList;
    }

    /**
     * If a column read fails, the error is logged and a partly filled TypeData is returned.
     */
    private TypeData cursorToType(Cursor cursor) {
        TypeData type = new TypeData();
        try {
            type.setId(cursor.getLong(0));
            type.setTitle(cursor.getString(1));
            type.setIntroImg(cursor.getString(2));
        } catch (Exception e){
            Log.e("database","cursor to type "+e.toString());
        }
        return type;
    }

    /**
     * Builds up to three ranked groups of at most 10 titles each: exact matches, titles starting
     * with the query but not equal to it, and titles containing it but not starting with it. For
     * "go" the order is "go", then "good", then "ago". The groups are merged in that order.
     */
    public Cursor getCWordsSuggest(String[] selectionArgs) {
        String[] selectionArgs2 = {selectionArgs[0],""};
        String query = (selectionArgs != null) ? selectionArgs[0] : "";
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setProjectionMap(mAliasMap);

        builder.setTables("stories");
        String [] projection = {
                "_ID",
                "suggest_text_1",
                "suggest_icon_1",
                "suggest_intent_data_id"};

        // query the DB
        Cursor cursor = builder.query(database,
                projection, "title"
                        +  " = ? ",
                selectionArgs, null, null,
                "title asc ", "10");

        // The same two-element argument array is filled again for each following query.
        selectionArgs2[0] = query+"%";
        selectionArgs2[1] = query;
        Cursor cursor2 = builder.query(database,
                projection,
                "title"
                        + " like ? and " + "title"
                        + " != ?",
                selectionArgs2, null, null,
                "title asc ", "10");

        selectionArgs2[0] = "%"+query+"%";
        selectionArgs2[1] = query+"%";
        Cursor cursor3 = builder.query(database,
                projection,
                "title"
                        + " like ? and " + "title"
                        + " NOT LIKE ?",
                selectionArgs2, null, null,
                "title asc ", "10");

        // The contains-only group is appended only when the first two groups hold fewer than 10
        // rows together; for example, 3 exact and 8 prefix rows make 11, so cursor3 is closed and
        // left out.
        int totalCount = cursor.getCount() + cursor2.getCount();
        cursor.moveToFirst();
        cursor2.moveToFirst();
        cursor3.moveToFirst();

        MergeCursor mergeCursor;
        if(totalCount < 10) {
            Cursor[] cursors = {cursor, cursor2, cursor3};
            mergeCursor = new MergeCursor(cursors);
        } else{
            Cursor[] cursors = {cursor, cursor2};
            mergeCursor = new MergeCursor(cursors);
            cursor3.close();
        }

        return mergeCursor;
    }

    /**
     * Returns at most 40 stories whose title contains the text. The CASE puts prefix matches (rank
     * 1) before other matches (rank 2), then sorts by lowercase title; SQLite LIKE ignores ASCII
     * case, so for "go" the title "Good" ranks before "Ago".
     */
    public Cursor getWords(String[] selectionArgs) {
        return database.rawQuery("SELECT * from (SELECT " +
                " a. id," +
                "a.title," +
                "a.intro_img," +
                "a.content," +
                "a.tacgia," +
                "a.is_voted," +
                "a.vote" +
                " " +
                "from stories as a " +
                " where a.title like ?" +
                " ORDER BY " +
                " CASE " +
                " WHEN a.title like ? THEN 1 " +
                "WHEN a.title like ? THEN 2 " +
                " END , LOWER(title)," +
                " title asc " +
                " LIMIT 40)"
                , new String[]{"%" + selectionArgs[0] + "%", selectionArgs[0] + "%", "%" + selectionArgs[0] + "%"});
    }

    /**
     * Inserts one row per test. The date is stored as yyyy-MM-dd text in the device's time zone,
     * so string order equals date order, which the ORDER BY date in getTested depends on.
     */
    public void updateTested(int corrected, int total) {
        ContentValues values = new ContentValues();
        values.put("correct", corrected);
        values.put("total", total);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(new Date());
        values.put("date", date);
        database.insert("tested", null, values);
    }

    /**
     * Sums correct and total per day and keeps the 10 most recent days, newest first. It then
     * walks from the last row back to the first, so the list runs oldest to newest: with days 1 to
     * 12, the rows are 12 down to 3 and the list is 3 up to 12. An empty result gives an empty
     * list, because the cursor already counts as before the first row.
     */
    public List<Tested> getTested() {
        Cursor cursor = database.rawQuery("SELECT SUM(correct) as corrected, SUM(total) as totaled, date FROM \"tested\" WHERE 1 GROUP BY date order by date desc limit 10", null);
        List<Tested> testeds = new ArrayList<Tested>();
        cursor.moveToLast();
        while (!cursor.isBeforeFirst()) {
            Tested mStory = new Tested();
            mStory.setCorrect(cursor.getInt(0));
            mStory.setTotal(cursor.getInt(1));
            mStory.setDate(cursor.getString(2));
            testeds.add(mStory);
            cursor.moveToPrevious();
        }
        return testeds;
    }

}
