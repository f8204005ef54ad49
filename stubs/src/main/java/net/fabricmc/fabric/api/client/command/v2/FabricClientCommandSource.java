package net.fabricmc.fabric.api.client.command.v2;

/** Stand-in for Fabric API's FabricClientCommandSource: who runs a client command (the player at this client). */
public final class FabricClientCommandSource {
}
