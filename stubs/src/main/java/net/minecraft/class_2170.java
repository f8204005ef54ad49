package net.minecraft;

import com.mojang.brigadier.ArgumentBuilder;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import standin.Game;

/** Stand-in for Minecraft's CommandManager (class_2170): the server's command dispatcher. */
public class class_2170 {
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** literal */
    public static ArgumentBuilder<class_2168> method_9247(String name) {
        return ArgumentBuilder.literal(name);
    }

    /** argument: a word, the only type there is */
    public static ArgumentBuilder<class_2168> method_9244(String name, StringArgumentType type) {
        return ArgumentBuilder.argument(name);
    }

    /** executeWithPrefix: runs a command line as the source, which is told what went wrong */
    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        Game.print(source.name, "runs /" + line);
        try {
            dispatcher.execute(line, source);
        } catch (IllegalArgumentException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }
}
