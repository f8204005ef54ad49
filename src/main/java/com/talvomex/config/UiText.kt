package com.talvomex.config

import com.google.gson.annotations.SerializedName

/**
 * All user-facing text shown in the GUI and in chat messages.
 *
 * {label} is replaced with the milestone's `label` field in notification messages.
 */
data class UiText(

    // GUI ─────────────────────────────────────────────────────────────────
    @SerializedName("title")                   val title: String                  = "✦  Playtime Rewards  ✦",
    @SerializedName("title_decor_left")        val titleDecorLeft: String         = "✿",
    @SerializedName("title_decor_right")       val titleDecorRight: String        = "✿",

    // Tab labels
    @SerializedName("tab_status")              val tabStatus: String              = "⊛ Status",
    @SerializedName("tab_milestones")          val tabMilestones: String          = "◈ Milestones",
    @SerializedName("tab_rankings")            val tabRankings: String            = "⊕ Rankings",

    @SerializedName("afk_badge")              val afkBadge: String               = " [AFK] ",

    // Status tab labels
    @SerializedName("active_playtime_label")   val activePlaytimeLabel: String    = "Active Playtime",
    @SerializedName("rewards_claimed_label")   val rewardsClaimedLabel: String    = "Rewards Claimed",
    @SerializedName("next_reward_label")       val nextRewardLabel: String        = "Next",
    @SerializedName("time_remaining_label")    val timeRemainingLabel: String     = "Time remaining",

    @SerializedName("all_done_label")          val allDoneLabel: String           = "✦ All milestones claimed! ✦",

    // Claim button
    @SerializedName("claim_button_ready")      val claimButtonReady: String       = "✦ Claim Reward ✦",
    @SerializedName("claim_button_none")       val claimButtonNone: String        = "No Rewards to Claim",

    // Leaderboard empty-state message
    @SerializedName("leaderboard_empty")       val leaderboardEmpty: String       = "No playtime data yet.",

    // Per-milestone status icons
    @SerializedName("milestone_icon_claimed")   val milestoneIconClaimed: String   = "✔",
    @SerializedName("milestone_icon_unclaimed") val milestoneIconUnclaimed: String = "○",

    // CHAT messages ───────────────────────────────────────────────────────
    @SerializedName("notify_claimable_message")       val notifyClaimableMessage: String       = "§6[Rewards]§r Reward unlocked: §e{label}§r — type §a/talvomex§r to claim.",
    @SerializedName("notify_granted_message")         val notifyGrantedMessage: String         = "§6[Rewards]§r You received: §e{label}§r."
)
