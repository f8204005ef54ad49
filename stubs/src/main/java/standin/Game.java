package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/**
 * The stand-in game: plays the part of Minecraft and Fabric Loader for the mod. In a game folder (config/ and
 * world/ under it) it loads the entrypoints that fabric.mod.json names, runs one server and the client of the first
 * player to join, and takes its orders from lines (see README). All that the mod makes the game say is printed as
 * "[who] what", who being the one who gets it or runs it.
 */
public final class Game {
    private static Game current;
    private final PrintStream out;
    private final MinecraftServer server;
    private final class_310 client = new class_310();
    private final CommandDispatcher<FabricClientCommandSource> clientCommands = new CommandDispatcher<>();
    private class_3222 clientPlayer;
    private class_437 shownScreen;
    private int mouseX;
    private int mouseY;
    private boolean running = true;

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Game game = new Game(Path.of(args.length > 0 ? args[0] : "run"),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; game.running && (line = in.readLine()) != null; ) game.run(line);
        game.run("stop");
    }

    /** Loads the mod's entrypoints, registers the commands and starts the server. */
    public Game(Path dir, PrintStream out) throws IOException {
        current = this;
        this.out = out;
        Event.clearAll();
        PayloadTypeRegistry.clearAll();
        new FabricLoader(dir.resolve("config"));
        server = new MinecraftServer(dir.resolve("world"));
        JsonObject entrypoints;
        try (var reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement entry : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(entry)).onInitialize();
        if (entrypoints.has("client")) {
            for (JsonElement entry : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(entry)).onInitializeClient();
        }
        CommandRegistrationCallback.EVENT.invoke(callback -> callback.register(server.method_3734().dispatcher, null, null));
        ClientCommandRegistrationCallback.EVENT.invoke(callback -> callback.register(clientCommands, null));
        ServerLifecycleEvents.SERVER_STARTED.invoke(listener -> listener.accept(server));
        print("server", "started");
    }

    /** An entrypoint: the instance of a Kotlin object with the kotlin adapter, else a new instance of the class. */
    private static Object create(JsonElement entry) {
        try {
            String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
            Class<?> type = Class.forName(name);
            if (entry.isJsonObject() && "kotlin".equals(entry.getAsJsonObject().get("adapter").getAsString())) {
                try {
                    return type.getField("INSTANCE").get(null);
                } catch (NoSuchFieldException notAnObject) {
                    // a class: made below
                }
            }
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load entrypoint " + entry, e);
        }
    }

    /** Plays one line; what cannot be done is printed as the game's error. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (!running || words[0].isEmpty() || words[0].startsWith("#")) return;
        try {
            switch (words[0]) {
                case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
                case "leave" -> leave(player(words[1]));
                case "walk", "idle" -> player(words[1]).walking = words[0].equals("walk");
                case "wait" -> {
                    for (long t = Math.round(Double.parseDouble(words[1]) * 20); t > 0; t--) tick();
                }
                case "stop" -> stop();
                case "click" -> {
                    mouseX = Integer.parseInt(words[1]);
                    mouseY = Integer.parseInt(words[2]);
                    screen().method_25402(mouseX, mouseY, 0);
                }
                case "scroll" -> screen().method_25401(mouseX, mouseY, 0, Double.parseDouble(words[1]));
                case "key" -> screen().method_25404(Integer.parseInt(words[1]), 0, 0);
                case "shot" -> {
                    if (!ImageIO.write(render(screen(), 2).image, "png", Path.of(words[1]).toFile())) throw new IOException("no PNG writer");
                    print("client", "saved " + words[1]);
                }
                default -> {
                    if (words.length < 2 || !words[1].startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                    command(words[0], line.substring(line.indexOf('/') + 1));
                }
            }
        } catch (IOException | RuntimeException e) {
            print("game", "error: " + e.getMessage());
        }
        if (List.of("click", "scroll", "key", "shot").contains(words[0]) || client.field_1755 != shownScreen) {
            shownScreen = client.field_1755;
            print("client", shownScreen == null ? "no screen"
                    : "screen " + shownScreen.field_22785.getString() + ": " + String.join(" | ", render(shownScreen, 1).texts));
        }
    }

    /** A command typed by a player, or by the console; the client's commands take the client player's first. */
    private void command(String who, String command) {
        if (who.equals("console")) {
            server.method_3734().method_44252(server.method_3739(), command);
            return;
        }
        class_3222 player = player(who);
        if (player == clientPlayer && clientCommands.getRoot().getChild(command.split(" ")[0]) != null) {
            print(who, "runs client command /" + command);
            clientCommands.execute(command, new FabricClientCommandSource());
        } else {
            server.method_3734().method_44252(player.source, command);
        }
    }

    private void join(String name, boolean op) {
        if (server.method_3760().method_14566(name) != null) throw new IllegalArgumentException(name + " is already here");
        class_3222 player = new class_3222(server, name, op ? 4 : 0);
        server.method_3760().method_14571().add(player);
        if (clientPlayer == null) clientPlayer = player;
        print(name, "joined" + (player == clientPlayer ? ", at this client" : ""));
        ServerPlayConnectionEvents.JOIN.invoke(listener -> listener.onPlayReady(new class_3244(player), null, server));
    }

    private void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoke(listener -> listener.accept(new class_3244(player), server));
        server.method_3760().method_14571().remove(player);
        if (player == clientPlayer) {
            clientPlayer = null;
            client.method_1507(null);
        }
        print(player.method_5477().getString(), "left");
    }

    /** One server tick: walking players move, the tick event fires, and the open screen ticks with it. */
    private void tick() {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.walking) player.pos = new class_243(player.pos.x + 0.2, player.pos.y, player.pos.z);
        }
        ServerTickEvents.END_SERVER_TICK.invoke(listener -> listener.accept(server));
        if (client.field_1755 != null) client.field_1755.method_25393();
    }

    private void stop() {
        for (class_3222 player : List.copyOf(server.method_3760().method_14571())) leave(player);
        ServerLifecycleEvents.SERVER_STOPPING.invoke(listener -> listener.accept(server));
        running = false;
        print("server", "stopped");
    }

    private class_3222 player(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) throw new IllegalArgumentException("No player named " + name);
        return player;
    }

    /** The open screen, drawn once as a frame would before input reaches it. */
    private class_437 screen() {
        if (client.field_1755 == null) throw new IllegalStateException("No screen is open");
        render(client.field_1755, 1);
        return client.field_1755;
    }

    /** The screen drawn over a dark world, at the given scale of the window's size. */
    private class_332 render(class_437 screen, int scale) {
        class_332 context = new class_332(class_310.WIDTH, class_310.HEIGHT, scale);
        context.method_25294(0, 0, class_310.WIDTH, class_310.HEIGHT, 0xFF1B2A1B);
        screen.method_25394(context, mouseX, mouseY, 0);
        return context;
    }

    /** Prints what the game says to someone. */
    public static void print(String who, String what) {
        current.out.println("[" + who + "] " + what);
    }

    /** A payload that reaches a player; the client player's client gets it too. */
    public static void deliver(class_3222 player, class_8710 payload) {
        print(player.method_5477().getString(), "payload " + payload.method_56479().id() + " " + payload);
        if (player == current.clientPlayer) PayloadTypeRegistry.playS2C().receive(payload, new ClientPlayNetworking.Context(current.client));
    }

    /** A payload that the client sends to the server, from the client player. */
    public static void sendToServer(class_8710 payload) {
        print("server", "payload " + payload.method_56479().id() + " from " + current.clientPlayer.method_5477().getString());
        PayloadTypeRegistry.playC2S().receive(payload, new ServerPlayNetworking.Context(current.server, current.clientPlayer));
    }
}
