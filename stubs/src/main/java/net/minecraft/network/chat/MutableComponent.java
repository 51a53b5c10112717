// Stand-in for Minecraft's MutableComponent (not the game's code).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> styler) {
        style = styler.apply(style);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // Every format is passed on as the color here, whereas the game's withStyle sets bold,
        // italic and the like as their own flags.
        return m_130938_(s -> s.m_131140_(format));
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    private String contents() {
        return translatable ? Language.getOrDefault(text) : text;
    }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder(contents());
        for (Component sibling : siblings) result.append(sibling.getString());
        return result.toString();
    }

    @Override
    public String describe() {
        StringBuilder result = new StringBuilder(ChatFormatting.stripFormatting(contents()));
        if (style.getClickEvent() != null) result.append("⟨").append(style.getClickEvent().getValue()).append("⟩");
        for (Component sibling : siblings) result.append(sibling.describe());
        return result.toString();
    }
}
