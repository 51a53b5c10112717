package com.welromex.data;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

/**
 * An online player as the Team app lists it: the UUID that invites are addressed to, and the
 * name shown.
 */
public class PlayerSummary {
    private final UUID uuid;
    private final String name;

    public PlayerSummary(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(uuid);
        buf.m_130070_(name);
    }

    public static PlayerSummary decode(FriendlyByteBuf buf) {
        UUID uuid = buf.m_130259_();
        String name = buf.m_130277_();
        return new PlayerSummary(uuid, name);
    }
}
