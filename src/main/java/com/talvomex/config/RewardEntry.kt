/*
 * Holds one reward tier: its minute count, label and command strings.
 */
package com.talvomex.config

data class RewardEntry(
    val minutes: Int,
    val label: String,
    val commands: List<String>
)
