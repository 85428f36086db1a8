/*
 * Stores push messages in one SQLite table and reads them back. addNotifications writes each
 * record's four string fields as a row, getNotifications reads every row newest first, markAllRead
 * turns unread rows read, and buildSelect turns a NotificationQuery into a SELECT that matches its
 * non-null fields. COLUMNS and values() share one field order, which the insert loop, the select
 * and the cursor indexes all rely on.
 */
package l7;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import q7.NotificationQuery;

/**
 * The database of push messages, one row per NotificationQuery.
 */
public class QueryBuilder extends SQLiteOpenHelper {

    public static final String TABLE = "notifications";
    /**
     * Must stay in the order values() returns and getNotifications reads by index; reordering one
     * without the others puts fields into the wrong columns.
     */
    public static final String[] COLUMNS = {"title", "message", "download", "read"};

    public QueryBuilder(Context context) {
        super(context, "notifications.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id grows with insertion order, which is what getNotifications sorts
        // on; read is TEXT, so it is compared with the strings "0" and "1".
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " title TEXT, message TEXT, download TEXT, read TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String[] values(NotificationQuery record) {
        return new String[]{record.title, record.message, record.download, record.read};
    }

    public final void addNotifications(ArrayList<NotificationQuery> notifications) {
        SQLiteDatabase db = getWritableDatabase();
        // Each record is a separate insert; an empty list writes nothing, and a null field is
        // stored as SQL NULL.
        for (NotificationQuery record : notifications) {
            ContentValues row = new ContentValues();
            String[] values = values(record);
            for (int i = 0; i < COLUMNS.length; i++) {
                row.put(COLUMNS[i], values[i]);
            }
            db.insert(TABLE, null, row);
        }
    }

    /**
     * The SELECT of the rows that match every non-null field of the query. Callers run it with no
     * arguments, so the values are quoted here.
     */
    public static String buildSelect(NotificationQuery query) {
        StringBuilder select = new StringBuilder("SELECT * FROM " + TABLE);
        String joint = " WHERE ";
        String[] values = values(query);
        for (int i = 0; i < COLUMNS.length; i++) {
            if (values[i] != null) {
                // The value is quoted and inner quotes doubled, so the title it's new becomes
                // 'it''s new' and cannot end the string early.
                select.append(joint).append(COLUMNS[i]).append(" = ").append(DatabaseUtils.sqlEscapeString(values[i]));
                // Only the first matching field gets WHERE; a query with just read = "0" gives
                // SELECT * FROM notifications WHERE read = '0', and an all-null query has no WHERE
                // and selects every row.
                joint = " AND ";
            }
        }
        return select.toString();
    }

    /**
     * All stored messages, newest first.
     */
    public final ArrayList<NotificationQuery> getNotifications() {
        ArrayList<NotificationQuery> notifications = new ArrayList<>();
        // The try closes the cursor; with id DESC the last inserted record comes first.
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                NotificationQuery record = new NotificationQuery();
                // Indexes follow COLUMNS as passed to query, not the table layout, so id is not
                // among them.
                record.title = cursor.getString(0);
                record.message = cursor.getString(1);
                record.download = cursor.getString(2);
                record.read = cursor.getString(3);
                notifications.add(record);
            }
        }
        return notifications;
    }

    public final void markAllRead() {
        ContentValues row = new ContentValues();
        row.put("read", "1");
        // Only rows reading "0" change; rows already "1" or with a null read are left as they are.
        getWritableDatabase().update(TABLE, row, "read = ?", new String[]{"0"});
    }
}
