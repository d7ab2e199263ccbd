/*
 * Room access methods for the recognize_info table: read every row, insert or replace one row, and
 * delete rows by id list, by one record or by a list of records.
 */
package com.obraren.variant_zoom.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obraren.variant_zoom.bean.RecognizeImageBean

@Dao
interface CollectionDao {

    @Query("SELECT * FROM recognize_info")
    fun getAll(): List<RecognizeImageBean>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: RecognizeImageBean)

    /**
     * Returns how many rows were removed; ids not present are skipped.
     */
    @Query("DELETE FROM recognize_info WHERE id IN (:id)")
    fun deleteByIds(id: List<Int>): Int

    @Delete
    fun delete(bean: RecognizeImageBean)

    @Delete
    fun deleteAll(list: List<RecognizeImageBean>): Int
}
