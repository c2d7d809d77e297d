/*
 * Stores a set of package names in one SQLite table. openDatabase must run before deleteApp,
 * insertApp or queryAppPackages, because each of them dereferences the stored handle with !! and
 * throws if it is still null. onCreate builds the table, and onUpgrade replaces it, discarding
 * every stored row.
 */
package com.sollazo.wavelock.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import timber.log.Timber

class AppDatabase(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Set only by openDatabase. close does not reset it, so after close the methods see a closed
     * handle, not null.
     */
    private var database: SQLiteDatabase? = null

    fun openDatabase() {
        database = this.writableDatabase
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + APP_TABLE + "(package_name TEXT PRIMARY KEY, time_enable INT)")
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (newVersion > oldVersion) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS $APP_TABLE")
            onCreate(sqLiteDatabase)
        }
    }

    /**
     * Returns the number of rows removed, which is 0 when the package is not stored.
     */
    fun deleteApp(packageName: String): Int {
        return database!!.delete(APP_TABLE, "package_name=?", arrayOf(packageName))
    }

    /**
     * Only package_name is written, so time_enable stays NULL. A duplicate primary key makes
     * insert return -1 instead of throwing.
     */
    fun insertApp(packageName: String): Long {
        val values = ContentValues()
        values.put("package_name", packageName)
        return database!!.insert(APP_TABLE, null, values)
    }

    /**
     * The caller owns the returned Cursor and must close it.
     */
    fun queryAppPackages(): Cursor {
        return database!!.rawQuery("SELECT package_name FROM app_tbl", null)
    }

    override fun close() {
        try {
            if (database != null && database!!.isOpen) {
                database!!.close()
            }
        } catch (e: SQLException) {
            Timber.e("Error open db -> %s", e.message)
        }
    }

    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "wave_lock.db"
        private const val APP_TABLE = "app_tbl"
    }
}
