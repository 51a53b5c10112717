// Stand-in for Minecraft's ClientLevel (not the game's code): the client's view of the level its player is in.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level server;

    public ClientLevel(Level server) {
        super(server.m_46472_(), true);
        this.server = server;
    }

    @Override
    public long m_46468_() {
        return server.m_46468_();
    }
}
