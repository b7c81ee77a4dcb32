// Stand-in for LitePal's model base class as this app calls it: save and delete the row of this
// object (see org.litepal.LitePal).
package org.litepal.crud

import org.litepal.LitePal

open class LitePalSupport {
    /** Row id in the model's table; 0 while not stored. Not a column itself. */
    internal var storedRowId: Long = 0

    /** Inserts this object as a new row, or updates its row once stored. */
    fun save(): Boolean {
        val table = LitePal.tableFor(javaClass)
        val values = LitePal.valuesOf(this)
        if (storedRowId > 0) {
            return LitePal.database().update(table, values, "${LitePal.ID_COLUMN} = ?", arrayOf(storedRowId.toString())) > 0
        }
        storedRowId = LitePal.database().insert(table, null, values)
        return storedRowId > 0
    }

    /** Deletes this object's row; returns the number of rows deleted (0 when not stored). */
    fun delete(): Int {
        if (storedRowId <= 0) return 0
        val count = LitePal.database().delete(LitePal.tableFor(javaClass), "${LitePal.ID_COLUMN} = ?", arrayOf(storedRowId.toString()))
        storedRowId = 0
        return count
    }
}
