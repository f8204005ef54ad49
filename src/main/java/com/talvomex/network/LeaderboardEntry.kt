/*
 * Holds one leaderboard row: a name and active minutes.
 */
package com.talvomex.network

data class LeaderboardEntry(val name: String, val activeMinutes: Double)
