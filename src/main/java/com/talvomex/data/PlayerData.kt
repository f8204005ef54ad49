package com.talvomex.data

import net.minecraft.class_243
import java.util.UUID

/**
 * Persistent playtime data per player, stored in world/talvomex/<uuid>.dat
 */
class PlayerData(
    val uuid: UUID,
    var name: String,
    /** Total active playtime in fractional minutes */
    var activePlaytimeMinutes: Double = 0.0,
    /** Set of threshold minutes (Int) that have been claimed */
    val claimedRewards: MutableSet<Int> = mutableSetOf(),
    /** Set of threshold minutes already notified this session */
    val notifiedRewards: MutableSet<Int> = mutableSetOf(),
    /** Consecutive AFK seconds (not persisted) */
    var afkSeconds: Double = 0.0,
    /** Last known position */
    var lastPos: class_243? = null,
    /** Last known yaw */
    var lastYaw: Float? = null,
    /** Last known pitch */
    var lastPitch: Float? = null
)
