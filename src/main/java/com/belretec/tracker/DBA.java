/*
 * Keeps a single table of circle names in its own SQLite file, apart from the series data. Callers
 * open before each call and close after. The db field stays null until open, and saveCircles swaps
 * the whole set at once.
 */
package com.belretec.tracker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database of saved circles: a ringing call from one of them is announced by
 * PhoneCallReceiver.
 */
public class DBA {
	private static final String DATABASE_NAME = "savedcircles.db";
	private static final int DATABASE_VERSION = 1;
	private final DatabaseHelper helper;
	private SQLiteDatabase db;

	public DBA(Context context) {
		helper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id only records insertion order, which getSavedCirclesDesc sorts on. circle has no
			// unique rule, so a repeated name is stored twice.
			db.execSQL("CREATE TABLE savedcircle (_id INTEGER PRIMARY KEY AUTOINCREMENT, circle TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		// Closing the helper closes db as well, so open must run again before the next query.
		helper.close();
	}

	/** The saved circle names, newest first. */
	public List<String> getSavedCirclesDesc() {
		Cursor c = db.rawQuery("SELECT circle FROM savedcircle ORDER BY _id DESC", null);
		List<String> circles = new ArrayList<String>();
		while (c.moveToNext()) {
			circles.add(c.getString(0));
		}
		c.close();
		return circles;
	}

	/** Stores these circles in place of the saved ones. */
	public void saveCircles(List<String> circles) {
		// The delete and all inserts share one transaction. If an insert throws, endTransaction
		// runs without setTransactionSuccessful, rolls back, and the old set stays.
		db.beginTransaction();
		try {
			db.delete("savedcircle", null, null);
			for (String circle : circles) {
				// The name is bound as an argument, so quotes or commas in it need no escaping.
				db.execSQL("INSERT INTO savedcircle (circle) VALUES (?)", new Object[] { circle });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
