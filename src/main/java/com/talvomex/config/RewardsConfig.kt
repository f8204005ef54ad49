/*
 * Loads the reward settings from talvomex.json in the Fabric config directory, and creates that
 * file first if it is missing. load writes the default file when needed, reads its text and hands
 * it to parseJson. parseJson returns a RewardsConfig whose rewards are sorted by minutes and whose
 * uiText is never null. Parse errors are logged, and defaultConfig is returned in their place.
 */
package com.talvomex.config

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.talvomex.TalvoMexMod
import net.fabricmc.loader.api.FabricLoader
import java.io.File
import java.nio.file.Files

data class RewardsConfig(
    @SerializedName("afk_threshold_seconds") val afkThresholdSeconds: Double,
    @SerializedName("check_interval_ticks") val checkIntervalTicks: Int,
    @SerializedName("manual_claim") val manualClaim: Boolean = true,
    @SerializedName("ui_text") val uiText: UiText = UiText(),
    val rewards: List<RewardEntry>
) {
    companion object {
        /**
         * Pretty printing keeps a generated file readable, and turning off HTML escaping writes
         * characters such as < and = literally.
         */
        private val GSON = GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
        /**
         * Declared as a getter, so the path is resolved again on every access.
         */
        private val CONFIG_FILE: File get() = FabricLoader.getInstance().configDir.resolve("talvomex.json").toFile()

        fun load(): RewardsConfig {
            if (!CONFIG_FILE.exists()) {
                writeDefaultConfig()
            }
            val json = CONFIG_FILE.readText()
            return parseJson(json)
        }

        private fun writeDefaultConfig() {
            try {
                val stream = TalvoMexMod::class.java.classLoader.getResourceAsStream("talvomex.json")
                if (stream != null) {
                    CONFIG_FILE.parentFile.mkdirs()
                    // Files.copy fails if the target exists, which load rules out by calling this
                    // only when the file is absent.
                    Files.copy(stream, CONFIG_FILE.toPath())
                    TalvoMexMod.LOGGER.info("Created default config at ${CONFIG_FILE.absolutePath}")
                } else {
                    CONFIG_FILE.parentFile.mkdirs()
                    CONFIG_FILE.writeText(GSON.toJson(defaultConfig()))
                }
            } catch (e: Exception) {
                // Any failure, including a copy that stopped partway, ends with writeText
                // replacing the file with serialized defaults.
                TalvoMexMod.LOGGER.error("Failed to create default config: ${e.message}")
                CONFIG_FILE.parentFile.mkdirs()
                CONFIG_FILE.writeText(GSON.toJson(defaultConfig()))
            }
        }

        private fun defaultConfig() = RewardsConfig(
            afkThresholdSeconds = 120.0,
            checkIntervalTicks = 100,
            manualClaim = true,
            uiText = UiText(),
            rewards = listOf(
                RewardEntry(
                    minutes = 10,
                    label = "10 Minute Wanderer",
                    commands = listOf("give {player} minecraft:bread 8")
                )
            )
        )

        fun parseJson(content: String): RewardsConfig {
            return try {
                val config = GSON.fromJson(content, RewardsConfig::class.java)
                // For example, rewards with minutes 30, 10 and 20 come out ordered 10, 20, 30.
                val sortedRewards = config.rewards.sortedBy { it.minutes }
                // Gson bypasses Kotlin defaults, so a missing "ui_text" arrives as null
                val uiText = config.uiText ?: UiText()
                val result = config.copy(rewards = sortedRewards, uiText = uiText)
                TalvoMexMod.LOGGER.info("Loaded config: afk=${result.afkThresholdSeconds}s, interval=${result.checkIntervalTicks}t, manualClaim=${result.manualClaim}, ${result.rewards.size} rewards")
                result
            } catch (e: Exception) {
                TalvoMexMod.LOGGER.error("Failed to parse config JSON: ${e.message}. Using defaults.")
                // The defaults are returned from memory only, so the unreadable file on disk stays
                // as it is.
                defaultConfig()
            }
        }
    }
}
