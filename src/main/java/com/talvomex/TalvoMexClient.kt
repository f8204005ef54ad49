/*
 * Wires the client side of the rewards window: /rewards sends a request payload, and each UI data
 * payload that arrives runs a task through the client's execute that refreshes an open
 * TalvoMexScreen or opens a new one built from it. claimReward sends a claim payload that carries
 * no data of its own.
 */
package com.talvomex

import com.talvomex.network.ClaimRewardPayload
import com.talvomex.network.RequestUiPayload
import com.talvomex.network.UiDataPayload
import com.talvomex.screen.TalvoMexScreen
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking

object TalvoMexClient : ClientModInitializer {

    override fun onInitializeClient() {
        // Open the window with the server's data, or refresh it when it is already open
        ClientPlayNetworking.registerGlobalReceiver(UiDataPayload.ID) { payload, context ->
            context.client().execute {
                val screen = context.client().field_1755
                if (screen is TalvoMexScreen) {
                    // Refreshing in place keeps the open screen instead of replacing it on every
                    // answer.
                    screen.updatePayload(payload)
                } else {
                    context.client().method_1507(TalvoMexScreen(payload))
                }
            }
        }

        // /rewards asks the server for the UI data
        ClientCommandRegistrationCallback.EVENT.register { dispatcher, _ ->
            dispatcher.register(ClientCommandManager.literal("rewards").executes {
                ClientPlayNetworking.send(RequestUiPayload())
                // Brigadier takes the returned 1 as the count of successful runs.
                1
            })
        }
    }

    fun claimReward() {
        ClientPlayNetworking.send(ClaimRewardPayload())
    }
}
