/*
 * Shows the stored recognition records as RecyclerView rows, each with a name, a date, a check
 * icon and a rounded thumbnail that Glide loads from the saved URI string. A tap on a row goes to
 * the click listener and a tap on the check icon goes to the change listener, and both get the
 * position that binding stored in the row's tag. The adapter only reads the list, so the row shows
 * a changed isChecked or isShowCheckOutLayout only after the adapter is notified and the row is
 * bound again.
 */
package com.obraren.variant_zoom.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obraren.variant_zoom.R
import com.obraren.variant_zoom.bean.RecognizeImageBean

class CollectionAdapter(
    private val mContext: Context,
    private val mList: List<RecognizeImageBean>,
    val mCollectionListener: CollectionClickListener,
    val mChangeListener: CollectionChangeListener
) : RecyclerView.Adapter<CollectionAdapter.CollectionInfoHolder>() {

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: CollectionInfoHolder, position: Int) {
        with(mList[position]) {
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = name
            holder.itemView.findViewById<TextView>(R.id.tv_date).text = date
            holder.itemView.findViewById<ImageView>(R.id.iv_check).apply {
                // The check icon takes up layout space only while the record is in check mode;
                // GONE removes it from the row entirely.
                visibility = if (isShowCheckOutLayout) View.VISIBLE else View.GONE
                // The state icon is set as the view's background, not its image source.
                background = if (isChecked)
                    ContextCompat.getDrawable(mContext, R.drawable.icon_checked_blue)
                else
                    ContextCompat.getDrawable(mContext, R.drawable.icon_uncheck_gray)
            }

            // The corner radius is 4 dp converted to pixels, so corners look the same on every
            // screen density.
            Glide.with(mContext)
                .load(Uri.parse(mUriStr))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(SizeUtils.dp2px(4f))))
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_crop))
        }

        // The click listeners read the item position back from the tag
        holder.itemView.tag = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionInfoHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_collection, parent, false)
        return CollectionInfoHolder(view)
    }

    inner class CollectionInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // These listeners are set once per holder. Because holders are recycled, the position
            // comes from the tag at click time, not at creation.
            itemView.setOnClickListener {
                val position = itemView.tag as Int
                mCollectionListener.onItemClicked(mList[position], position)
            }
            itemView.findViewById<ImageView>(R.id.iv_check).setOnClickListener {
                val position = itemView.tag as Int
                mChangeListener.onCheckToggled(position)
            }
        }
    }
}
