/*
 * Holds the current schema version, 1, and hands out a Room migration object declared for versions
 * 3 to 4.
 */
package com.obraren.variant_zoom.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DbUpgradeManager {

    const val CURRENT_VERSION = 1

    private val MIGRATION_3_4: Migration = object : Migration(3, 4) {

        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    fun getMigration(): Migration = MIGRATION_3_4
}
