/*
 * Room entity for the recognize_info table: an image URI string, a name and a date, plus two
 * list-display flags for check mode and checked state.
 */
package com.obraren.variant_zoom.bean

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "recognize_info")
class RecognizeImageBean {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var mUriStr = ""
    var name = ""
    var date = ""
    var isChecked = false
    var isShowCheckOutLayout = false

    /**
     * Resets every field except id, so the row key is kept.
     */
    fun clear() {
        mUriStr = ""
        name = ""
        date = ""
        isChecked = false
        isShowCheckOutLayout = false
    }
}
