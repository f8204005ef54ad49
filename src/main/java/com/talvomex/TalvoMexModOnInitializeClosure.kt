package com.talvomex

import com.talvomex.config.RewardsConfig
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class TalvoMexModOnInitializeClosure(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        TalvoMexMod::class.java,
        "config",
        "getConfig()Lcom/talvomex/config/RewardsConfig;",
        0,
    ) {
    override fun get(): Any? = TalvoMexMod.config

    override fun set(value: Any?) {
        TalvoMexMod.config = value as RewardsConfig
    }
}
