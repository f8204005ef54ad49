/*
 * Holds one milestone's minutes, its label and whether it is claimed.
 */
package com.talvomex.network

data class MilestoneData(val minutes: Int, val label: String, val claimed: Boolean)
