/*
 * Writes a single greeting to the "talvomex" logger when the mod initializes.
 */
package com.talvomex

import net.fabricmc.api.ModInitializer
import org.slf4j.LoggerFactory

object Talvomex : ModInitializer {
	private val logger = LoggerFactory.getLogger("talvomex")

	override fun onInitialize() {
		logger.info("Hello Fabric world!")
	}
}
