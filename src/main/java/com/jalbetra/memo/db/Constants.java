/*
 * Holds the SQLite schema for the memo app: the database file name and version, the note and
 * settings table names, their column names, and the create statements that the open helper runs.
 */
package com.jalbetra.memo.db;

import android.provider.BaseColumns;

/**
 * 데이터베이스 상수 클래스
 */

public final class Constants implements BaseColumns {
    public static final class Note implements BaseColumns {
        /* DataBase */
        public static final String DB_NAME = "note.db";
        /**
         * Passed to the open helper; raising it makes the helper run its upgrade step on an
         * existing database.
         */
        public static final int DB_VERSION = 3;

        /* Table */
        public static final String TABLE_NAME = "note";
        public static final String TABLE_NAME_SETTINGS = "settings";

        /* Column */
        public static final String _ID = "id";
        public static final String _SID = "id";
        public static final String CONTENT = "content";
        public static final String REGIT_DATE = "regit_date";
        public static final String LOCK = "lock";
        public static final String PASSWORD = "password";
        public static final String BIRTH = "birth";

        /* Query */
        public static final String CREATE_NOTE = "create table note(" +
                "id integer primary key autoincrement, " +
                "content text not null , " +
                "regit_date text not null " +
                ");";
        /**
         * The settings table has no autoincrement, and lock defaults to 0 when a row leaves it
         * out.
         */
        public static final String CREATE_SETTINGS = "create table settings(" +
                "id integer primary key, " +
                "lock integer default 0, " +
                "password text , " +
                "birth text " +
                ");";

        public static final String DROP = "drop table if exists settings";
    }
}
