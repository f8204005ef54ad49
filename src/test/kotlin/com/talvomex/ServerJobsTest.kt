/*
 * Checks the mod's server side through Play: writing and reloading the config, active time up to
 * the AFK threshold, announcing or running milestone rewards, op-only command branches, resets,
 * and saving player data to world/talvomex for the next start. Most tests use testConfig (checks
 * each second, milestones at 1 and 2 minutes); the last calls RewardsConfig.parseJson without a
 * game.
 */
package com.talvomex

import com.talvomex.config.RewardsConfig
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.readText
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ServerJobsTest {

    @TempDir
    lateinit var dir: Path

    private fun dataFiles() = Files.list(dir.resolve("world/talvomex")).use { it.count() }

    @Test
    fun `start writes the bundled config, reads it back and registers the commands`() {
        // No config is given, so the mod writes its bundled one.
        val play = Play(dir)
        val bundled = javaClass.classLoader.getResource("talvomex.json")!!.readText()
        assertEquals(bundled, dir.resolve("config/talvomex.json").readText())
        // 0/3: the bundled config has three milestones.
        assertTrue(play.run("join Steve", "Steve /talvomex status").contains("[Steve] §6Steve §7— §f0h 0m §7active | §f0/3 §7rewards"))
    }

    @Test
    fun `a walking player gains active time and an idle one stops at the AFK threshold`() {
        val play = Play(dir, testConfig())
        // Alex never walks, so he turns AFK at the 5-second threshold; Steve's 90 seconds floor to
        // 1m.
        play.run("join Steve", "join Alex", "walk Steve", "wait 90")
        assertTrue(play.run("console /talvomex status Steve").contains("Steve §7— §f0h 1m"))
        assertTrue(play.run("console /talvomex status Alex").contains("Alex §c[AFK]§r §7— §f0h 0m"))
    }

    @Test
    fun `with manual claim a reached milestone is announced once`() {
        // 100 seconds pass 1 minute but not 2; checks run each second, yet the announcement comes
        // once.
        val out = Play(dir, testConfig()).run("join Steve", "walk Steve", "wait 100")
        assertEquals(1, out.split("Reward unlocked: §eReward 1").size - 1)
        assertFalse(out.contains("runs /give"))
    }

    @Test
    fun `without manual claim a reached milestone runs its commands for the player`() {
        // At 60 seconds the give command runs with {player} set to Steve.
        val out = Play(dir, testConfig(manualClaim = false)).run("join Steve", "walk Steve", "wait 70")
        assertTrue(out.contains("[console] runs /give Steve minecraft:bread 1"))
        assertTrue(out.contains("[Steve] chat: §6[Rewards]§r You received: §eReward 1§r."))
    }

    @Test
    fun `the window commands send the UI data to a player and refuse the console`() {
        val play = Play(dir, testConfig())
        // /talvomex, its ui branch and the /prwd alias each send one ui_data payload.
        val out = play.run("join Steve", "Steve /talvomex", "Steve /talvomex ui", "Steve /prwd")
        assertEquals(3, out.split("[Steve] payload talvomex:ui_data UiDataPayload(playerName=Steve,").size - 1)
        assertTrue(play.run("console /prwd").contains("[console] error: GUI can only be opened by a player."))
    }

    @Test
    fun `status shows the own line, another player's only to ops, and not found for an unknown name`() {
        val play = Play(dir, testConfig())
        // Op joins as an operator; Alex's time is kept after he leaves.
        play.run("join Op op", "join Alex", "walk Alex", "wait 70", "leave Alex")
        assertTrue(play.run("Op /prwd status").contains("[Op] §6Op §c[AFK]§r §7— §f0h 0m §7active | §f0/2 §7rewards"))
        // The lower-case name still finds Alex, who has left.
        assertTrue(play.run("Op /prwd status alex").contains("[Op] §6Alex §7— §f0h 1m"))
        assertTrue(play.run("Op /prwd status Nobody").contains("[Op] error: Player 'Nobody' not found."))
        play.run("join Bob")
        // Bob is no op, so the name argument's requirement fails and the command reads as
        // incomplete.
        assertTrue(play.run("Bob /prwd status Alex").contains("[Bob] error: Unknown or incomplete command"))
    }

    @Test
    fun `reload reads the edited config again, for ops only`() {
        val play = Play(dir, testConfig())
        play.run("join Op op", "join Bob")
        // The edited file is not read until reload.
        Files.writeString(dir.resolve("config/talvomex.json"), testConfig(minutes = listOf(1, 2, 3)))
        assertTrue(play.run("Bob /talvomex reload").contains("[Bob] error: Unknown or incomplete command"))
        assertTrue(play.run("Op /talvomex reload").contains("[Op] §aPlaytime Rewards config reloaded!"))
        assertTrue(play.run("Op /talvomex status").contains("§f0/3 §7rewards"))
    }

    @Test
    fun `reset clears the rewards, or all the data, of a player`() {
        val play = Play(dir, testConfig(manualClaim = false))
        // After 70 seconds Reward 1 has been given automatically.
        play.run("join Op op", "walk Op", "wait 70")
        assertTrue(play.run("Op /talvomex reset op rewards").contains("[Op] §aReset rewards for Op."))
        // Active time stays at 1m while the claimed count returns to 0.
        assertTrue(play.run("Op /talvomex status").contains("§f0h 1m §7active | §f0/2"))
        assertTrue(play.run("Op /talvomex reset Op all").contains("[Op] §aReset all data for Op."))
        assertTrue(play.run("Op /talvomex status").contains("§f0h 0m §7active | §f0/2"))
        assertTrue(play.run("Op /talvomex reset Nobody all").contains("[Op] error: Player 'Nobody' not found."))
    }

    @Test
    fun `player data is saved on leave, every 6000 ticks and on stop, and loaded on the next start`() {
        val play = Play(dir, testConfig())
        play.run("join A", "walk A", "wait 2", "leave A")
        assertEquals(1, dataFiles())
        // 300 seconds at 20 ticks each is 6000 ticks, so the periodic save comes during B's wait.
        play.run("join B", "wait 300")
        assertEquals(2, dataFiles())
        play.run("join C", "walk C", "wait 70", "stop")
        assertEquals(3, dataFiles())
        // A new game in the same folder loads C's 1m, saved on stop.
        assertTrue(Play(dir).run("console /talvomex status C").contains("§6C §7— §f0h 1m"))
    }

    @Test
    fun `parseJson sorts the milestones, fills a missing ui_text and falls back to the defaults on bad JSON`() {
        // 30, 5, 10 come back as 5, 10, 30.
        val config = RewardsConfig.parseJson(testConfig(minutes = listOf(30, 5, 10)))
        assertEquals(listOf(5, 10, 30), config.rewards.map { it.minutes })
        // testConfig has no ui_text, so the default label fills in.
        assertEquals("No Rewards to Claim", config.uiText.claimButtonNone)
        val fallback = RewardsConfig.parseJson("{ not json")
        // Unreadable JSON gives the defaults: one milestone at 10 minutes and a 120-second AFK
        // threshold.
        assertEquals(listOf(10), fallback.rewards.map { it.minutes })
        assertEquals(120.0, fallback.afkThresholdSeconds)
    }
}
