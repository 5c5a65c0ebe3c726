/*
 * Records PDF downloads in tb_pdf_info through PdfDbHelper: id, name, downloaded and total length,
 * icon and file paths, and a download state. Each method opens a new helper and writable database,
 * runs one statement, and closes both in finally, so no connection is held between calls.
 * Exceptions are caught and printed. Writes then fail silently, list reads return whatever was
 * collected, and obtainAppById returns null. State 2 is the value modifyAllPreApps writes and
 * obtainAllPreApps reads, and obtainAllApps(0) includes it too.
 */
package com.torrabex.app.sc.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrabex.app.sc.helper.PdfDbHelper;
import com.torrabex.app.sc.model.PdfInfo;

import app.download.task.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class PdfDb {

	/**
	 * Used only to build a new PdfDbHelper in each method.
	 */
	private Context context;
	private PdfDb(Context context) {
		this.context = context;
	}

	/**
	 * Returns a new instance on every call; instances share no state besides the database file the
	 * helper opens.
	 */
	public static PdfDb getPdfDb(Context context) {
		return new PdfDb(context);
	}

	/**
	 * Inserts without checking for an existing pdf_id. An exception is printed and not passed on,
	 * so callers cannot tell whether the row was stored.
	 */
	public void addApp(PdfInfo pdfInfo) {
		SQLiteOpenHelper dbHelper = new PdfDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("pdf_id", pdfInfo.pdfId);
			values.put("pdf_name", pdfInfo.pdfName);
			values.put("curr_download_length", pdfInfo.currDownloadLength);
			values.put("total_length", pdfInfo.totalLength);
			values.put("total_length", pdfInfo.totalLength);
			values.put("icon_path", pdfInfo.iconPath);
			values.put("pdf_path", pdfInfo.pdfPath);
			values.put("download_state", pdfInfo.downloadState);
			db.insert("tb_pdf_info", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally, so the database and helper are closed even when the insert throws.
			if (db != null) {
				db.close();
			}
			dbHelper.close();
		}

	}

	/**
	 * 修改pdf的下载进度
	 */
	public void modifyAppProgress(String id,  int total , int progress) {
		SQLiteOpenHelper dbHelper = new PdfDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("curr_download_length", progress);
			values.put("total_length", total);
			db.update("tb_pdf_info", values, "pdf_id = ?", new String[] {String.valueOf(id) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			dbHelper.close();
		}
	}

	/**
	 * 将所有pdf的下载状态改为预备状态
	 */
	public void modifyAllPreApps() {
		SQLiteOpenHelper dbHelper = new PdfDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("download_state", 2);
			db.update("tb_pdf_info", values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			dbHelper.close();
		}
	}

	/**
	 * 修改pdf的下载状态
	 */
	public void modifyAppState(String id, int newState) {
		SQLiteOpenHelper dbHelper = new PdfDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("download_state", newState);
			db.update("tb_pdf_info", values, "pdf_id = ?", new String[] {id });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			dbHelper.close();
		}
	}

	/**
	 * 获取指定下载状态的pdf
	 */
	public List<DownloadInfo> obtainAllApps(int number) {
		SQLiteOpenHelper dbHelper = new PdfDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		List<DownloadInfo> pdfInfos = null;
		try {
			pdfInfos = new ArrayList<DownloadInfo>();
			if (number == 0) {
				cursor = db.query("tb_pdf_info", null, " download_state = ? or download_state = ? ",
						new String[] { String.valueOf(number), String.valueOf(2) }, null, null, " _ID DESC ");
			} else {
				cursor = db.query("tb_pdf_info", null, " download_state = ? ", new String[] { String.valueOf(number) }, null, null,
						" _ID DESC ");
			}
			// The null check guards the loop in case the query returned no cursor.
			while (cursor != null && cursor.moveToNext()) {
				PdfInfo pdfInfo = new PdfInfo();
				pdfInfo.pdfId= cursor.getString(cursor.getColumnIndex("pdf_id"));
				pdfInfo.pdfName = cursor.getString(cursor.getColumnIndex("pdf_name"));
				pdfInfo.currDownloadLength = cursor.getInt(cursor.getColumnIndex("curr_download_length"));
				pdfInfo.totalLength = cursor.getInt(cursor.getColumnIndex("total_length"));
				pdfInfo.iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
				pdfInfo.pdfPath = cursor.getString(cursor.getColumnIndex("pdf_path"));
				pdfInfo.downloadState = cursor.getInt(cursor.getColumnIndex("download_state"));
				pdfInfos.add(new DownloadInfo(pdfInfo));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			dbHelper.close();
		}
		// The list is created before the query, so on an exception the caller gets an empty or
		// partial list, not null.
		return pdfInfos;
	}

	/**
	 * 获取所有的预备状态的pdf
	 */
	public List<PdfInfo> obtainAllPreApps() {
		SQLiteOpenHelper dbHelper = new PdfDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		List<PdfInfo> pdfInfos = null;
		try {
			pdfInfos = new ArrayList<PdfInfo>();
			cursor = db.query("tb_pdf_info", null, " download_state = ? ", new String[] { String.valueOf(2) },
					null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				PdfInfo pdfInfo = new PdfInfo();
				pdfInfo.pdfId = cursor.getString(cursor.getColumnIndex("pdf_id"));
				pdfInfo.pdfName = cursor.getString(cursor.getColumnIndex("pdf_name"));
				pdfInfo.currDownloadLength = cursor.getInt(cursor.getColumnIndex("curr_download_length"));
				pdfInfo.totalLength = cursor.getInt(cursor.getColumnIndex("total_length"));
				pdfInfo.iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
				pdfInfo.pdfPath = cursor.getString(cursor.getColumnIndex("pdf_path"));
				pdfInfo.downloadState = cursor.getInt(cursor.getColumnIndex("download_state"));
				pdfInfos.add(pdfInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			dbHelper.close();
		}
		return pdfInfos;
	}

	/**
	 * 通过id获取pdf
	 */
	public PdfInfo obtainAppById(String id) {
		SQLiteOpenHelper dbHelper = new PdfDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		PdfInfo pdfInfo = null;
		try {

			cursor = db.query("tb_pdf_info", null, " pdf_id = ? ", new String[] { id }, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				pdfInfo = new PdfInfo();
				pdfInfo.pdfId = cursor.getString(cursor.getColumnIndex("pdf_id"));
				pdfInfo.pdfName = cursor.getString(cursor.getColumnIndex("pdf_name"));
				pdfInfo.currDownloadLength = cursor.getInt(cursor.getColumnIndex("curr_download_length"));
				pdfInfo.totalLength = cursor.getInt(cursor.getColumnIndex("total_length"));
				pdfInfo.iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
				pdfInfo.pdfPath = cursor.getString(cursor.getColumnIndex("pdf_path"));
				pdfInfo.downloadState = cursor.getInt(cursor.getColumnIndex("download_state"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			dbHelper.close();
		}
		return pdfInfo;
	}

	/**
	 * 获取所有的pdf
	 */
	public List<PdfInfo> obtainAllApps() {
		SQLiteOpenHelper dbHelper = new PdfDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		List<PdfInfo> pdfInfos = null;
		try {
			pdfInfos = new ArrayList<PdfInfo>();
			cursor = db.query("tb_pdf_info", null, null, null, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				PdfInfo pdfInfo = new PdfInfo();
				pdfInfo.pdfId = cursor.getString(cursor.getColumnIndex("pdf_id"));
				pdfInfo.pdfName = cursor.getString(cursor.getColumnIndex("pdf_name"));
				pdfInfo.currDownloadLength = cursor.getInt(cursor.getColumnIndex("curr_download_length"));
				pdfInfo.totalLength = cursor.getInt(cursor.getColumnIndex("total_length"));
				pdfInfo.iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
				pdfInfo.pdfPath = cursor.getString(cursor.getColumnIndex("pdf_path"));
				pdfInfo.downloadState = cursor.getInt(cursor.getColumnIndex("download_state"));
				pdfInfos.add(pdfInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			dbHelper.close();
		}
		return pdfInfos;
	}



	/**
	 * 删除本地pdf记录
	 */
	public void deleteAppInfo(String pdfId) {
		SQLiteOpenHelper dbHelper = new PdfDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete("tb_pdf_info", "pdf_id = ?", new String[] { String.valueOf(pdfId) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			dbHelper.close();
		}
	}
}
