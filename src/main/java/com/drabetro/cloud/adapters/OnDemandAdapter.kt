/*
 * Shows on-demand channels as rows with an image and a title. createHolder inflates the item
 * layout, and bindItem takes the entity from mList by position and hands it to OnDemandViewHolder.
 * The holder sizes the round image from the screen width, gives only the first rows a top margin,
 * loads the channel icon with a placeholder, and sets the title.
 */
package com.drabetro.cloud.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.drabetro.ctmediacloud.util.DeviceUtils
import com.drabetro.cloud.entities.DemandListEntity
import com.drabetro.cloud.views.RoundImageView
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter
import com.xjmty.hmrmtzx.R

class OnDemandAdapter(context: Context) : BaseRecyclerAdapter<DemandListEntity.DemandEntity>(context) {
    override fun bindItem(holder: RecyclerViewWithHeaderFooter.ViewHolder?, position: Int) {
        // Every holder passed here must be an OnDemandViewHolder from createHolder, or the cast
        // fails.
        val demandHolder = holder as OnDemandViewHolder
        val demandEntity = mList[position]
        demandHolder.bindItem(demandEntity)
    }

    override fun createHolder(parent: ViewGroup?, viewType: Int): RecyclerViewWithHeaderFooter.ViewHolder {
        // Inflated without a parent, so the root's layout_* attributes do not become layout params
        // here.
        val v = LayoutInflater.from(mContext).inflate(R.layout.on_demand_item_view, null)
        return OnDemandViewHolder(v)
    }

    class OnDemandViewHolder(itemView: View): RecyclerViewWithHeaderFooter.ViewHolder(itemView) {
        fun bindItem(demandEntity: DemandListEntity.DemandEntity) {
            itemView.apply {
                // The cast requires the image's parent in the item layout to be a LinearLayout.
                val layoutParams = itemView.findViewById<RoundImageView>(com.wondertek.cj_yun.R.id.roundIV).layoutParams as LinearLayout.LayoutParams
                // Take half of DeviceUtils.getScreenWidth(context) minus two 15dp margins and one 7dp gap, then scale it
                // by 96/169 (about 16:9). Each division truncates. Example with 1080, 45px and
                // 21px: (1080-90-21)/2=484, 484*96/169=274.
                layoutParams.height = (DeviceUtils.getScreenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.DIMEN_15DP) * 2 - context.resources.getDimensionPixelSize(R.dimen.DIMEN_7DP)) / 2 * 96 / 169
                // Integer division maps positions 0 and 1 to 0, so only the first two items get
                // the 15dp top margin. For example, position 2 gives 1 and gets no margin.
                if ((adapterPosition / 2) == 0){
                    layoutParams.topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.DIMEN_15DP)
                }else{
                    // The margin is cleared explicitly so a row bound later does not keep a margin
                    // set for position 0 or 1.
                    layoutParams.topMargin = 0
                }
                // Assigning layoutParams back makes the view request a layout, so the new height
                // and margin take effect.
                itemView.findViewById<RoundImageView>(com.wondertek.cj_yun.R.id.roundIV).layoutParams = layoutParams
                // The placeholder stays visible until the icon loads, and also if it fails to
                // load.
                com.bumptech.glide.Glide.with(itemView.context).load(demandEntity.channelIcon)
                    .placeholder(R.drawable.default_sixteen_nine_big_pic).into(itemView.findViewById<RoundImageView>(com.wondertek.cj_yun.R.id.roundIV))
                itemView.findViewById<TextView>(com.wondertek.cj_yun.R.id.tvTitle).text = demandEntity.channelTitle
            }
        }
    }
}
