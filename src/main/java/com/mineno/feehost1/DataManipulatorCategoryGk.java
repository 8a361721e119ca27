/*
 * Stores quiz rows of rating, title and releaseYear in one SQLite table of gkquiz.db, which the
 * helper creates on first open. Every instance writes its open database into the shared static db,
 * so all instances and any static users work on the one opened last.
 */
package com.mineno.feehost1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The locally stored GK quizzes, one row each in historymaintable. Each instance opens the
 * database into the static db, which the list also counts through and closes.
 */
public class DataManipulatorCategoryGk {
	private static final String DATABASE_NAME = "gkquiz.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "historymaintable";
	static SQLiteDatabase db;

	public DataManipulatorCategoryGk(Context context) {
		db = new OpenHelper(context).getWritableDatabase();
	}

	public long insert(String rating, String title, String releaseYear) {
		ContentValues values = new ContentValues();
		values.put("rating", rating);
		values.put("title", title);
		values.put("releaseYear", releaseYear);
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. The id column
		// is left out, so SQLite assigns it.
		return db.insert(TABLE_NAME, null, values);
	}

	/** Every row as {id, rating, title, releaseYear}, in stored order. */
	public List<String[]> selectAll() {
		List<String[]> list = new ArrayList<String[]>();
		Cursor cursor = db.query(TABLE_NAME, new String[] { "id", "rating", "title", "releaseYear" },
				null, null, null, null, "id");
		while (cursor.moveToNext()) {
			list.add(new String[] { cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3) });
		}
		cursor.close();
		return list;
	}

	public void deletefromtbl() {
		// A null where clause deletes every row but keeps the table.
		db.delete(TABLE_NAME, null, null);
	}

	private static class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME
					+ " (id INTEGER PRIMARY KEY, rating TEXT, title TEXT, releaseYear TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
