// Stand-in for the LitePal ORM as this app calls it: one SQLite table per model class, made from
// the class' fields on first use; rows read back into new model instances.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    internal const val ID_COLUMN = "_id"

    private var helper: SQLiteOpenHelper? = null
    private val readyTables = HashSet<String>()

    private class Helper(context: Context) : SQLiteOpenHelper(context, "litepal.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {}
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /** Opens the database for [context], closing any earlier one. */
    @JvmStatic
    @Synchronized
    fun initialize(context: Context) {
        helper?.close()
        helper = Helper(context.applicationContext ?: context)
        readyTables.clear()
    }

    /** Every stored row of [modelClass], oldest first. */
    @JvmStatic
    fun <T : LitePalSupport> findAll(modelClass: Class<T>): List<T> {
        val table = tableFor(modelClass)
        val constructor = modelClass.getDeclaredConstructor().apply { isAccessible = true }
        val result = ArrayList<T>()
        database().rawQuery("SELECT * FROM $table ORDER BY $ID_COLUMN", null).use { cursor ->
            while (cursor.moveToNext()) {
                val model = constructor.newInstance()
                for (field in columnFields(modelClass)) {
                    val i = cursor.getColumnIndexOrThrow(field.name)
                    field.set(model, when {
                        cursor.isNull(i) -> null
                        field.type == Int::class.javaPrimitiveType -> cursor.getInt(i)
                        field.type == Long::class.javaPrimitiveType -> cursor.getLong(i)
                        field.type == Double::class.javaPrimitiveType -> cursor.getDouble(i)
                        else -> cursor.getString(i)
                    })
                }
                model.storedRowId = cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN))
                result.add(model)
            }
        }
        return result
    }

    internal fun database(): SQLiteDatabase =
        (helper ?: throw IllegalStateException("LitePal.initialize(context) was not called")).writableDatabase

    /** The table of [modelClass], created first if need be. */
    @Synchronized
    internal fun tableFor(modelClass: Class<*>): String {
        val table = modelClass.simpleName.lowercase()
        if (readyTables.add(table)) {
            val columns = columnFields(modelClass).joinToString("") { ", ${it.name} ${sqlType(it.type)}" }
            database().execSQL("CREATE TABLE IF NOT EXISTS $table ($ID_COLUMN INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        }
        return table
    }

    /** The stored fields of [modelClass]: the non-static, non-transient ones of a type with a column type. */
    private fun columnFields(modelClass: Class<*>): List<Field> =
        modelClass.declaredFields.filter {
            !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && sqlType(it.type) != null
        }.onEach { it.isAccessible = true }

    /** The column values of [model]. */
    internal fun valuesOf(model: LitePalSupport): ContentValues {
        val values = ContentValues()
        for (field in columnFields(model.javaClass)) {
            when (val v = field.get(model)) {
                null -> values.putNull(field.name)
                is Int -> values.put(field.name, v)
                is Long -> values.put(field.name, v)
                is Double -> values.put(field.name, v)
                else -> values.put(field.name, v.toString())
            }
        }
        return values
    }

    private fun sqlType(type: Class<*>): String? = when (type) {
        Int::class.javaPrimitiveType, Long::class.javaPrimitiveType -> "INTEGER"
        Double::class.javaPrimitiveType -> "REAL"
        String::class.java -> "TEXT"
        else -> null
    }
}
