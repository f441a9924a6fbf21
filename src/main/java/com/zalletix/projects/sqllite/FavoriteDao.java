/*
 * Stores favourite goods in a one-table SQLite database, one row per goods id. insert writes a
 * Collect's fields and delete removes a row by goods id. queryKey checks whether an id is stored
 * through the lookup shared with FootPrintDao, and queryAll reads every row back into Collect
 * objects.
 */
package com.zalletix.projects.sqllite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 收藏数据库
 * Encoding: UTF-8
 */
public class FavoriteDao extends SQLiteOpenHelper {
    private static final String DB_NAME = "favorite.db";
    private static final String TABLE = "collect";

    public FavoriteDao(Context context) {
        // Fixed version 1 and no cursor factory; SQLiteOpenHelper runs onCreate the first time the
        // database file is opened.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // goods_id is the primary key, so the table holds at most one row per goods.
        db.execSQL("CREATE TABLE " + TABLE + " (goods_id TEXT PRIMARY KEY, title TEXT, sales TEXT,"
                + " coupon TEXT, original_price TEXT, image TEXT, shop_name TEXT, shop_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the stored goods id, or null when the goods is no favourite.
     */
    public String queryKey(String goodsId) {
        // Hands over this helper's readable database and its own table name, so one query method
        // serves both DAOs.
        return FootPrintDao.findGoodsId(getReadableDatabase(), TABLE, goodsId);
    }

    public List<Collect> queryAll() {
        List<Collect> collects = new ArrayList<Collect>();
        // No column list, filter or ordering: every column of every row, in the order SQLite
        // returns them.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, null);
        try {
            // An empty table skips the loop and yields an empty list, never null.
            while (cursor.moveToNext()) {
                Collect collect = new Collect();
                // Columns are looked up by name, so their order in the CREATE statement does not
                // matter here.
                collect.setId(cursor.getString(cursor.getColumnIndex("goods_id")));
                collect.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                collect.setSales(cursor.getString(cursor.getColumnIndex("sales")));
                collect.setCoupon(cursor.getString(cursor.getColumnIndex("coupon")));
                collect.setOriginalPrice(cursor.getString(cursor.getColumnIndex("original_price")));
                collect.setImage(cursor.getString(cursor.getColumnIndex("image")));
                collect.setShopName(cursor.getString(cursor.getColumnIndex("shop_name")));
                collect.setShopId(cursor.getString(cursor.getColumnIndex("shop_id")));
                collects.add(collect);
            }
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            cursor.close();
        }
        return collects;
    }

    public void insert(Collect collect) {
        ContentValues values = new ContentValues();
        values.put("goods_id", collect.id);
        values.put("title", collect.title);
        values.put("sales", collect.sales);
        values.put("coupon", collect.coupon);
        values.put("original_price", collect.originalPrice);
        values.put("image", collect.image);
        values.put("shop_name", collect.shopName);
        values.put("shop_id", collect.shopId);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, for example
        // on a goods_id that is already stored; the result is not checked, so such a call leaves
        // the existing row unchanged.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void delete(String goodsId) {
        // The id is bound to the ? placeholder and matched exactly; an id that is not stored
        // deletes nothing.
        getWritableDatabase().delete(TABLE, "goods_id = ?", new String[]{goodsId});
    }
}
