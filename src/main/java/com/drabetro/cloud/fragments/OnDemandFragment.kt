/*
 * Shows a two-column grid of entries fetched through CTMediaCloudRequest from the trsUrl argument,
 * with pull-to-refresh and a LoadingView for the loading, failed and empty states. initData reads
 * the arguments first. afterViewInit then wires the views, the adapter and the listeners, and
 * fires the first request. Pull-to-refresh and the failed-state retry both repeat that same
 * request, and each successful response replaces the adapter contents. Tapping an item opens
 * DemandNewsActivity for that entry's channel.
 */
package com.drabetro.cloud.fragments

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.activities.DemandNewsActivity
import com.drabetro.cloud.adapters.OnDemandAdapter
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.DemandListEntity
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.xjmty.hmrmtzx.R

class OnDemandFragment: BaseFragment(), OnRefreshLoadMoreListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Stays empty when the argument is missing, and is sent unchanged with every request.
     */
    private var trsUrl: String = ""
    /**
     * Bundle.getBoolean gives false when the key is absent. The value is later passed to
     * DemandNewsActivity under the "isVoice" key.
     */
    private var isTV: Boolean = false
    var smartRefreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    var loadingView: LoadingView? = null
    var demandAdapter: OnDemandAdapter? = null

    companion object {
        /**
         * Number of grid columns used by the GridLayoutManager.
         */
        const val spanCount = 2
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_on_demand
    }

    override fun initData(savedInstanceState: Bundle?) {
        arguments?.let {
            isTV = it.getBoolean("isTV")
        }
        arguments?.let {
            // Only a non-null string overwrites the field, so a missing argument leaves the empty
            // default.
            it.getString("trsUrl")?.let {
                this.trsUrl = it
            }
        }
    }

    override fun initView(view: View) {

    }

    override fun onClick(v: View) {
    }

    override fun afterViewInit() {
        smartRefreshLayout = findView(R.id.smartRefreshLayout)
        // Load-more is turned off, so onLoadMore never has work to do and only pull-to-refresh
        // reloads data.
        smartRefreshLayout?.setEnableLoadMore(false);
        recyclerView = findView(R.id.recyclerView)
        loadingView = findView(R.id.loadingView)
        // Retrying from the failed state shows the spinner again and repeats the initial request.
        loadingView!!.setFailedClickListener {
            loadingView?.showLoading()
            requestDemand(isTV)
        }
        smartRefreshLayout?.setOnRefreshLoadMoreListener(this)
        val layoutManager = GridLayoutManager(currentActivity, spanCount)
        recyclerView?.addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every cell gets the same left and right inset plus a bottom gap. With two
                // columns, neighbouring cells end up two insets apart.
                outRect.right = currentActivity.resources.getDimensionPixelSize(R.dimen.DIMEN_3D5P)
                outRect.left = currentActivity.resources.getDimensionPixelSize(R.dimen.DIMEN_3D5P)
                outRect.bottom =
                    currentActivity.resources.getDimensionPixelSize(R.dimen.DIMEN_15DP)
            }
        })
        recyclerView?.setLayoutManager(layoutManager)
        demandAdapter = OnDemandAdapter(currentActivity)
        demandAdapter?.setOnItemClickListener(this)
        recyclerView?.setAdapter(demandAdapter)
        loadingView?.showLoading()
        requestDemand(isTV)
    }

    private fun requestDemand(tv: Boolean) {
        CTMediaCloudRequest.getInstance()
            .requestDemand(-1, trsUrl, DemandListEntity::class.java,
                object : CmsSubscriber<DemandListEntity>(currentActivity) {
                    // The adapter is not cleared on failure, so data from an earlier success stays
                    // in the list behind the failed view.
                    override fun onFailure(errStr: String?) {
                        loadingView?.showFailed()
                        smartRefreshLayout?.finishRefresh()
                    }

                    override fun onSuccess(demandListEntity: DemandListEntity?) {
                        smartRefreshLayout?.finishRefresh()
                        // Any non-null list, even an empty one, hides the loading view, replaces
                        // the adapter contents and returns early. Only a null entity or a null
                        // list falls through to the empty view.
                        demandListEntity?.list?.let {
                            loadingView?.hide()
                            demandAdapter?.clear()
                            demandAdapter?.appendToList(demandListEntity.list)
                            return
                        }
                        loadingView?.showEmpty()
                    }

                })
    }

    override fun itemClick(position: Int, contentView: View?) {
        val intent = Intent(currentActivity, DemandNewsActivity::class.java)
        var demandEntity: DemandListEntity.DemandEntity? = null
        // The position indexes the adapter list directly. If that list is null, demandEntity stays
        // null and both extras are put as null.
        demandAdapter?.list?.let {
            demandEntity = it[position]
        }
        intent.putExtra("trsUrl", demandEntity?.channelUrl)
        intent.putExtra("title", demandEntity?.channelTitle)
        intent.putExtra("isVoice", isTV)
        startActivity(intent)
    }

    /**
     * A refresh reloads the whole list; it does not fetch another page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestDemand(isTV)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    }
}
