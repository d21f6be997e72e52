/*
 * Shows NewItem entries as rows in a list with header and footer support. createHolder inflates
 * the row layout into a BroadcastViewHolder, and bindItem takes the item at the given position and
 * passes it to that holder. The holder loads the thumbnail with Glide, sets the title and a fixed
 * label string, and gives the tag layout a rounded red background.
 */
package com.drabetro.cloud.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.CircleImageView
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter
import com.xjmty.hmrmtzx.R

class BroadcastAdapter(context: Context) : BaseRecyclerAdapter<NewItem>(context) {
    override fun bindItem(holder: RecyclerViewWithHeaderFooter.ViewHolder?, position: Int) {
        // The cast expects every holder passed here to come from createHolder; any other holder
        // type fails the cast at runtime.
        val newsViewHolder = holder as BroadcastViewHolder
        val newItem = list[position]
        newsViewHolder.bindItem(newItem)
    }

    override fun createHolder(parent: ViewGroup?, viewType: Int): RecyclerViewWithHeaderFooter.ViewHolder {
        // Inflated with no parent, so the root's layout_* attributes are not turned into layout
        // params at this point.
        val v = LayoutInflater.from(mContext).inflate(R.layout.new_broadcast_item_layout, null)
        return BroadcastViewHolder(v)
    }

    class BroadcastViewHolder(itemView: View) : RecyclerViewWithHeaderFooter.ViewHolder(itemView) {
        fun bindItem(newItem: NewItem) {
            itemView.apply {
                // DiskCacheStrategy.ALL keeps both the source image and the resized result in
                // Glide's disk cache, so rebinding a row reuses them.
                com.bumptech.glide.Glide.with(itemView.context).load(newItem.thumb)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .into(findViewById<CircleImageView>(com.wondertek.cj_yun.R.id.tv_item_image))
                findViewById<TextView>(com.wondertek.cj_yun.R.id.tv_item_title).text = newItem.title
                findViewById<TextView>(com.wondertek.cj_yun.R.id.tv_live_bill).setText(R.string.excellent_bill)
                // A new drawable is built on every bind from the 2dp corner dimension and the red
                // color.
                itemView.findViewById<LinearLayout>(com.wondertek.cj_yun.R.id.tv_live_tag_layout).background = ShapeUtils.createRectangleGradientDrawable(itemView.context.resources.getDimensionPixelSize(R.dimen.DIMEN_2DP),itemView.context.resources.getColor(R.color.color_e32416))
            }
        }
    }
}
