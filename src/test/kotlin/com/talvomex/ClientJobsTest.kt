package com.talvomex

import java.nio.file.Path
import javax.imageio.ImageIO
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/** The window at the client of the first player to join; the panel spans x 53..373 of the 427×240 window. */
class ClientJobsTest {

    @TempDir
    lateinit var dir: Path

    /**
     * Bottom middle of the window: 213 is about half of its 427 width.
     */
    private val claimButton = "click 213 227"
    /**
     * The tab row lies at y 40; the status tab sits at x 100.
     */
    private val milestonesTab = "click 200 40"
    private val rankingsTab = "click 300 40"

    @Test
    fun `talvomex and rewards open the window with the server's data`() {
        val play = Play(dir, testConfig())
        // Steve is active for 30 seconds, then P1 to P11 join, making 12 players; the data carries
        // 10 ranking entries.
        play.run("join Steve", "walk Steve", "wait 30", *(1..11).map { "join P$it" }.toTypedArray(), "wait 3")
        val out = play.run("Steve /talvomex")
        assertEquals(10, out.split("LeaderboardEntry(").size - 1)
        // The 30 and 3 seconds waited add up to Steve's 33s.
        assertTrue(out.contains("[client] screen Playtime Rewards: ✦  Playtime Rewards  ✦ | ✿ | ✿ | ⊛ Status | ◈ Milestones | ⊕ Rankings | Steve | 0h  00m  33s"))
        // Key 256 is Escape; /rewards reaches the server as a request_data payload.
        assertTrue(play.run("key 256", "Steve /rewards").contains("[server] payload talvomex:request_data from Steve"))
        // 33 seconds reach neither the 1- nor the 2-minute milestone.
        assertTrue(play.run(milestonesTab).contains("| ○ | 1m | Reward 1 | ○ | 2m | Reward 2 |"))
        assertTrue(play.run(rankingsTab).contains("| ①  | Steve | 0h 0m | ②  | P"))
    }

    @Test
    fun `the claim button claims a reached milestone and shows it claimed, and sends nothing when none is reached`() {
        val play = Play(dir, testConfig())
        play.run("join Steve", "Steve /talvomex")
        // At 0 seconds nothing is reached, so the click sends no claim.
        assertFalse(play.run(claimButton).contains("claim_reward"))
        // 70 seconds pass only the 1-minute milestone.
        play.run("walk Steve", "wait 70", "Steve /talvomex")
        val out = play.run(claimButton)
        assertTrue(out.contains("[server] payload talvomex:claim_reward from Steve"))
        assertTrue(out.contains("[console] runs /give Steve minecraft:bread 1"))
        assertTrue(out.contains("Rewards Claimed: 1 / 2 |"))
        // With 2 minutes still ahead, the button shows its none label.
        assertTrue(out.endsWith("| No Rewards to Claim\n"))
    }

    @Test
    fun `tabs switch, scrolling moves long lists, and Escape or a click outside closes the window`() {
        val play = Play(dir, testConfig(minutes = (1..12).toList()))
        play.run("join Steve", "Steve /prwd")
        assertTrue(play.run(milestonesTab).contains("| 1m | Reward 1 |"))
        // A negative scroll moves down the 12 rows, past the first.
        val scrolled = play.run("scroll -10")
        assertFalse(scrolled.contains("| 1m | Reward 1 |"))
        assertTrue(scrolled.contains("| 12m | Reward 12 |"))
        assertTrue(play.run("click 100 40").contains("| Active Playtime |"))
        assertTrue(play.run("key 256").endsWith("[client] no screen\n"))
        play.run("Steve /prwd")
        // x 10 is left of the panel, so the click falls outside.
        assertTrue(play.run("click 10 100").endsWith("[client] no screen\n"))
    }

    @Test
    fun `shot saves a picture of each tab with the panel, its texts and colours`() {
        val play = Play(dir, testConfig())
        play.run("join Steve", "Steve /talvomex")
        val shots = listOf("click 100 40", milestonesTab, rankingsTab).mapIndexed { i, tab ->
            val file = dir.resolve("tab$i.png")
            play.run(tab, "shot $file")
            ImageIO.read(file.toFile())
        }
        shots.forEach { image ->
            assertEquals(854 to 480, image.width to image.height)
            assertEquals(0xFF2C180C.toInt(), image.getRGB(2 * 60, 2 * 200)) // the panel's inner colour
        }
        assertNotEquals(shots[0].getRGB(2 * 200, 2 * 36), shots[1].getRGB(2 * 200, 2 * 36)) // the milestones tab's face
        assertEquals(3, shots.map { it.getRGB(0, 0, 854, 480, null, 0, 854).toList() }.toSet().size)
    }
}
