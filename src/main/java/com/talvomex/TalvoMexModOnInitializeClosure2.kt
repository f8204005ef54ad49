package com.talvomex

import com.talvomex.data.PlayerDataManager
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class TalvoMexModOnInitializeClosure2(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        TalvoMexMod::class.java,
        "playerDataManager",
        "getPlayerDataManager()Lcom/talvomex/data/PlayerDataManager;",
        0,
    ) {
    override fun get(): Any? = TalvoMexMod.playerDataManager

    override fun set(value: Any?) {
        TalvoMexMod.playerDataManager = value as PlayerDataManager
    }
}
