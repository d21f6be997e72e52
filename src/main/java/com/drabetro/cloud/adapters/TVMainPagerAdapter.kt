/*
 * Supplies the pages of the TV pager. It builds a live-TV TvBroadcastFragment for tab 1 and, only
 * when trsUrl is non-empty, an OnDemandFragment flagged isTV with that URL. The page count follows
 * tabList. getItem and getPageTitle guard positions beyond their lists, so mismatched lengths give
 * blank pages instead of exceptions.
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

class TVMainPagerAdapter(
    fm: FragmentManager?,
    private val tabList: ArrayList<String>,
    private val trsUrl: String
) : FragmentPagerAdapter(fm!!) {
    var baseFragments = ArrayList<BaseFragment>()

    init {
        initFragments()
    }

    private fun initFragments() {
        val watchTvChannelFragment = TvBroadcastFragment()
        val bundle = Bundle()
        bundle.putBoolean("newType",true)
        bundle.putInt("currentTab",1)
        watchTvChannelFragment.arguments = bundle
        baseFragments.add(watchTvChannelFragment)

        // Without a trsUrl the pager builds only the live page.
        if (TextUtils.isEmpty(trsUrl)) {
            return
        }

        // 电视点播
        val onDemandFragment = OnDemandFragment()
        val onDemandFragmentBundle = Bundle()
        // isTV tells the on-demand page to treat its content as TV rather than radio.
        onDemandFragmentBundle.putBoolean("isTV", true)
        onDemandFragmentBundle.putString("trsUrl", trsUrl)
        onDemandFragment.arguments = onDemandFragmentBundle
        baseFragments.add(onDemandFragment)
    }


    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        // When tabList has more titles than built fragments, the extra positions get an empty
        // placeholder Fragment.
        if (baseFragments.size <= position) {
            return Fragment()
        }
        return baseFragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // An out-of-range position yields an empty title rather than an exception.
        if (tabList.size <= position) {
            return ""
        }
        return tabList[position]
    }
}
