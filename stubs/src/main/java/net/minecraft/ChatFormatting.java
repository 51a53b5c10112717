// Stand-in for Minecraft's ChatFormatting (not the game's code): the colours the mod names.
package net.minecraft;

public enum ChatFormatting {
    GRAY('7'),
    GREEN('a'),
    RED('c');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }

    /** The text without its § formatting codes, as a player reads it. */
    public static String stripFormatting(String text) {
        return text.replaceAll("§.?", "");
    }
}
