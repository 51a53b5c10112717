// Stand-in for Minecraft's Font (not the game's code): every character 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public class Font {
    public int width(@Nullable String text) {
        String plain = text == null ? "" : ChatFormatting.stripFormatting(text);
        return plain.codePointCount(0, plain.length()) * 6;
    }
}
