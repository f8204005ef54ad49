package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Brigadier's CommandDispatcher: parses a typed command word by word and runs it. */
public final class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", false);

    public CommandNode<S> getRoot() {
        return root;
    }

    public CommandNode<S> register(ArgumentBuilder<S> command) {
        root.children.put(command.node.name, command.node);
        return command.node;
    }

    /**
     * Walks from the root through the node that takes each word, going on from a redirect's target when more words
     * follow, and runs the command of the node reached. Throws IllegalArgumentException for an unknown or
     * incomplete command, or one the source may not run.
     */
    public int execute(String input, S source) {
        CommandNode<S> node = root;
        Map<String, String> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            node = (node.redirect != null ? node.redirect : node).find(word, source);
            if (node == null) break;
            if (node.argument) arguments.put(node.name, word);
        }
        if (node == null || node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
