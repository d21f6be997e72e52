/*
 * Hosts a ViewPager whose tabs are labelled from string resources. initData always adds one label
 * and adds a second only when a trsUrl argument was given. onViewCreated gives that label list and
 * trsUrl to TVMainPagerAdapter, then binds the TabMagicIndicator to the pager. When only one tab
 * exists, the indicator is hidden.
 */
package com.drabetro.cloud.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.drabetro.cloud.adapters.TVMainPagerAdapter
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.views.TabMagicIndicator
import com.xjmty.hmrmtzx.R

class TVMainFragment: BaseFragment() {

    private var trsUrl: String = ""
    private var demandViewPage: ViewPager? = null
    /**
     * The same list goes to both the pager adapter and the indicator, so the order of the tabs and
     * their labels stays matched.
     */
    private val tabName: ArrayList<String> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_tv_main
    }

    override fun initData(savedInstanceState: Bundle?) {
        arguments?.let {
            it.getString("trsUrl")?.let {
                trsUrl = it
            }
        }
        // Clearing first keeps the labels from doubling if initData runs again on this instance.
        tabName.clear()
        tabName.add(getString(R.string.watch_tv_channel))
        if (!TextUtils.isEmpty(trsUrl)) {
            tabName.add(getString(R.string.on_demand_radio))
        }
    }

    override fun initView(view: View) {
    }

    override fun onClick(v: View) {
    }

    override fun afterViewInit() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        demandViewPage = findView(R.id.viewPager)
        getView()!!.findViewById<TabMagicIndicator>(com.wondertek.cj_yun.R.id.tabMagicIndicator).setAdjustMode(true)
        demandViewPage?.setAdapter(TVMainPagerAdapter(childFragmentManager, tabName, trsUrl))
        getView()!!.findViewById<TabMagicIndicator>(com.wondertek.cj_yun.R.id.tabMagicIndicator)
            .bindViewPager(currentActivity, tabName, demandViewPage)
        // With a single tab the indicator is hidden, and the pager still shows its one page.
        if (1 == tabName.size) {
            getView()!!.findViewById<TabMagicIndicator>(com.wondertek.cj_yun.R.id.tabMagicIndicator).visibility =
                View.GONE
        }
    }
}
