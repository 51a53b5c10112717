/*
 * Immutable triple of an id, a name and an entity type string that can be written to and read from
 * a network buffer. decode reads the values in the same order encode writes them; changing one
 * side alone would misread every field after the change.
 */
package com.welromex.data;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

public class VoidEntityEntry {
    private final UUID id;
    private final String name;
    private final String entityType;

    public VoidEntityEntry(UUID id, String name, String entityType) {
        this.id = id;
        this.name = name;
        this.entityType = entityType;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEntityType() {
        return entityType;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(id);
        buf.m_130070_(name);
        buf.m_130070_(entityType);
    }

    public static VoidEntityEntry decode(FriendlyByteBuf buf) {
        UUID id = buf.m_130259_();
        String name = buf.m_130277_();
        String type = buf.m_130277_();
        return new VoidEntityEntry(id, name, type);
    }
}
