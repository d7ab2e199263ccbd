/*
 * Callback for a tap on a row's check icon, with the row position.
 */
package com.obraren.variant_zoom.adapter

interface CollectionChangeListener {

    fun onCheckToggled(position: Int)
}
