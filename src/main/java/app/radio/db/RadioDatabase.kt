/*
 * ORMLite helper over a SQLite file holding one table of ContentItem rows, opened with the
 * AppController instance as context. The table is created when the database file is first built,
 * and onUpgrade does nothing, so a version change leaves the schema as it is. saveItem stands in
 * for an upsert by deleting rows with the same id before inserting, and getAllItems returns every
 * stored row.
 */
package app.radio.db

import android.database.sqlite.SQLiteDatabase

import cn.tortaren.www.serbia.AppController
import cn.tortaren.www.serbia.entity.ContentItem

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

class RadioDatabase : OrmLiteSqliteOpenHelper(AppController.instance, DB_NAME, null, DATABASE_VERSION) {

    /**
     * Created at construction from the helper's connectionSource and shared by both queries.
     */
    private val dao: Dao<ContentItem, Int> = DaoManager.createDao(connectionSource, ContentItem::class.java)

    companion object {
        private const val DB_NAME = "radioKine.db"
        private const val DATABASE_VERSION = 1
    }

    override fun onCreate(database: SQLiteDatabase?, connectionSource: ConnectionSource?) {
        TableUtils.createTable(connectionSource, ContentItem::class.java)
    }

    override fun onUpgrade(database: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVersion: Int, newVersion: Int) {

    }

    // Replaces any stored rows with the same id by the given item
    fun saveItem(item: ContentItem) {
        val query = dao.queryBuilder().where().eq("id", item.id)
        val list = query.query()
        if (list?.isNotEmpty() == true) {
            dao.delete(list)
        }
        dao.create(item)
    }

    fun getAllItems(): List<ContentItem>? = dao.queryForAll()
}
