/*
 * Shared database access through InstanceHolder. On construction it copies a bundled raw database
 * into the app's database path if none exists there, then opens it writable through DbOpenHelper.
 * Statements and queries log any failure and rethrow it unchecked. Queries turn each row into an
 * object with a RowMapper, by default a case-insensitive column map. Transactions are the caller's
 * job: beginTransaction, then setTransactionSuccessful, then endTransaction, where skipping
 * setTransactionSuccessful rolls the work back.
 */
package com.fenrinor.dcide.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbHelper<T> {
	private static Logger logger = LoggerFactory.getLogger(DbHelper.class);
	private SQLiteDatabase database;
	private RowMapper rowMapper = new CursorToMapMapper();

	/**
	 * Opens the database right away, so the first getInstance call does the copy and open on the
	 * calling thread.
	 */
	DbHelper() {
		openDatabase();
	}

	public static DbHelper getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Overwrites dbFile with the raw resource. On an IOException the partial file is deleted and
	 * the error is logged and rethrown unchecked.
	 */
	private void copyRawResource(int resourceId, String dbFile) {
		try {
			// Open your local db as the input stream
			InputStream myInput = AppContext.getInstance().getResources()
					.openRawResource(resourceId);

			// Open the empty db as the output stream
			FileOutputStream myOutput = new FileOutputStream(dbFile, false);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[4096];
			int length;
			// read returns -1 at the end of the stream, and only length bytes are written, so the
			// last partial chunk is not padded.
			while ((length = myInput.read(buffer)) != -1) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.close();
			myInput.close();

		} catch (IOException ioe) {
			logger.error(ioe.toString(), ioe);
			new File(dbFile).delete();
			throw new RuntimeException(ioe);
		}
	}

	private void openDatabase() {
		File f = AppContext.getInstance().getDatabasePath("dcidedb.sqlite");
		// Copies only when the file is missing, so an existing database is kept. mkdirs creates
		// the database directory if it does not exist yet.
		if (!f.exists()) {
			f.getParentFile().mkdirs();
			copyRawResource(R.raw.dcidedb, f.getAbsolutePath());
		}

		database = (new DbOpenHelper(AppContext.getInstance(), f.getAbsolutePath()))
				.getWritableDatabase();
	}

	/**
	 * Returns 1 on success. A failure never returns a value; it throws instead.
	 */
	public int execute(String sql) {
		try {
			database.execSQL(sql);
			return 1;
		} catch (Exception oe) {
			logger.error(oe.toString(), oe);
			throw new RuntimeException(oe);
		}
	}

	public int executeWithArgs(String sql, Object[] args) {
		try {
			database.execSQL(sql, args);
			return 1;
		} catch (Exception oe) {
			logger.error(oe.toString(), oe);
			throw new RuntimeException(oe);
		}
	}

	public List query(String sql, RowMapper<T> rowMapper) {
		// The cast selects the varargs overload with null arguments, meaning no bind arguments.
		return query(sql, rowMapper, (String[]) null);
	}

	/**
	 * The cursor is closed in finally even when a mapper throws. A query with no rows returns an
	 * empty list.
	 */
	public List query(String sql, RowMapper<T> rowMapper, String... argArray) {
		List ret;
		Cursor cursor = null;
		try {
			ret = new ArrayList();
			cursor = database.rawQuery(sql, argArray);

			while (cursor.moveToNext()) {
				ret.add(rowMapper.mapRow(cursor));
			}
		} catch (Exception oe) {
			logger.error(oe.toString(), oe);
			throw new RuntimeException(oe);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return ret;
	}

	public List query(String sql, String[] argArray) {
		return query(sql, rowMapper, argArray);
	}

	public void beginTransaction() {
		database.beginTransaction();
	}

	public void setTransactionSuccessful() {
		database.setTransactionSuccessful();
	}

	public void endTransaction() {
		database.endTransaction();
	}
}
