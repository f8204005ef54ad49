package com.talvomex

import com.talvomex.config.RewardEntry

class TalvoMexModSendUiDataInlinedSortedByClosure : Comparator<RewardEntry> {
    override fun compare(
        a: RewardEntry,
        b: RewardEntry,
    ): Int = compareValues(a.minutes, b.minutes)
}
