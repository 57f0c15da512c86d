/*
 * Keeps a short-lived cache of calls in the CallsCache table: insertCall stamps each row with the
 * current Unix time in seconds, and deleteOldCalls purges rows by that stamp.
 */
package app.calls;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CallsCacheHelper extends SQLiteOpenHelper {
  public CallsCacheHelper(Context context) {
    super(context, "CallsCache", null, 4);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  public final void insertCall(PhoneCall phoneCall) {
    SQLiteDatabase writableDatabase = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put("phone", phoneCall.phone);
    // Seconds, not milliseconds, so the cutoff in deleteOldCalls must use the same unit.
    contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis() / 1000));
    contentValues.put("date", phoneCall.date);
    contentValues.put("company", phoneCall.company);
    contentValues.put("type", phoneCall.type);
    contentValues.put("type_data", phoneCall.typeData);
    writableDatabase.insert("CallsCache", null, contentValues);
    contentValues.clear();
    writableDatabase.close();
  }

  // Removes cache entries older than ten days
  public final void deleteOldCalls() {
    // 864000 seconds is 10 × 86400; with now = 1,000,000 the cutoff is 136,000 and rows stamped
    // earlier are deleted.
    String currentTime = String.valueOf(System.currentTimeMillis() / 1000 - 864000);
    SQLiteDatabase db = getWritableDatabase();
    db.delete("CallsCache", "timestamp<?", new String[]{currentTime});
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    if (db != null) {
      db.execSQL("CREATE TABLE CallsCache(id INTEGER PRIMARY KEY AUTOINCREMENT,phone TEXT,timestamp INTEGER,date TEXT,company TEXT,type TEXT,type_data TEXT)");
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Intrinsics.checkNotNull(db);
    // Any version change drops the table, so all cached calls are lost on upgrade.
    db.execSQL("DROP TABLE IF EXISTS CallsCache");
    onCreate(db);
  }
}
