/*
 * Shows channel pages in a BroadcastAdapter and, after each page, either shows the empty state or
 * hides the loading view.
 */
package com.drabetro.cloud.fragments

import com.drabetro.cloud.adapters.BroadcastAdapter
import com.drabetro.cloud.entities.MenuListEntity

/**
 * Channel list of the TV and radio screens. Page 1 replaces the rows, and an empty first page
 * shows the empty state.
 */
class TvBroadcastFragment : BaseTvBroadcastFragment() {
    private var broadcastAdapter: BroadcastAdapter? = null

    override fun setAdapter() {
        broadcastAdapter = BroadcastAdapter(currentActivity)
        recyclerView?.adapter = broadcastAdapter
    }

    override fun loadSuccessViewState(menuListEntity: MenuListEntity) {
        initRefreshViewState()
        // Page 1 clears the rows first so that a refresh replaces them; later pages append.
        if (pageNo == 1) {
            broadcastAdapter?.clear()
        }
        menuListEntity.list?.let { broadcastAdapter?.appendToList(it) }
        // The check counts all rows after appending, so an empty later page keeps the earlier rows
        // on screen and hides the loading view.
        if (broadcastAdapter?.itemCount == 0) {
            loadingView?.showEmpty()
        } else {
            loadingView?.hide()
        }
    }
}
