/*
 * Offers literal() only; Fabric's also offers argument().
 */
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.ArgumentBuilder;

/** Stand-in for Fabric API's ClientCommandManager. */
public final class ClientCommandManager {
    public static ArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return ArgumentBuilder.literal(name);
    }
}
