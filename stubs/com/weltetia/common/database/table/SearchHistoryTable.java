package com.weltetia.common.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.weltetia.common.BaseApplication;
import com.weltetia.common.entity.SearchHistory;

import java.util.ArrayList;

/**
 * Stand-in for the framework's search-history table, kept in SQLite in the app's own database.
 * One row per word; saving a word again moves it to the top. Newest first.
 */
public class SearchHistoryTable {

    private static final String TABLE = "search_history";
    private static Helper helper;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "search_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " word TEXT NOT NULL UNIQUE, show_word TEXT, tag_list TEXT, type INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(BaseApplication.getInstance().getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    /** Kotlin form: a word with its kind and tag text. */
    public static void saveSearchHistory(String word, int type, String tagList) {
        saveSearchHistory(word, "", tagList, type, "");
    }

    /**
     * Saves word (type 0 word, 1 shop, 2 global/sku) with the text to show (empty: the word) and
     * its hot-word tag text. ext is not kept. An empty word is not saved.
     */
    public static synchronized void saveSearchHistory(String word, String showWord, String tagList, int type, String ext) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(TABLE, "word = ?", new String[]{word});
            ContentValues values = new ContentValues();
            values.put("word", word);
            values.put("show_word", showWord);
            values.put("tag_list", tagList);
            values.put("type", type);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized ArrayList<SearchHistory> getAllSearchHistory() {
        ArrayList<SearchHistory> list = new ArrayList<>();
        Cursor cursor = db().query(TABLE, new String[]{"word", "show_word", "tag_list", "type"},
                null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new SearchHistory(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static synchronized void deleteHistory(SearchHistory history) {
        if (history == null || history.getWord() == null) {
            return;
        }
        db().delete(TABLE, "word = ?", new String[]{history.getWord()});
    }

    public static synchronized void deleteAllHistory() {
        db().delete(TABLE, null, null);
    }
}
