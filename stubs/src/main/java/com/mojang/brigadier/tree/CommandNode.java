// Stand-in for Brigadier's command nodes (not Brigadier's code): one class for the root, literals and arguments.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class CommandNode<S> {
    private final String name;
    @Nullable private final ArgumentType<?> type; // null for a literal
    @Nullable private final Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, @Nullable ArgumentType<?> type, @Nullable Command<S> command) {
        this.name = name;
        this.type = type;
        this.command = command;
    }

    public void addChild(CommandNode<S> node) { children.put(node.name, node); }
    @Nullable public CommandNode<S> getChild(String name) { return children.get(name); }
    @Nullable public Command<S> getCommand() { return command; }

    /** The first child that reads the input at the cursor: a literal by its word, an argument by its type. */
    public CommandNode<S> parseChild(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.getCursor();
        for (CommandNode<S> child : children.values()) {
            reader.setCursor(start);
            if (child.type == null) {
                if (reader.readUnquotedString().equals(child.name)) return child;
            } else {
                try {
                    arguments.put(child.name, child.type.parse(reader));
                    return child;
                } catch (CommandSyntaxException ignored) {
                }
            }
        }
        reader.setCursor(start);
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
