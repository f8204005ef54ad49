package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/** Stand-in for Brigadier's CommandNode: a literal word or a one-word argument, with what it requires and runs. */
public final class CommandNode<S> {
    final String name;
    final boolean argument;
    Predicate<S> requirement = source -> true;
    Command<S> command;
    CommandNode<S> redirect;
    final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    CommandNode(String name, boolean argument) {
        this.name = name;
        this.argument = argument;
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** The child that takes this word for the source: the literal of that name, else an argument; null if none. */
    CommandNode<S> find(String word, S source) {
        CommandNode<S> literal = children.get(word);
        if (literal != null && !literal.argument && literal.requirement.test(source)) return literal;
        // Brigadier tries every permitted argument child and keeps the best parse; this takes the
        // first.
        return children.values().stream().filter(c -> c.argument && c.requirement.test(source)).findFirst().orElse(null);
    }
}
