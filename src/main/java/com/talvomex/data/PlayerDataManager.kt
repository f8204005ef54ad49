/*
 * Keeps per-player playtime and claimed-reward records in a concurrent map keyed by UUID. Each
 * record is persisted as one NBT .dat file per player in a talvomex folder under the server's
 * world storage. init must run first: it sets that folder and loads every existing file, and until
 * then savePlayer returns without writing because the folder is null. Joining refreshes the
 * in-memory record, while leaving, saveAll and both resets write records back to disk.
 */
package com.talvomex.data

import com.talvomex.TalvoMexMod
import net.minecraft.class_2487
import net.minecraft.class_2499
import net.minecraft.class_2507
import net.minecraft.class_2519
import net.minecraft.class_3222
import net.minecraft.class_5218
import net.minecraft.server.MinecraftServer
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class PlayerDataManager {

    private val playerData = ConcurrentHashMap<UUID, PlayerData>()

    var periodicSaveCounter = 0

    private var dataDir: File? = null

    fun init(server: MinecraftServer) {
        dataDir = server.method_27050(class_5218.field_24188).resolve("talvomex").toFile()
        dataDir!!.mkdirs()
        loadAll()
    }

    fun getOrCreate(uuid: UUID, name: String): PlayerData =
        playerData.getOrPut(uuid) { PlayerData(uuid, name) }

    fun get(uuid: UUID): PlayerData? = playerData[uuid]

    fun onPlayerJoin(player: class_3222) {
        val uuid = player.method_5667()
        val name = player.method_5477().string
        val data = getOrCreate(uuid, name)
        // getOrCreate keeps the stored name for an existing record, so the name is overwritten
        // here to match the player's current one.
        data.name = player.method_5477().string
        // Position, rotation and zero AFK time are reset from the live player on every join.
        data.lastPos = player.method_19538()
        data.lastYaw = player.method_36454()
        data.lastPitch = player.method_36455()
        data.afkSeconds = 0.0
        // Re-populate notified set from claimed rewards
        data.notifiedRewards.clear()
        data.notifiedRewards.addAll(data.claimedRewards)
    }

    fun onPlayerLeave(player: class_3222, server: MinecraftServer?) {
        val data = playerData[player.method_5667()] ?: return
        savePlayer(data)
    }

    fun saveAll(server: MinecraftServer?) {
        playerData.values.forEach { savePlayer(it) }
    }

    /**
     * Only uuid, name, active minutes and claimed reward ids are written; position, rotation,
     * afkSeconds and notifiedRewards live only in memory. Errors are logged and swallowed, so
     * callers never see an exception.
     */
    private fun savePlayer(data: PlayerData) {
        val dir = dataDir ?: return
        try {
            val nbt = class_2487()
            nbt.method_10582("uuid", data.uuid.toString())
            nbt.method_10582("name", data.name)
            nbt.method_10549("activePlaytimeMinutes", data.activePlaytimeMinutes)
            val claimedList = class_2499()
            // Ids are stored as strings and parsed back with toIntOrNull, so "12" loads as 12 and
            // any non-integer entry is dropped.
            data.claimedRewards.forEach { claimedList.add(class_2519.method_23256(it.toString())) }
            nbt.method_10566("claimedRewards", claimedList)

            val file = File(dir, "${data.uuid}.dat")
            class_2507.method_10630(nbt, file.toPath())
        } catch (e: Exception) {
            TalvoMexMod.LOGGER.error("Failed to save data for ${data.name}: ${e.message}")
        }
    }

    private fun loadAll() {
        val dir = dataDir ?: return
        dir.listFiles { f -> f.extension == "dat" }?.forEach { file ->
            try {
                // A null result skips the file; any exception, such as a malformed uuid, is logged
                // and skips only that file.
                val nbt = class_2507.method_10633(file.toPath()) ?: return@forEach
                val uuid = UUID.fromString(nbt.method_10558("uuid"))
                val name = nbt.method_10558("name")
                val active = nbt.method_10574("activePlaytimeMinutes")
                val claimed = mutableSetOf<Int>()
                // 8 is the NBT string tag type
                val claimedList = nbt.method_10554("claimedRewards", 8)
                for (i in 0 until claimedList.size) {
                    claimedList.method_10608(i).toIntOrNull()?.let { claimed.add(it) }
                }
                // A loaded record replaces any entry already held for the same UUID.
                playerData[uuid] = PlayerData(uuid, name, active, claimed)
                TalvoMexMod.LOGGER.debug("Loaded data for $name: ${active}min active")
            } catch (e: Exception) {
                TalvoMexMod.LOGGER.error("Failed to load player data from ${file.name}: ${e.message}")
            }
        }
        TalvoMexMod.LOGGER.info("Loaded playtime data for ${playerData.size} players.")
    }

    fun resetRewards(uuid: UUID): Boolean {
        val data = playerData[uuid] ?: return false
        data.claimedRewards.clear()
        savePlayer(data)
        return true
    }

    /**
     * Unlike resetRewards, this also zeroes playtime and AFK time; both return false without
     * writing when the UUID has no record.
     */
    fun resetAll(uuid: UUID): Boolean {
        val data = playerData[uuid] ?: return false
        data.claimedRewards.clear()
        data.activePlaytimeMinutes = 0.0
        data.afkSeconds = 0.0
        savePlayer(data)
        return true
    }

    /**
     * This is a live view of the map's values, not a copy.
     */
    val allPlayers: Collection<PlayerData> get() = playerData.values
}
