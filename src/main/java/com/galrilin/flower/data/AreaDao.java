/*
 * Reads a region table from an SQLite file that ships in the app's assets and is copied into the
 * app's databases directory on demand. ensureDatabase must run before the query methods. Those
 * methods open the file with openOrCreateDatabase, so without it they would meet an empty database
 * with no yb_area table. Each query opens the file, walks the cursor and closes both before
 * returning.
 */
package com.galrilin.flower.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrilin.flower.viewbean.District;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AreaDao {
	public String databaseName = "yb_area.db";
	private Context context;
	private static AreaDao instance = null;

	private static String databaseDir;
	
	public AreaDao(Context context) {
		this.context = context;
		// databaseDir is static, so every construction resets it for all instances.
		databaseDir = "/data/data/" + context.getPackageName() + "/databases/";
	}

	public static AreaDao getInstance(Context context){
		if (instance == null) {
			synchronized (AreaDao.class) {
				if (instance == null) {
					instance = new AreaDao(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns column 1 of the matching row. If several rows share the name, the last one wins, and
	 * if none match the result stays "".
	 */
	public String findCodeByName(String name){
		String code = "";
		SQLiteDatabase sqLiteDatabase = SQLiteDatabase
				.openOrCreateDatabase(databaseDir + databaseName, null);
		Cursor cursor = sqLiteDatabase.rawQuery("select * from yb_area where name = ?", new String[]{String.valueOf(name)});
		while (cursor.moveToNext()) {
			code = cursor.getString(1);
		}
		cursor.close();
		sqLiteDatabase.close();
		return code;
	}
	// 确保db存在, 不存在则从assets复制到databases目录下
	public void ensureDatabase() {
		File file = new File(databaseDir + databaseName);
		if (!file.exists()) {
			try {
				File dir = new File(databaseDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// An empty database is created first, then copyFromAssets overwrites the file with
				// the bundled copy. An IOException during the copy is rethrown as an Error.
				file.deleteOnExit();
				SQLiteDatabase.openOrCreateDatabase(file, null).close();
				copyFromAssets();
			} catch (IOException e) {
				throw new Error("Database creation failed");
			}
		}
	}

	/**
	 * Builds one District per row whose parent_code equals the argument, taking column 1 as id and
	 * column 3 as name; no match gives an empty list.
	 */
	public List<District> queryChildren(String parentCode) {
		List<District> areas = new ArrayList<District>();
		SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(databaseDir + databaseName, null);
		Cursor cursor = sqLiteDatabase.rawQuery("select * from yb_area where parent_code = ?", new String[]{String.valueOf(parentCode)});
		while (cursor.moveToNext()) {
			District area = new District();
			area.setId(cursor.getString(1));
			area.setName(cursor.getString(3));
			areas.add(area);
		}
		cursor.close();
		sqLiteDatabase.close();
		return areas;
	}
	
	public void copyFromAssets() throws IOException {
		// 直接从assets中复制到databases目录
		InputStream is = context.getAssets().open(databaseName);
		String outputPath = databaseDir + databaseName;
		FileOutputStream fileOutputStream = new FileOutputStream(outputPath);
		byte buffer[] = new byte[1024];
		int count = 0;
		while ((count = is.read(buffer)) > 0) {
			fileOutputStream.write(buffer, 0, count);
		}
		fileOutputStream.flush();
		fileOutputStream.close();
		is.close();
	}
}
