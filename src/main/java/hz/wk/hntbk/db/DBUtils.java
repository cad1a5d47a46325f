package hz.wk.hntbk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the search history kept by DBHelper.
 */
public class DBUtils {
    private final SQLiteDatabase db;

    /** helper is the one that opened db; only db is needed. */
    public DBUtils(DBHelper helper, SQLiteDatabase db) {
        this.db = db;
    }

    /** Every keyword, the latest first. */
    public List<String> queryData() {
        return names(db.query(DBHelper.TABLE, new String[]{DBHelper.NAME}, null, null, null, null, "_id DESC"));
    }

    /** The rows whose keyword equals args[0]; empty when it was never searched. */
    public List<String> queryOneData(String[] args) {
        return names(db.query(DBHelper.TABLE, new String[]{DBHelper.NAME}, DBHelper.NAME + " = ?", args, null, null, null));
    }

    public void insertData(String name) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.NAME, name);
        db.insert(DBHelper.TABLE, null, values);
    }

    public void delAll() {
        db.delete(DBHelper.TABLE, null, null);
    }

    private List<String> names(Cursor cursor) {
        List<String> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
