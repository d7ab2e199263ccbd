/*
 * Callback for a tap on a whole row, with its record and position.
 */
package com.obraren.variant_zoom.adapter

import com.obraren.variant_zoom.bean.RecognizeImageBean

interface CollectionClickListener {

    fun onItemClicked(bean: RecognizeImageBean, position: Int)
}
