/*
 * Base class for paged channel-list screens. initView finds the refresh layout, list and loading
 * view, switches off load-more, registers itself for refresh events, and asks the subclass for an
 * adapter. afterViewInit shows the loading state and calls loadData. loadData requests a
 * MenuListEntity page by pageNo, pageSize and listType, then sends success to the subclass's
 * loadSuccessViewState and failure to loadFailViewState. Pull-to-refresh resets pageNo to 1. This
 * class never advances pageNo, so subclasses handle paging.
 */
package com.drabetro.cloud.fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.MenuListEntity
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.xjmty.hmrmtzx.R

abstract class BaseTvBroadcastFragment : BaseFragment(), OnRefreshLoadMoreListener {
    var pageNo = 1
    var pageSize = 20
    var listType = 10126002
    /**
     * The view fields stay null until initView runs; until then the safe calls on them do nothing.
     */
    var loadingView: LoadingView? = null
    var recyclerView: RecyclerView? = null
    var smartRefreshLayout: SmartRefreshLayout? = null

    override fun afterViewInit() {
        loadingView?.showLoading()
        // Retry shows loading again and reloads the current pageNo.
        loadingView?.setFailedClickListener {
            loadingView?.showLoading()
            loadData()
        }
        loadData()
    }

    override fun initData(savedInstanceState: Bundle?) {}
    override fun initView(view: View?) {
        smartRefreshLayout = findView(R.id.smartRefreshLayout)
        // Load-more starts off, so onLoadMore fires only after a subclass turns it on.
        smartRefreshLayout?.setEnableLoadMore(false)
        recyclerView = findView(R.id.recyclerView)
        loadingView = findView(R.id.loadingView)
        smartRefreshLayout?.setOnRefreshLoadMoreListener(this)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager
        // The layout manager is set before setAdapter, so subclasses can attach an adapter to a
        // fully set-up list.
        setAdapter()
    }

    override fun onClick(v: View?) {}
    abstract fun setAdapter()
    open fun loadData() {
        CTMediaCloudRequest.getInstance().requestTvBroadcast(
            pageNo,
            pageSize,
            null,
            listType,
            null,
            MenuListEntity::class.java,
            object : CmsSubscriber<MenuListEntity>(activity) {
                override fun onSuccess(menuListEntity: MenuListEntity) {
                    loadSuccessViewState(menuListEntity)
                }

                override fun onFailure(errStr: String?) {
                    loadFailViewState()
                }
            })
    }

    abstract fun loadSuccessViewState(menuListEntity: MenuListEntity)
    open fun loadFailViewState() {
        // Both indicators are stopped, whichever one started the request.
        initRefreshViewState()
        // A failure on the first page shows the failed view with its retry action. A failure on a
        // later page only hides the loading view, so rows already shown stay.
        if (pageNo == 1) {
            loadingView?.showFailed()
        } else {
            loadingView?.hide()
        }
    }

    open fun initRefreshViewState() {
        smartRefreshLayout?.finishRefresh()
        smartRefreshLayout?.finishLoadMore()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // Refresh always restarts from the first page before loading.
        pageNo = 1
        loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_tv_broadccast;
    }
}
