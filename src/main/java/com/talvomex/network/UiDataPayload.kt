/*
 * Carries one player's playtime, AFK flag, milestone counts, milestone list and leaderboard in a
 * single payload under talvomex:ui_data. write puts the fields into the buffer in a fixed order,
 * and CODEC's decoder reads them back in that same order. Adding, removing or reordering a field
 * must change both places together. Each list goes out as an int count followed by its entries.
 */
package com.talvomex.network

import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_8710
import net.minecraft.class_9139

/**
 * Server -> client: UI render karva jaruri data (playtime, milestones, leaderboard).
 */
data class UiDataPayload(
    val playerName: String,
    val activePlaytimeMinutes: Double,
    val isAfk: Boolean,
    val claimedCount: Int,
    val totalMilestones: Int,
    val claimableCount: Int,
    val milestones: List<MilestoneData>,
    val leaderboard: List<LeaderboardEntry>
) : class_8710 {
    override fun method_56479() = ID

    /**
     * The order of these calls is the wire format and must match the reads in CODEC exactly.
     */
    private fun write(buf: class_2540) {
        buf.method_10814(playerName)
        buf.method_52940(activePlaytimeMinutes)
        buf.method_52964(isAfk)
        buf.method_53002(claimedCount)
        buf.method_53002(totalMilestones)
        buf.method_53002(claimableCount)
        // The count comes before the entries so the reader knows how many to read; an empty list
        // writes only a 0.
        buf.method_53002(milestones.size)
        milestones.forEach { m ->
            buf.method_53002(m.minutes)
            buf.method_10814(m.label)
            buf.method_52964(m.claimed)
        }
        buf.method_53002(leaderboard.size)
        leaderboard.forEach { e ->
            buf.method_10814(e.name)
            buf.method_52940(e.activeMinutes)
        }
    }

    companion object {
        val ID = class_8710.class_9154<UiDataPayload>(class_2960.method_60655("talvomex", "ui_data"))

        val CODEC: class_9139<class_2540, UiDataPayload> = class_9139.method_56438(
            { value, buf -> value.write(buf) },
            { buf ->
                UiDataPayload(
                    playerName = buf.method_19772(),
                    activePlaytimeMinutes = buf.readDouble(),
                    isAfk = buf.readBoolean(),
                    claimedCount = buf.readInt(),
                    totalMilestones = buf.readInt(),
                    claimableCount = buf.readInt(),
                    milestones = (0 until buf.readInt()).map {
                        // Arguments are evaluated left to right, which matches the minutes, label,
                        // claimed order used in write.
                        MilestoneData(buf.readInt(), buf.method_19772(), buf.readBoolean())
                    },
                    leaderboard = (0 until buf.readInt()).map {
                        // Name then minutes, the same order write uses for each entry.
                        LeaderboardEntry(buf.method_19772(), buf.readDouble())
                    }
                )
            }
        )
    }
}
