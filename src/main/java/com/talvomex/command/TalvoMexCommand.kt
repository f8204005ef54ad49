/*
 * Builds the Brigadier command tree for /talvomex and sends each subcommand to a handler that
 * fetches the current config and player data through the provider lambdas at run time. register
 * adds the tree on each command registration event, then adds /prwd as a redirect to the talvomex
 * node it just registered. Handlers resolve a player by name, then act on the player data manager
 * or ask TalvoMexMod to send UI data or reload config, and reply to the command source. Every
 * handler returns 1 once it has acted and 0 when it stops early, and Brigadier reports that value
 * as the command result.
 */
package com.talvomex.command

import com.mojang.brigadier.arguments.StringArgumentType
import com.talvomex.TalvoMexMod
import com.talvomex.config.RewardsConfig
import com.talvomex.data.PlayerDataManager
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_124
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2561

object TalvoMexCommand {

    /**
     * Registers /talvomex and its alias /prwd.
     *
     * [configProvider] and [dataProvider] are lambdas so the command always
     * resolves the current instances each time it runs.
     *
     * Permissions:
     *   /prwd           - all players    (opens GUI)
     *   /prwd ui        - all players    (opens GUI)
     *   /prwd status    - all players    (shows own status)
     *   /prwd status <player> - op only
     *   /prwd reload    - op only
     *   /prwd reset <player> rewards - op only
     *   /prwd reset <player> all     - op only
     */
    fun register(
        configProvider: () -> RewardsConfig,
        dataProvider: () -> PlayerDataManager,
    ) {
        // The listener runs on each registration event, so the tree and alias are built again on
        // whatever dispatcher that event passes in. The registry access and environment arguments
        // are ignored.
        CommandRegistrationCallback.EVENT.register { dispatcher, _registryAccess, _environment ->

            val root = class_2170.method_9247("talvomex")
                .requires { src -> src.method_9259(0) } // everyone

                // ── GUI (default) ───────────────────────────────────────────
                .executes { ctx -> openGui(ctx.source) }
                .then(class_2170.method_9247("ui")
                    .executes { ctx -> openGui(ctx.source) })

                // ── /prwd status [player] ───────────────────────────────────
                .then(class_2170.method_9247("status")
                    .executes { ctx ->
                        showStatus(ctx.source, configProvider, dataProvider)
                    }
                    .then(class_2170.method_9244("player", StringArgumentType.word())
                        .requires { src -> src.method_9259(2) } // op only
                        .executes { ctx ->
                            val targetName = StringArgumentType.getString(ctx, "player")
                            // Only sources that pass the level-2 check reach this branch. Other
                            // players use the executes above, which takes no argument and always
                            // targets themselves.
                            showStatusForPlayer(ctx.source, targetName, configProvider, dataProvider)
                        })
                )

                // ── /prwd reload ────────────────────────────────────────────
                .then(class_2170.method_9247("reload")
                    .requires { src -> src.method_9259(2) } // op only
                    .executes {
                        // The confirmation below is sent only after this call returns, so it
                        // appears only if the reload did not throw.
                        TalvoMexMod.reloadConfig()
                        it.source.method_9226(
                            { class_2561.method_43470("Playtime Rewards config reloaded!").method_27692(class_124.field_1060) },
                            true,
                        )
                        1
                    })

                // ── /prwd reset <player> rewards|all ────────────────────────
                .then(class_2170.method_9247("reset")
                    .requires { src -> src.method_9259(2) } // op only
                    .then(class_2170.method_9244("player", StringArgumentType.word())
                        .then(class_2170.method_9247("rewards")
                            .executes { ctx ->
                                val targetName = StringArgumentType.getString(ctx, "player")
                                // Unlike status, the reset handlers search stored player data
                                // only. A name with no stored record is reported as not found even
                                // if that player is online.
                                resetPlayerRewards(ctx.source, targetName, dataProvider)
                            })
                        .then(class_2170.method_9247("all")
                            .executes { ctx ->
                                val targetName = StringArgumentType.getString(ctx, "player")
                                resetPlayerAll(ctx.source, targetName, dataProvider)
                            })
                    )
                )

            // The root must be registered before the alias below. The redirect target is read with
            // getChild at that moment and would be null if the root were missing.
            dispatcher.register(root)

            // /prwd is an alias so players can type either /talvomex or /prwd
            dispatcher.register(class_2170.method_9247("prwd")
                .executes { ctx -> openGui(ctx.source) }
                .redirect(dispatcher.root.getChild("talvomex")))
        }
    }

    // ── Handlers ─────────────────────────────────────────────────────────────

    private fun openGui(source: class_2168): Int {
        // Sources that are not players get an error and result 0 instead of UI data.
        val player = source.method_44023() ?: run {
            source.method_9213(class_2561.method_43470("GUI can only be opened by a player. Use /prwd status <player> from console."))
            return 0
        }
        TalvoMexMod.sendUiData(player)
        return 1
    }

    private fun showStatus(
        source: class_2168,
        configProvider: () -> RewardsConfig,
        dataProvider: () -> PlayerDataManager,
    ): Int {
        val player = source.method_44023() ?: run {
            source.method_9213(class_2561.method_43470("Use /prwd status <player> from console."))
            return 0
        }
        // Passes the caller's own name, so a self-check goes through the same name lookup as an op
        // query. Like an op query, it can create a record through the online fallback.
        return showStatusForPlayer(source, player.method_5477().string, configProvider, dataProvider)
    }

    private fun showStatusForPlayer(
        source: class_2168,
        targetName: String,
        configProvider: () -> RewardsConfig,
        dataProvider: () -> PlayerDataManager,
    ): Int {
        val dataManager = dataProvider()
        val config = configProvider()

        // Look in the stored player data first, then fall back to an online player
        val target = dataManager.allPlayers.firstOrNull {
            // The match ignores case and takes the first hit. Two stored records that differ only
            // in case resolve to whichever comes first in allPlayers.
            it.name.equals(targetName, ignoreCase = true)
        } ?: run {
            val onlinePlayer = source.method_9211().method_3760().method_14566(targetName)
            // The online fallback calls getOrCreate, so looking up an online player with no stored
            // record also creates one under their UUID and current name.
            if (onlinePlayer != null) dataManager.getOrCreate(onlinePlayer.method_5667(), onlinePlayer.method_5477().string)
            else null
        } ?: run {
            // Reached only when neither stored data nor the online lookup yields a record.
            source.method_9213(class_2561.method_43470("Player '$targetName' not found."))
            return 0
        }

        // Splits the stored minutes into whole hours and leftover minutes. For example, 135
        // minutes gives 2 and 15, shown as "2h 15m".
        val hrs = (target.activePlaytimeMinutes / 60).toInt()
        val min = (target.activePlaytimeMinutes % 60).toInt()
        // The AFK tag appears once afkSeconds reaches the configured threshold. With a threshold
        // of 300, exactly 300 seconds already counts as AFK.
        val afkTag = if (target.afkSeconds >= config.afkThresholdSeconds) " §c[AFK]§r" else ""

        source.method_9226(
            {
                // Legacy § colour codes style the line. The reward count compares the size of
                // claimedRewards with the number of configured rewards, for example "3/10".
                class_2561.method_43470(
                    "§6${target.name}$afkTag §7— §f${hrs}h ${min}m §7active | " +
                    "§f${target.claimedRewards.size}/${config.rewards.size} §7rewards",
                )
            },
            false,
        )
        return 1
    }

    private fun resetPlayerRewards(
        source: class_2168,
        targetName: String,
        dataProvider: () -> PlayerDataManager,
    ): Int {
        val dataManager = dataProvider()
        val target = dataManager.allPlayers.firstOrNull {
            it.name.equals(targetName, ignoreCase = true)
        } ?: run {
            source.method_9213(class_2561.method_43470("Player '$targetName' not found."))
            return 0
        }
        // The lookup is by name, but the reset itself is keyed by the record's UUID.
        dataManager.resetRewards(target.uuid)
        source.method_9226(
            { class_2561.method_43470("Reset rewards for ${target.name}.").method_27692(class_124.field_1060) },
            true,
        )
        return 1
    }

    private fun resetPlayerAll(
        source: class_2168,
        targetName: String,
        dataProvider: () -> PlayerDataManager,
    ): Int {
        val dataManager = dataProvider()
        val target = dataManager.allPlayers.firstOrNull {
            it.name.equals(targetName, ignoreCase = true)
        } ?: run {
            source.method_9213(class_2561.method_43470("Player '$targetName' not found."))
            return 0
        }
        // Uses the same name-to-UUID lookup as the rewards reset. Only the manager call and the
        // reply text differ.
        dataManager.resetAll(target.uuid)
        source.method_9226(
            { class_2561.method_43470("Reset all data for ${target.name}.").method_27692(class_124.field_1060) },
            true,
        )
        return 1
    }
}
