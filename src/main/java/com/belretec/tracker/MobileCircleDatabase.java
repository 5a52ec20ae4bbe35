/*
 * Builds its lookup store on the first open: the helper creates the series and pincode tables and
 * fills them from series.txt and pincode.txt in the app's assets, once per database file. After
 * open, getLocation maps a four-digit series to circle, operator and company, and place matches a
 * place name or pin code. The list methods each return one sorted column through column. Callers
 * wrap each use in open and close, as BlockedCircle does.
 */
package com.belretec.tracker;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The app's own database of mobile number series and pin codes. Its rows are read from the text
 * files in assets when the database is created.
 */
public class MobileCircleDatabase {
	private static final String DATABASE_NAME = "mobilecircle.db";
	private static final int DATABASE_VERSION = 1;
	private final Context context;
	private final DatabaseHelper helper;
	private SQLiteDatabase db;

	public MobileCircleDatabase(Context context) {
		this.context = context;
		helper = new DatabaseHelper(context);
	}

	/**
	 * Not static, so load can reach the outer context for its assets.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// digits is the primary key: a series repeated in series.txt makes its insert throw,
			// which aborts onCreate.
			db.execSQL("CREATE TABLE series (digits TEXT PRIMARY KEY, circle TEXT, operator TEXT, company TEXT)");
			db.execSQL("CREATE TABLE pincode (place TEXT, pin TEXT)");
			load(db, "series.txt", "INSERT INTO series VALUES (?, ?, ?, ?)", 4);
			load(db, "pincode.txt", "INSERT INTO pincode VALUES (?, ?)", 2);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/** Inserts each comma-separated line of an assets file as one row. */
	private void load(SQLiteDatabase db, String file, String insert, int columns) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				context.getAssets().open(file), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() > 0) {
					// The limit keeps extra commas in the last column. For example, "a,b,c,d,e"
					// split with 4 gives [a, b, c, "d,e"]. Fields are not trimmed, so a space
					// after a comma stays in the stored value.
					db.execSQL(insert, line.split(",", columns));
				}
			}
		} catch (IOException e) {
			// onCreate cannot throw a checked exception, so the IOException is wrapped in an
			// unchecked SQLException that ends creation.
			throw new SQLException("Cannot read " + file, e);
		}
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	/** Gives [circle, operator, company] for a known four-digit series, null otherwise. */
	public Vector<String> getLocation(String fourDigits) {
		// Matches the stored text exactly, so the series must be passed just as stored, e.g.
		// "9810".
		Cursor c = db.rawQuery("SELECT circle, operator, company FROM series WHERE digits = ?",
				new String[] { fourDigits });
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			Vector<String> loc = new Vector<String>();
			for (int i = 0; i < 3; i++) {
				loc.add(c.getString(i));
			}
			return loc;
		} finally {
			c.close();
		}
	}

	public List<String> getAll4Digit() {
		return column("SELECT digits FROM series ORDER BY digits");
	}

	public List<String> getAllCircles() {
		return column("SELECT DISTINCT circle FROM series ORDER BY circle");
	}

	public List<String> getAllPlaceName() {
		return column("SELECT place FROM pincode ORDER BY place");
	}

	public List<String> getAllPINCODEName() {
		return column("SELECT pin FROM pincode ORDER BY pin");
	}

	/** Gives [place name, pin code] for a place name in any letter case or a pin code. */
	public List<String> place(String placeOrPin) {
		// COLLATE NOCASE applies only to the place test, so "lUDHIANA" finds Ludhiana while pin
		// compares exactly. Only the first matching row is used. No match gives an empty list, not
		// null.
		Cursor c = db.rawQuery("SELECT place, pin FROM pincode WHERE place = ? COLLATE NOCASE OR pin = ?",
				new String[] { placeOrPin, placeOrPin });
		List<String> found = new ArrayList<String>();
		if (c.moveToFirst()) {
			found.add(c.getString(0));
			found.add(c.getString(1));
		}
		c.close();
		return found;
	}

	/**
	 * Reads the first column of each row, in the query's order.
	 */
	private List<String> column(String sql) {
		Cursor c = db.rawQuery(sql, null);
		List<String> values = new ArrayList<String>();
		while (c.moveToNext()) {
			values.add(c.getString(0));
		}
		c.close();
		return values;
	}
}
