package com.talvomex

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import standin.Game

/** A config for tests: checks every second, AFK after 5 seconds, a milestone at each of [minutes]. */
fun testConfig(manualClaim: Boolean = true, minutes: List<Int> = listOf(1, 2)) =
    "{\"afk_threshold_seconds\": 5, \"check_interval_ticks\": 20, \"manual_claim\": $manualClaim, \"rewards\": [" +
        minutes.joinToString { "{\"minutes\": $it, \"label\": \"Reward $it\", \"commands\": [\"give {player} minecraft:bread $it\"]}" } +
        "]}"

/** The stand-in game with the mod, started in [dir] (with [config], if given, as config/talvomex.json). */
class Play(dir: Path, config: String? = null) {
    /**
     * Everything the game prints collects here, and run slices off only its own part.
     */
    private val bytes = ByteArrayOutputStream()
    private val game: Game

    init {
        // Without a config no file is written, so the mod writes its bundled one or keeps one left
        // in this dir by an earlier Play.
        if (config != null) {
            Files.createDirectories(dir.resolve("config"))
            Files.writeString(dir.resolve("config/talvomex.json"), config)
        }
        game = Game(dir, PrintStream(bytes, true, Charsets.UTF_8))
    }

    val output: String get() = bytes.toString(Charsets.UTF_8)

    /** Plays the lines and gives what the game printed meanwhile. */
    fun run(vararg lines: String): String {
        // The length is counted in decoded characters, matching the substring below.
        val before = output.length
        lines.forEach(game::run)
        return output.substring(before)
    }
}
