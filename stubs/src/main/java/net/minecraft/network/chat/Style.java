// Stand-in for Minecraft's Style (not the game's code): each with... gives a changed copy.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

/**
 * Without an equals override, two styles with the same fields are unequal here, unlike the game's
 * Style.
 */
public class Style {
    public static final Style EMPTY = new Style(null, null, null, null);

    @Nullable private final ChatFormatting color;
    @Nullable private final Boolean bold;
    @Nullable private final ClickEvent clickEvent;
    @Nullable private final HoverEvent hoverEvent;

    private Style(@Nullable ChatFormatting color, @Nullable Boolean bold, @Nullable ClickEvent clickEvent, @Nullable HoverEvent hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public Style m_131140_(@Nullable ChatFormatting color) { return new Style(color, bold, clickEvent, hoverEvent); }
    public Style m_131136_(@Nullable Boolean bold) { return new Style(color, bold, clickEvent, hoverEvent); }
    public Style m_131142_(@Nullable ClickEvent clickEvent) { return new Style(color, bold, clickEvent, hoverEvent); }
    public Style m_131144_(@Nullable HoverEvent hoverEvent) { return new Style(color, bold, clickEvent, hoverEvent); }

    @Nullable
    public ClickEvent getClickEvent() { return clickEvent; }
}
