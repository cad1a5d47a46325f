/*
 * Creates hntbk.db with one table of searched names keyed by an autoincrement _id. DBUtils sorts
 * on that key to list the latest first.
 */
package hz.wk.hntbk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of search history: one row per searched keyword.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String TABLE = "search_history";
    public static final String NAME = "name";

    public DBHelper(Context context) {
        super(context, "hntbk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the database file is first created, and onUpgrade does nothing, so
        // changing this statement leaves any existing database untouched.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
