package com.mojang.brigadier;

import java.util.function.Predicate;

/** Stand-in for Brigadier's literal and argument builders: each call sets up the node it builds. */
public final class ArgumentBuilder<S> {
    final CommandNode<S> node;

    private ArgumentBuilder(CommandNode<S> node) {
        this.node = node;
    }

    public static <S> ArgumentBuilder<S> literal(String name) {
        return new ArgumentBuilder<>(new CommandNode<>(name, false));
    }

    /** An argument of one word, the only argument type the mod uses. */
    public static <S> ArgumentBuilder<S> argument(String name) {
        return new ArgumentBuilder<>(new CommandNode<>(name, true));
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        node.children.put(child.node.name, child.node);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        node.command = command;
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        node.requirement = requirement;
        return this;
    }

    /** Words after this node's own are read by the children of the target. */
    public ArgumentBuilder<S> redirect(CommandNode<S> target) {
        node.redirect = target;
        return this;
    }
}
