// Stand-in for Minecraft's EditBox (not the game's code): a text field drawn as {text}, "_" marking focus.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    @Nullable private Component hint;
    @Nullable private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_257771_(Component hint) { this.hint = hint; }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) m_94144_(value.substring(0, maxLength));
    }

    public String m_94155_() { return value; }

    /** Cut to the maximum length; the responder hears each change. */
    public void m_94144_(String text) {
        String cut = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (cut.equals(value)) return;
        value = cut;
        if (responder != null) responder.accept(value);
    }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    /** Only while focused; § and control characters are not typed, as in the game's chat rule. */
    @Override
    public boolean charTyped(char c) {
        if (!isFocused() || c == '§' || c < ' ' || c == 127) return false;
        m_94144_(value + c);
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        String shown = value.isEmpty() && !isFocused() && hint != null ? hint.getString() : value + (isFocused() ? "_" : "");
        graphics.m_280488_(font, "{" + shown + "}", x, y, 0xE0E0E0);
    }
}
