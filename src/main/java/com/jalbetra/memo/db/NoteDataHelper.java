/*
 * Wraps one SQLite database behind a shared instance that opens a writable connection once and
 * keeps it in mDb for every query and write. On first open both tables are created. Notes are
 * inserted, updated, deleted and listed newest first. Settings are replaced wholesale on each
 * save, so that table holds at most one row. Cursor rows are copied column by column into Note and
 * Settings objects.
 */
package com.jalbetra.memo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalbetra.memo.vo.Note;
import com.jalbetra.memo.vo.Settings;

import java.util.ArrayList;

public class NoteDataHelper extends SQLiteOpenHelper {
    private static final String TAG = "NoteDataHelper";

    private static NoteDataHelper sInstance;

    private SQLiteDatabase mDb;

    public static NoteDataHelper getInstance(Context context) {
        // Uses the application context so the cached helper keeps no reference to the caller's
        // activity or service.
        if (sInstance == null) sInstance = new NoteDataHelper(context.getApplicationContext());

        return sInstance;
    }


    public NoteDataHelper(Context context) {
        super(context, Constants.Note.DB_NAME, null, Constants.Note.DB_VERSION);
        // Opening here runs onCreate or onUpgrade at once, so the schema is ready before any
        // method below runs.
        mDb = getWritableDatabase();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Constants.Note.CREATE_NOTE);
        db.execSQL(Constants.Note.CREATE_SETTINGS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade: upgrading db from version " + oldVersion + " to " + newVersion);
        // Only a version 1 database lacks the settings table, so only that case creates it; other
        // starting versions change nothing.
        if (oldVersion == 1) {
            try {
                db.beginTransaction();
                db.execSQL(Constants.Note.CREATE_SETTINGS);
                db.setTransactionSuccessful();
            } catch (IllegalStateException e) {
                Log.e(TAG, "onUpgrade: " + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 메모 입력하기. 아이디가 있으면 업데이트 하기.
     * @param note 노트 VO
     * @param type 작업 유형. 1 이면 수정. 나머지는 입력.
     */
    public void insert(Note note, int type) {
        ContentValues values = new ContentValues();
        values.put(Constants.Note.CONTENT, note.getContent());
        values.put(Constants.Note.REGIT_DATE, note.getRegDate());

        try {
            // Type 1 updates the row whose id matches note.getId(); any other value inserts a new
            // row and ignores the note's id, since the id column is autoincrement.
            if (type == 1) {
                // 수정
                mDb.update(Constants.Note.TABLE_NAME, values, "id=?", new String[] {note.getId()});
            } else {
                // 입력
                mDb.insert(Constants.Note.TABLE_NAME, null, values);
            }
        } catch (SQLiteConstraintException e) {
            Log.w("Database", e.getMessage());
        }
    }

    /**
     * 메모 삭제하기.
     * @param id 삭제할 아이디
     */
    public void delete(String id) {

        mDb.delete(Constants.Note.TABLE_NAME, "id=?", new String[] {id});
    }

    /**
     * 모든 메모 조회하기.
     * @return 조회된 메모 리스트
     */
    public ArrayList<Note> selectAll() {
        // Ordering by id descending puts the most recently inserted note first, e.g. ids 7, 5, 2.
        Cursor cursor = mDb.query(
                Constants.Note.TABLE_NAME, null, // columns: 특정 컬럼만 보고 싶을 때 여기에 컬럼명들을 명시.
                null, null,             // selections, selectionArgs -> 조건
                null, null,             // groupBy, having
                "id desc");       // orderBy
        ArrayList<Note> list = new ArrayList<>();

        Note vo = null;
        while (cursor.moveToNext()) {
            vo = new Note();

            // Ids are read as strings to match the String id used by Note and by the update and
            // delete selection arguments.
            vo.setId(cursor.getString(cursor.getColumnIndex("id")));
            vo.setContent(cursor.getString(cursor.getColumnIndex("content")));
            vo.setRegDate(cursor.getString(cursor.getColumnIndex("regit_date")));

            list.add(vo);
        }

        // An empty table skips the loop and returns an empty list.
        cursor.close();

        return list;
    }

    /**
     * 설정 조회하기. 기본적으로 1개 세팅
     * @return Settings 리스트
     */
    public ArrayList<Settings> selectSettings() {
        Cursor cursor = mDb.query(
                Constants.Note.TABLE_NAME_SETTINGS, null, // columns: 특정 컬럼만 보고 싶을 때 여기에 컬럼명들을 명시.
                null, null,             // selections, selectionArgs -> 조건
                null, null,             // groupBy, having
                null);                  // orderBy
        // In normal use this list has zero or one element, because insertSettings clears the table
        // before each insert.
        ArrayList<Settings> list = new ArrayList<>();

        Settings vo = null;
        while (cursor.moveToNext()) {
            vo = new Settings();

            vo.setLock(cursor.getInt(cursor.getColumnIndex("lock")));
            vo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            vo.setBirth(cursor.getString(cursor.getColumnIndex("birth")));

            list.add(vo);
        }

        cursor.close();
        return list;
    }

    /**
     * 설정 입력하기.
     * @param vo Settings vo 객체
     * @return (boolean) 입력 성공 여부
     */
    public boolean insertSettings(Settings vo) {
        boolean isSuccess = false;
        ContentValues values = new ContentValues();
        values.put(Constants.Note.LOCK, vo.getLock());
        values.put(Constants.Note.PASSWORD, vo.getPassword());
        values.put(Constants.Note.BIRTH, vo.getBirth());

        try {
            // 전체 삭제
            mDb.delete(Constants.Note.TABLE_NAME_SETTINGS, null, null);

            long rowId = mDb.insert(Constants.Note.TABLE_NAME_SETTINGS, null, values);
            // insert returns the new row id, or -1 on failure, so any positive value counts as
            // success.
            if (rowId > 0) isSuccess = true;

        } catch (SQLiteConstraintException e) {
            Log.w("Database", e.getMessage());
        }

        return isSuccess;
    }

}
