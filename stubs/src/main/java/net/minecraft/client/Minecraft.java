// Stand-in for Minecraft's client (not the game's code): one a player, each with its screen, at a fixed window size.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;

    /** The client of the player being acted for, or whose packet is being handled. */
    @Nullable private static Minecraft current;

    @Nullable public Screen f_91080_; // screen
    @Nullable public ClientLevel f_91073_; // level
    public final Font font = new Font();
    /** The server's player this client plays. */
    public ServerPlayer player;

    public static Minecraft m_91087_() {
        return current;
    }

    /** Runs the work as this client; getInstance() answers this client until it is done. */
    public void runAs(Runnable work) {
        Minecraft previous = current;
        current = this;
        try {
            work.run();
        } finally {
            current = previous;
        }
    }

    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }
}
