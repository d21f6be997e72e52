/*
 * Hosts the radio tabs. initData reads trsUrl from the arguments and builds the titles: the
 * live-radio title always, and the on-demand title only when trsUrl is non-empty, matching the
 * pages BroadcastMainAdapter creates. onViewCreated attaches that adapter to the ViewPager, binds
 * the tab indicator to the same titles, and hides the indicator when there is only one tab.
 * tabName and trsUrl must already be filled when onViewCreated runs.
 */
package com.drabetro.cloud.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.drabetro.cloud.adapters.BroadcastMainAdapter
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.views.TabMagicIndicator
import com.xjmty.hmrmtzx.R

class BroadcastMainFragment : BaseFragment() {
    var tabName = ArrayList<String>()
    private var demandViewPage: ViewPager? = null
    private var trsUrl = ""

    override fun afterViewInit() {

    }

    override fun onClick(view: View?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tv_main
    }

    override fun initView(view: View?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        arguments?.apply {
            // A missing or null trsUrl keeps the empty default, which drops the on-demand tab.
            getString("trsUrl")?.let { trsUrl = it }
        }
        // Clearing first stops titles from being added twice if initData runs again.
        tabName.clear()
        tabName.add(getString(R.string.watch_radio_channel))
        if(!TextUtils.isEmpty(trsUrl))  tabName.add(getString(R.string.on_demand_radio))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TabMagicIndicator>(com.wondertek.cj_yun.R.id.tabMagicIndicator).setAdjustMode(true)
        demandViewPage=findView(R.id.viewPager)
        // childFragmentManager is used because the pages are fragments nested inside this one.
        demandViewPage?.adapter = BroadcastMainAdapter(childFragmentManager,tabName,trsUrl)
        requireView().findViewById<TabMagicIndicator>(com.wondertek.cj_yun.R.id.tabMagicIndicator).bindViewPager(currentActivity,tabName,demandViewPage)
        // A single tab needs no indicator, so it is hidden.
        if (tabName.size==1){
            requireView().findViewById<TabMagicIndicator>(com.wondertek.cj_yun.R.id.tabMagicIndicator).visibility = View.GONE
        }
    }
}
