package com.talvomex

import com.talvomex.data.PlayerData

class TalvoMexModSendUiDataInlinedSortedByDescendingClosure : Comparator<PlayerData> {
    override fun compare(
        a: PlayerData,
        b: PlayerData,
    ): Int = compareValues(b.activePlaytimeMinutes, a.activePlaytimeMinutes)
}
