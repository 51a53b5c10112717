package com.welromex.data;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * A saved place of one player: where it is, which way the player faced and when it was saved.
 * Fields are final, so a changed waypoint is a new one with the same id.
 */
public class Waypoint {
    private final UUID id;
    private final String name;
    private final ResourceLocation dimension;
    private final double x, y, z;
    private final float yaw, pitch;
    private final long createdAt;

    public Waypoint(UUID id, String name, ResourceLocation dimension,
                    double x, double y, double z, float yaw, float pitch, long createdAt) {
        this.id = id;
        this.name = name;
        this.dimension = dimension;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.createdAt = createdAt;
    }

    public UUID getId() { return id; }
    public String getName() { return name; }
    public ResourceLocation getDimension() { return dimension; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }
    public long getCreatedAt() { return createdAt; }

    public String getDimensionSimpleName() {
        return TeleportInvite.dimensionSimpleName(dimension);
    }

    public String getFormattedCoords() {
        // Whole blocks, truncated like the other coordinates the screen prints, e.g. "12, 64, -5".
        return (int) x + ", " + (int) y + ", " + (int) z;
    }

    // --- NBT Serialization ---
    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("Id", id);
        tag.m_128359_("Name", name);
        tag.m_128359_("Dimension", dimension.toString());
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128350_("Yaw", yaw);
        tag.m_128350_("Pitch", pitch);
        tag.m_128356_("CreatedAt", createdAt);
        return tag;
    }

    public static Waypoint fromNbt(CompoundTag tag) {
        ResourceLocation dimension = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
        // A dimension string that does not parse falls back to the overworld, as for invites.
        if (dimension == null) dimension = new ResourceLocation("minecraft", "overworld");
        return new Waypoint(tag.m_128342_("Id"), tag.m_128461_("Name"), dimension,
                tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"),
                tag.m_128457_("Yaw"), tag.m_128457_("Pitch"), tag.m_128454_("CreatedAt"));
    }

    // --- Packet Byte Buffer Serialization ---
    public void encode(FriendlyByteBuf buf) {
        // The field order must match decode exactly. Doubles travel as their 8 bytes, so the
        // server's exact coordinate match sees the stored values.
        buf.m_130077_(id);
        buf.m_130070_(name);
        buf.m_130085_(dimension);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(yaw);
        buf.writeFloat(pitch);
        buf.writeLong(createdAt);
    }

    public static Waypoint decode(FriendlyByteBuf buf) {
        UUID id = buf.m_130259_();
        String name = buf.m_130277_();
        ResourceLocation dimension = buf.m_130281_();
        double x = buf.readDouble();
        double y = buf.readDouble();
        double z = buf.readDouble();
        float yaw = buf.readFloat();
        float pitch = buf.readFloat();
        long createdAt = buf.readLong();
        return new Waypoint(id, name, dimension, x, y, z, yaw, pitch, createdAt);
    }
}
