// Stand-in for Minecraft's Component (not the game's code): chat text, literal or translated.
package net.minecraft.network.chat;

public interface Component {

    /** All the text, with its § codes, as the game's getString gives it. */
    String getString();

    /** Stand-in: the text as a player reads it, each click event's command after its part in ⟨ ⟩. */
    String describe();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
