/*
 * Real application body run inside Tinker's DefaultApplicationLike. onCreate fills the companion's
 * static application reference and the app-wide EventViewModel, then initialises MMKV storage and
 * the network layer. The companion's init block registers SmartRefreshLayout's default header and
 * footer once, when the class loads. The lateinit globals behind application(), getContext() and
 * getEventViewModel() are valid only after onCreate has run; reading them earlier throws
 * UninitializedPropertyAccessException.
 */
package com.draveno.tuiguangyi

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import com.draveno.network.base.NetworkApi
import com.draveno.tuiguangyi.event.EventViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.tencent.tinker.entry.DefaultApplicationLike

/**
 * The application's real body; MyApplication (Tinker's shell) creates it by name.
 */
class MyApplicationLike(application: Application, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean,
                        applicationStartElapsedTime: Long, applicationStartMillisTime: Long, tinkerResultIntent: Intent) :
        DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent) {

    override fun onCreate() {
        super.onCreate()
        // Set before the later initialisers run, so anything they reach through the companion
        // already finds a context.
        instance = application
        eventViewModelInstance = EventViewModel()
        MMKV.initialize(application)
        // Runs last, after MMKV storage has been initialised.
        NetworkApi.init(AppNetworkInfo(application))
    }

    companion object {
        init {
            // The lists' layouts hold no header or footer: without these, pull-to-refresh and load-more never fire.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        }

        @SuppressLint("StaticFieldLeak")
        lateinit var instance: Application
        lateinit var eventViewModelInstance: EventViewModel

        /**
         * Exposed as JvmStatic so Java code can call it without going through Companion.
         */
        @JvmStatic
        fun application(): Application = instance

        @JvmStatic
        fun getContext(): Context = instance
    }
}

fun getEventViewModel(): EventViewModel = MyApplicationLike.eventViewModelInstance
