/*
 * Stores phone numbers marked as one of two list types, each with a name and comment, in the bwDB
 * SQLite table. findEntry answers whether a number is listed, first by exact match and then, if a
 * setting allows it, by prefix masks ending in '*'. addToBlacklist relies on findEntry to refuse
 * numbers already present, then inserts the row and retags that number's rows in
 * RecentCallsDatabase. listByType reads entries back for display.
 */
package app.calls;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import callfilter.app.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.text.Regex;

import reporting.ErrorReporter;

import kotlin.text.StringsKt;

public final class BwDatabase extends SQLiteOpenHelper {
  public BwDatabase(Context context) {
    super(context, "bwDB", null, 3);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  public final boolean addToBlacklist(BwEntry entry, Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    String phone = entry.phone;
    // Only the exact match is checked here (masks off), so a number covered just by a mask can
    // still be added.
    if (findEntry(context, phone, false).status == 0) {
      SQLiteDatabase writableDatabase = getWritableDatabase();
      ContentValues contentValues = new ContentValues();
      contentValues.put("phone", phone);
      int type = entry.type;
      contentValues.put("type", Integer.valueOf(type));
      contentValues.put("name", entry.name);
      contentValues.put("comment", entry.comment);
      writableDatabase.insert("bwDB", null, contentValues);
      writableDatabase.close();
      RecentCallsDatabase recentCallsDatabase = new RecentCallsDatabase(context);
      Intrinsics.checkNotNullParameter(phone, "phone");
      String company;
      String typeCode;
      String typeData;
      // Type 1 gets one code pair, every other type the other pair; the name is copied as the
      // company in both cases.
      if (type == 1) {
        company = entry.name;
        Intrinsics.checkNotNullParameter(company, "<set-?>");
        typeCode = "1";
        typeData = "1091";
      } else {
        company = entry.name;
        Intrinsics.checkNotNullParameter(company, "<set-?>");
        typeCode = "5";
        typeData = "5091";
      }
      // Mark earlier calls from this number with the new list type
      ContentValues contentValues2 = new ContentValues();
      // An empty name leaves the stored company of earlier calls unchanged instead of blanking it.
      if (!Intrinsics.areEqual(company, "")) {
        contentValues2.put("company", company);
      }
      contentValues2.put("type", typeCode);
      contentValues2.put("type_data", typeData);
      // Every RecentCalls row with this phone is updated, not only the newest.
      recentCallsDatabase.getWritableDatabase().update("RecentCalls", contentValues2, "phone=?", new String[]{phone});
      recentCallsDatabase.close();
      return true;
    }
    // The number already has an exact row, so nothing is written and the caller gets false.
    Toast.makeText(context, context.getString(R.string.sErrorAddToList), 0).show();
    return false;
  }

  /**
   * Returns status 0 with an empty name when nothing matches; otherwise status is the row's type
   * and who its name.
   */
  public final BwLookupResult findEntry(Context context, String phone, boolean checkMasks) {
    Intrinsics.checkNotNullParameter(phone, "phone");
    Intrinsics.checkNotNullParameter(context, "context");
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor;
    try {
      cursor = db.rawQuery("SELECT * FROM bwDB WHERE phone = ? LIMIT 1", new String[]{phone});
    } catch (SQLiteException e) {
      ErrorReporter.getInstance().recordException(e);
      // A failed query is reported and treated as not found.
      return new BwLookupResult("", 0);
    }
    BwLookupResult result;
    if (cursor != null && cursor.moveToFirst()) {
      int i = cursor.getInt(cursor.getColumnIndex("type"));
      String who = cursor.getString(cursor.getColumnIndex("name"));
      Intrinsics.checkNotNullExpressionValue(who, "c.getString(c.getColumnIndex(KEY_NAME))");
      result = new BwLookupResult(who, i);
    } else {
      result = new BwLookupResult("", 0);
    }
    // Masks are consulted only when asked for, when no exact row exists and when the "useMasks"
    // preference is on.
    if (checkMasks && result.status == 0) {
      SharedPreferences sharedPreferences = context.getSharedPreferences("Settings", 0);
      if (sharedPreferences != null && sharedPreferences.getBoolean("useMasks", false)) {
        new ArrayList<>();
        Cursor maskCursor;
        try {
          // Selects up to 1000 rows whose phone ends with '*'.
          maskCursor = db.rawQuery("SELECT  * FROM bwDB WHERE phone LIKE '%*' LIMIT 1000", null);
        } catch (SQLiteException e) {
          cursor.close();
          db.close();
          return result;
        }
        // A mask ends with '*'; the part before it must be a prefix of the number
        if (maskCursor.moveToFirst()) {
          do {
            String mask = maskCursor.getString(maskCursor.getColumnIndex("phone"));
            Intrinsics.checkNotNullExpressionValue(mask, "cursor.getString(cursor.getColumnIndex(\"phone\"))");
            // Example: mask "7495*" gives prefix "7495", and number "74951234567" starts with it,
            // so that row's name and type are returned; the first matching row in query order
            // wins.
            String prefix = StringsKt.substringBefore(mask, "*", mask);
            if (phone.length() >= prefix.length()) {
              String substring = phone.substring(0, prefix.length());
              Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
              if (Intrinsics.areEqual(prefix, substring)) {
                int i2 = maskCursor.getInt(maskCursor.getColumnIndex("type"));
                String who2 = maskCursor.getString(maskCursor.getColumnIndex("name"));
                Intrinsics.checkNotNullExpressionValue(who2, "cursor.getString(cursor.getColumnIndex(\"name\"))");
                maskCursor.close();
                cursor.close();
                db.close();
                return new BwLookupResult(who2, i2);
              }
            }
          } while (maskCursor.moveToNext());
        }
        maskCursor.close();
        new Regex("a([bc]+)d?");
      }
    }
    cursor.close();
    db.close();
    return result;
  }

  public final ArrayList<BwEntry> listByType(int t) {
    ArrayList list = new ArrayList<>();
    // t is an int, so concatenation yields only a number; newest rows (highest id) come first, up
    // to 1000.
    String listQuery = "SELECT  * FROM bwDB WHERE type = " + t + " ORDER BY id DESC LIMIT 1000";
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor;
    try {
      cursor = db.rawQuery(listQuery, null);
    } catch (SQLiteException e) {
      return new ArrayList<>();
    }

    if (cursor.moveToFirst()) {
      do {
        String phone = cursor.getString(cursor.getColumnIndex("phone"));
        Intrinsics.checkNotNullExpressionValue(phone, "cursor.getString(cursor.getColumnIndex(\"phone\"))");
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        Intrinsics.checkNotNullExpressionValue(name, "cursor.getString(cursor.getColumnIndex(\"name\"))");
        // The comment is not read back, so listed entries always carry a null comment.
        list.add(new BwEntry(type, phone, name, null));
      }

      while (cursor.moveToNext());
    }

    cursor.close();
    return list;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    if (db != null) {
      db.execSQL("CREATE TABLE bwDB(id INTEGER PRIMARY KEY AUTOINCREMENT,phone TEXT,type INTEGER,name TEXT,comment TEXT)");
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Intrinsics.checkNotNull(db);
    // Upgrading only adds the phone index; existing rows are kept.
    db.execSQL("CREATE INDEX IF NOT EXISTS phone_index ON bwDB(phone)");
  }
}
