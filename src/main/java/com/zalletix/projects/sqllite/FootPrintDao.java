/*
 * Records viewed goods in its own SQLite database. insert appends a row built from a FootPrint,
 * and findGoodsId reports whether a goods id already has a row. The static findGoodsId takes a
 * database and a table name, so FavoriteDao runs the same lookup against its own table.
 */
package com.zalletix.projects.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Description: 足迹数据库
 * Encoding: UTF-8
 */
public class FootPrintDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "footprint.db";
    private static final String TABLE = "footprint";

    public FootPrintDao(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the autoincrementing key and goods_id has no unique constraint, so this table by
        // itself lets one goods id appear in several rows.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, goods_id TEXT,"
                + " num_id TEXT, goods_title TEXT, goods_volume TEXT, goods_price TEXT, goods_link TEXT,"
                + " goods_addr TEXT, share_title TEXT, local_url INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the stored goods id, or null when the goods has no footprint.
     */
    public String findGoodsId(String goodsId) {
        return findGoodsId(getReadableDatabase(), TABLE, goodsId);
    }

    /**
     * Returns the goods id stored in the table's goods_id column, or null when no row holds it.
     */
    static String findGoodsId(SQLiteDatabase db, String table, String goodsId) {
        // Reads only goods_id, with the id bound to the ? placeholder so it is matched as a value.
        Cursor cursor = db.query(table, new String[]{"goods_id"}, "goods_id = ?",
                new String[]{goodsId}, null, null, null);
        try {
            // moveToFirst is false when nothing matches, giving null; when rows match, the first
            // one's value equals the argument.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void insert(FootPrint footPrint) {
        ContentValues values = new ContentValues();
        values.put("goods_id", footPrint.goodsId);
        values.put("num_id", footPrint.numId);
        values.put("goods_title", footPrint.goodsTitle);
        values.put("goods_volume", footPrint.goodsVolume);
        values.put("goods_price", footPrint.goodsPrice);
        values.put("goods_link", footPrint.goodsLink);
        values.put("goods_addr", footPrint.goodsAddr);
        values.put("share_title", footPrint.shareTitle);
        values.put("local_url", footPrint.localUrl);
        getWritableDatabase().insert(TABLE, null, values);
    }
}
