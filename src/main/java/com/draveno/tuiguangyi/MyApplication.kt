package com.draveno.tuiguangyi

import com.tencent.tinker.loader.app.TinkerApplication

// 15: Tinker patch flags
class MyApplication : TinkerApplication(15, "com.draveno.tuiguangyi.MyApplicationLike",
        "com.tencent.tinker.loader.TinkerLoader", false)
