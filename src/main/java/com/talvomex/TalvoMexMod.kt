/*
 * Tracks each online player's active, non-idle playtime and hands out configured rewards when
 * playtime passes each milestone, either granting them at once or waiting for the player to claim
 * them. A server tick handler samples every player on a fixed interval, updates idle time and
 * playtime in the per-player data, and then sends chat notices or grants rewards. Two client
 * packets ask for a UI snapshot or claim the next reward, and both are handled on the server
 * thread, where the tick handler also runs. Rewards are keyed by their minutes value in the
 * claimed and notified sets, and player data is saved on a timer and at shutdown.
 */
package com.talvomex

import com.talvomex.command.TalvoMexCommand
import com.talvomex.config.RewardEntry
import com.talvomex.config.RewardsConfig
import com.talvomex.data.PlayerDataManager
import com.talvomex.network.ClaimRewardPayload
import com.talvomex.network.LeaderboardEntry
import com.talvomex.network.MilestoneData
import com.talvomex.network.RequestUiPayload
import com.talvomex.network.UiDataPayload
import kotlin.math.abs
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object TalvoMexMod : ModInitializer {

    const val MOD_ID = "talvomex"
    val LOGGER: Logger = LoggerFactory.getLogger(MOD_ID)

    /**
     * Replaced as a whole by reloadConfig, so code that keeps its own copy of an earlier value
     * will not see a reload.
     */
    lateinit var config: RewardsConfig
        private set

    lateinit var playerDataManager: PlayerDataManager
        private set

    /**
     * Counts server ticks since the last processTick and is reset to 0 each time processTick runs.
     */
    private var tickCounter = 0

    override fun onInitialize() {
        LOGGER.info("Playtime Rewards initializing...")

        config = RewardsConfig.load()
        playerDataManager = PlayerDataManager()

        // The payload types are registered before the receivers and sends below that use these
        // IDs.
        PayloadTypeRegistry.playC2S().register(RequestUiPayload.ID, RequestUiPayload.CODEC)
        PayloadTypeRegistry.playC2S().register(ClaimRewardPayload.ID, ClaimRewardPayload.CODEC)
        PayloadTypeRegistry.playS2C().register(UiDataPayload.ID, UiDataPayload.CODEC)

        registerEvents()
        registerServerPackets()

        // Property references are passed instead of the current values, so the command code can
        // read whatever reloadConfig has assigned since startup.
        TalvoMexCommand.register(
            ::config,
            ::playerDataManager
        )

        LOGGER.info("Playtime Rewards initialized! Loaded ${config.rewards.size} reward milestones.")
    }

    fun reloadConfig() {
        config = RewardsConfig.load()
        LOGGER.info("Playtime Rewards config reloaded! ${config.rewards.size} milestones loaded.")
    }

    private fun registerServerPackets() {
        // Handle UI data request
        ServerPlayNetworking.registerGlobalReceiver(RequestUiPayload.ID) { _, context ->
            context.server().execute {
                // Handlers are queued onto the server thread so that player data is read and
                // changed on the same thread as processTick.
                sendUiData(context.player())
            }
        }

        // Handle reward claim
        ServerPlayNetworking.registerGlobalReceiver(ClaimRewardPayload.ID) { _, context ->
            context.server().execute {
                handleClaim(context.server(), context.player())
            }
        }
    }

    /**
     * Claims at most one reward per packet: the eligible, unclaimed reward with the fewest
     * minutes. With rewards at 30 and 60 minutes and 75 minutes played, the first claim takes 30
     * and a second claim takes 60.
     */
    private fun handleClaim(server: MinecraftServer, player: class_3222) {
        val uuid = player.method_5667()
        val playerName = player.method_5477().string
        val data = playerDataManager.getOrCreate(uuid, playerName)

        // Find first unclaimed eligible reward
        val nextClaimable = config.rewards.sortedBy { it.minutes }.firstOrNull { reward ->
            !data.claimedRewards.contains(reward.minutes) && data.activePlaytimeMinutes >= reward.minutes
        }

        if (nextClaimable != null) {
            data.claimedRewards.add(nextClaimable.minutes)
            grantReward(server, player, nextClaimable)
        }

        // A fresh snapshot is sent even when nothing could be claimed, so the client always gets
        // an answer.
        sendUiData(player)
    }

    fun sendUiData(player: class_3222) {
        val uuid = player.method_5667()
        val playerName = player.method_5477().string
        val data = playerDataManager.getOrCreate(uuid, playerName)

        val milestones = config.rewards.sortedBy { it.minutes }.map { reward ->
            MilestoneData(
                minutes = reward.minutes,
                label = reward.label,
                claimed = data.claimedRewards.contains(reward.minutes)
            )
        }

        // This count ignores notifiedRewards, so a reward that has been announced but not yet
        // claimed is still counted.
        val claimableCount = config.rewards.count { reward ->
            !data.claimedRewards.contains(reward.minutes) && data.activePlaytimeMinutes >= reward.minutes
        }

        // Covers every player known to the data manager, not only those online, trimmed to the ten
        // with the most active minutes.
        val leaderboard = playerDataManager.allPlayers
            .sortedByDescending { it.activePlaytimeMinutes }
            .take(10)
            .map { LeaderboardEntry(it.name, it.activePlaytimeMinutes) }

        val payload = UiDataPayload(
            playerName = playerName,
            activePlaytimeMinutes = data.activePlaytimeMinutes,
            isAfk = data.afkSeconds >= config.afkThresholdSeconds,
            claimedCount = data.claimedRewards.size,
            totalMilestones = config.rewards.size,
            claimableCount = claimableCount,
            milestones = milestones,
            leaderboard = leaderboard
        )

        ServerPlayNetworking.send(player, payload)
    }

    private fun registerEvents() {

        ServerLifecycleEvents.SERVER_STOPPING.register { _ ->
            playerDataManager.saveAll(null)
            LOGGER.info("Playtime Rewards data saved.")
        }

        ServerLifecycleEvents.SERVER_STARTED.register { server ->
            playerDataManager.init(server)
            LOGGER.info("Playtime Rewards data loaded.")
        }

        ServerPlayConnectionEvents.JOIN.register { handler, _, _ ->
            playerDataManager.onPlayerJoin(handler.field_14140)
        }

        ServerPlayConnectionEvents.DISCONNECT.register { handler, _ ->
            playerDataManager.onPlayerLeave(handler.field_14140, null)
        }

        ServerTickEvents.END_SERVER_TICK.register { server ->
            tickCounter++
            if (tickCounter >= config.checkIntervalTicks) {
                // If a reload lowers checkIntervalTicks below the current count, the next tick
                // processes at once and resets the counter.
                tickCounter = 0
                processTick(server)
            }
        }
    }

    private fun processTick(server: MinecraftServer) {
        // Converts ticks to seconds at 20 ticks per second, so checkIntervalTicks = 20 gives 1.0
        // second and adds 1/60 of a minute of playtime per active check.
        val intervalSeconds = config.checkIntervalTicks / 20.0

        for (player in server.method_3760().method_14571()) {
            val uuid = player.method_5667()
            val playerName = player.method_5477().string
            val data = playerDataManager.getOrCreate(uuid, playerName)

            val current = player.method_19538()
            val currentYaw = player.method_36454()
            val currentPitch = player.method_36455()

            // On the first check lastPos is null, so the player counts as moved. A missing yaw or
            // pitch falls back to the current value, which gives a difference of 0.
            val hasMoved = data.lastPos == null ||
                    current.method_1022(data.lastPos!!) > 0.1 ||
                    abs(currentYaw - (data.lastYaw ?: currentYaw)) > 1.0f ||
                    abs(currentPitch - (data.lastPitch ?: currentPitch)) > 1.0f

            data.lastPos = current
            data.lastYaw = currentYaw
            data.lastPitch = currentPitch

            if (hasMoved) {
                data.afkSeconds = 0.0
            } else {
                data.afkSeconds += intervalSeconds
            }

            // Playtime stops once idle time reaches the threshold. With a 300 second threshold and
            // 1 second checks, the 300th still check is the first one that adds nothing.
            if (data.afkSeconds < config.afkThresholdSeconds) {
                data.activePlaytimeMinutes += intervalSeconds / 60.0
            }

            config.rewards.sortedBy { it.minutes }.forEach { reward ->
                val nowEligible = data.activePlaytimeMinutes >= reward.minutes
                // Both sets hold minute values, so config entries that share a minutes value share
                // this state and only the first one in sorted order is ever acted on.
                val alreadyKnown = data.claimedRewards.contains(reward.minutes)
                        || data.notifiedRewards.contains(reward.minutes)

                if (nowEligible && !alreadyKnown) {
                    data.notifiedRewards.add(reward.minutes)

                    // In manual mode the reward is only announced and is then granted later by
                    // handleClaim. notifiedRewards stops the same message from being sent again on
                    // later checks.
                    if (config.manualClaim) {
                        notifyClaimable(player, reward)
                    } else {
                        data.claimedRewards.add(reward.minutes)
                        grantReward(server, player, reward)
                        notifyGranted(player, reward)
                    }
                }
            }
        }

        // Aims for a save about every 6000 ticks. With checkIntervalTicks = 20 that is every 300
        // checks, and an interval above 6000 rounds down to 0 and is raised to 1.
        val saveIntervalChecks = (6000.0 / config.checkIntervalTicks).toInt().coerceAtLeast(1)
        playerDataManager.periodicSaveCounter++
        if (playerDataManager.periodicSaveCounter >= saveIntervalChecks) {
            playerDataManager.periodicSaveCounter = 0
            playerDataManager.saveAll(server)
        }
    }

    private fun notifyClaimable(player: class_3222, reward: RewardEntry) {
        val message = config.uiText.notifyClaimableMessage
            .replace("{label}", reward.label)
            .replace("{command}", "/rewards")
        player.method_7353(class_2561.method_43470(message), false)
    }

    private fun notifyGranted(player: class_3222, reward: RewardEntry) {
        val message = config.uiText.notifyGrantedMessage
            .replace("{label}", reward.label)
        player.method_7353(class_2561.method_43470(message), false)
    }

    private fun grantReward(server: MinecraftServer, player: class_3222, reward: RewardEntry) {
        LOGGER.info("Granting '${reward.label}' to ${player.method_5477().string}")
        // Each command runs with the server's command source after {player} is replaced by the
        // player's name. A command that throws is logged and skipped, and the remaining commands
        // still run.
        reward.commands.forEach { command ->
            try {
                @Suppress("RemapSrgToYarn")
                server.method_3734().method_44252(
                    server.method_3739(),
                    command.replace("{player}", player.method_5477().string)
                )
            } catch (e: Exception) {
                LOGGER.error("Failed reward command '$command': ${e.message}")
            }
        }
    }
}
