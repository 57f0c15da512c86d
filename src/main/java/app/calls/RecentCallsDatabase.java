/*
 * Records every handled call in the RecentCalls table and reads them back for history screens.
 * Rows written with a non-zero hidden flag stay stored but are skipped by both readers, which turn
 * each row into a PhoneCall with mask 352 so the timestamp is kept and the contact name left null.
 * updateRecentCall and BwDatabase.addToBlacklist retag all rows of a number in place.
 */
package app.calls;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RecentCallsDatabase extends SQLiteOpenHelper {
  public RecentCallsDatabase(Context context) {
    super(context, "RecentCalls", null, 5);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  /**
   * hidden goes into is_hide; only rows with 0 there are returned by listByPhone and listRecent.
   */
  public final void insertRecentCall(PhoneCall phoneCall, int hidden) {
    SQLiteDatabase writableDatabase = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("phone", phoneCall.phone);
    contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis() / 1000));
    contentValues.put("is_hide", Integer.valueOf(hidden));
    contentValues.put("date", phoneCall.date);
    contentValues.put("company", phoneCall.company);
    contentValues.put("type", phoneCall.type);
    contentValues.put("type_data", phoneCall.typeData);
    writableDatabase.insert("RecentCalls", null, contentValues);
    contentValues.clear();
    writableDatabase.close();
  }

  public final void updateRecentCall(PhoneCall phoneCall) {
    ContentValues contentValues = new ContentValues();
    // An empty company keeps whatever company is stored; type and type_data are always overwritten
    // for every row of that number.
    if (!Intrinsics.areEqual(phoneCall.company, "")) {
      contentValues.put("company", phoneCall.company);
    }
    contentValues.put("type", phoneCall.type);
    contentValues.put("type_data", phoneCall.typeData);
    getWritableDatabase().update("RecentCalls", contentValues, "phone=?", new String[]{phoneCall.phone});
  }

  /**
   * Returns up to 500 visible calls for one exact number, newest first, or an empty list if the
   * query fails.
   */
  public final ArrayList listByPhone(String number) {
    Intrinsics.checkNotNullParameter(number, "phone");
    ArrayList list = new ArrayList<>();
    String selectQuery = "SELECT  * FROM RecentCalls WHERE phone = ? AND is_hide = 0 ORDER BY id DESC LIMIT 500";
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor;
    try {
      cursor = db.rawQuery(selectQuery, new String[]{number});
    } catch (SQLiteException e) {
      return new ArrayList<>();
    }
    if (cursor.moveToFirst()) {
      do {
        cursor.getInt(cursor.getColumnIndex("id"));
        String phone = cursor.getString(cursor.getColumnIndex("phone"));
        Intrinsics.checkNotNullExpressionValue(phone, "cursor.getString(cursor.getColumnIndex(\"phone\"))");
        String date = cursor.getString(cursor.getColumnIndex("date"));
        Intrinsics.checkNotNullExpressionValue(date, "cursor.getString(cursor.getColumnIndex(\"date\"))");
        String company = cursor.getString(cursor.getColumnIndex("company"));
        // A missing company becomes "" because PhoneCall rejects null there.
        if (company == null) {
          company = "";
        }
        String type = cursor.getString(cursor.getColumnIndex("type"));
        Intrinsics.checkNotNullExpressionValue(type, "cursor.getString(cursor.getColumnIndex(\"type\"))");
        String typeData = cursor.getString(cursor.getColumnIndex("type_data"));
        Intrinsics.checkNotNullExpressionValue(typeData, "cursor.getString(cursor.\u2026ColumnIndex(\"type_data\"))");
        String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
        Intrinsics.checkNotNullExpressionValue(timestamp, "cursor.getString(cursor.\u2026ColumnIndex(\"timestamp\"))");
        list.add(new PhoneCall(phone, date, company, type, typeData, null, timestamp, 352));
      }

      while (cursor.moveToNext());
    }

    cursor.close();
    return list;
  }

  // Mode 1 lists every visible call, otherwise only the latest call per number
  public final ArrayList listRecent(int mode) {
    ArrayList list = new ArrayList<>();
    // The subquery finds, per number, the highest id among visible rows, and the join returns that
    // row. Example: a number with ids 3 and 7, where 7 is hidden, yields row 3. This mode has no
    // row limit.
    String str = "SELECT gg.* FROM RecentCalls gg INNER JOIN (SELECT phone, MAX(id) AS maxId FROM RecentCalls WHERE is_hide = 0 GROUP BY phone) mm ON gg.phone = mm.phone  AND gg.id = mm.maxId ORDER BY id DESC";
    if (mode == 1) {
      // Mode 1 returns at most 200 visible calls, repeats included.
      str = "SELECT * FROM RecentCalls WHERE is_hide = 0 ORDER BY id DESC LIMIT 200";
    }
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor;
    try {
      cursor = db.rawQuery(str, null);
    } catch (SQLiteException e) {
      return new ArrayList<>();
    }

    if (cursor.moveToFirst()) {
      do {
        String phone = cursor.getString(cursor.getColumnIndex("phone"));
        Intrinsics.checkNotNullExpressionValue(phone, "cursor.getString(cursor.getColumnIndex(\"phone\"))");
        String date = cursor.getString(cursor.getColumnIndex("date"));
        Intrinsics.checkNotNullExpressionValue(date, "cursor.getString(cursor.getColumnIndex(\"date\"))");
        String company = cursor.getString(cursor.getColumnIndex("company"));
        if (company == null) {
          company = "";
        }
        String type = cursor.getString(cursor.getColumnIndex("type"));
        Intrinsics.checkNotNullExpressionValue(type, "cursor.getString(cursor.getColumnIndex(\"type\"))");
        String typeData = cursor.getString(cursor.getColumnIndex("type_data"));
        Intrinsics.checkNotNullExpressionValue(typeData, "cursor.getString(cursor.\u2026ColumnIndex(\"type_data\"))");
        String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
        Intrinsics.checkNotNullExpressionValue(timestamp, "cursor.getString(cursor.\u2026ColumnIndex(\"timestamp\"))");
        list.add(new PhoneCall(phone, date, company, type, typeData, null, timestamp, 352));
      }

      while (cursor.moveToNext());
    }

    cursor.close();
    return list;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    if (db != null) {
      db.execSQL("CREATE TABLE RecentCalls(id INTEGER PRIMARY KEY AUTOINCREMENT,phone TEXT,timestamp INTEGER,is_hide INTEGER,date TEXT,company TEXT,type TEXT,type_data TEXT)");
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Intrinsics.checkNotNull(db);
    // Upgrading only adds the phone index; existing rows are kept.
    db.execSQL("CREATE INDEX IF NOT EXISTS phone_index ON RecentCalls(phone)");
  }
}
