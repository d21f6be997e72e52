/*
 * Supplies the pages of the radio pager. On construction it builds a live-radio
 * TvBroadcastFragment and, only when trsUrl is non-empty, an OnDemandFragment carrying that URL.
 * getCount and getPageTitle read tabList, while getItem reads baseFragments.
 */
package com.drabetro.cloud.adapters

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.fragments.OnDemandFragment
import com.drabetro.cloud.fragments.TvBroadcastFragment

/**
 * fm is force-unwrapped, so passing a null manager throws at construction.
 */
class BroadcastMainAdapter(fm: FragmentManager?, var tabList: ArrayList<String>,var trsUrl:String) : FragmentPagerAdapter(fm!!) {
    var baseFragments = ArrayList<BaseFragment>()

    init {
        initFragments()
    }

    private fun initFragments() {
        // 观看广播
        val watchRadioChannelFragment = TvBroadcastFragment()
        val bundle = Bundle()
        // These arguments mark the page as radio rather than TV and select tab 2.
        bundle.putBoolean("newType",true)
        bundle.putBoolean("isTV",false)
        bundle.putInt("currentTab",2)
        watchRadioChannelFragment.arguments = bundle
        baseFragments.add(watchRadioChannelFragment)

        // With no trsUrl only one page exists, so the caller's tabList must hold just one title in
        // that case.
        if (TextUtils.isEmpty(trsUrl)) {
            return
        }

        // 广播点播
        val onDemandFragment = OnDemandFragment()
        val onDemandFragmentBundle = Bundle()
        onDemandFragmentBundle.putString("trsUrl", trsUrl)
        onDemandFragment.arguments = onDemandFragmentBundle
        baseFragments.add(onDemandFragment)
    }


    override fun getCount(): Int {
        // getItem uses the same positions on baseFragments without a bounds check, so tabList.size
        // must not exceed baseFragments.size.
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        return baseFragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabList[position]
    }
}
