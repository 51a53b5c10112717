// Stand-in for Minecraft's GuiGraphics (not the game's code): records the text, items and tooltips drawn, so a screen reads as text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class GuiGraphics {
    private record Drawn(int x, int y, String text) { }

    private final List<Drawn> drawn = new ArrayList<>();

    /** Plain fills are not recorded: they carry no text. */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    public int m_280488_(Font font, @Nullable String text, int x, int y, int color) {
        if (text != null) drawn.add(new Drawn(x, y, text));
        return x + font.width(text);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        drawn.add(new Drawn(x - font.width(text) / 2, y, text));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add(new Drawn(x, y, "<" + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()) + ">"));
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        for (int i = 0; i < lines.size(); i++) drawn.add(new Drawn(x + 12, y - 12 + i * 10, "tooltip: " + lines.get(i).getString()));
    }

    /** Top to bottom, left to right: "x,y text", with the § codes taken out. */
    public List<String> lines() {
        return drawn.stream().sorted(Comparator.comparingInt(Drawn::y).thenComparingInt(Drawn::x))
                .map(d -> String.format("%4d,%-4d %s", d.x, d.y, ChatFormatting.stripFormatting(d.text))).toList();
    }
}
