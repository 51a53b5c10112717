/*
 * Immutable record of one teleport invite: sender, target, named destination with dimension and
 * coordinates, and creation and expiry times in epoch milliseconds. The constructor fills in
 * defaults for a null id, a null dimension and non-positive times. NBT loading and network
 * decoding both go through it, so those defaults apply on every path. Expiry and remaining time
 * are computed from the current clock on each call. encode and decode must keep the same field
 * order, just as toNbt and fromNbt must use the same keys.
 */
package com.welromex.data;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public class TeleportInvite {
    private final UUID inviteId;
    private final UUID senderUUID;
    private final String senderName;
    private final UUID targetUUID;
    private final String targetName;
    private final String destinationName;
    private final ResourceLocation dimension;
    private final double x, y, z;
    private final long createdAt;
    private final long expireTimestamp; // When the invite expires in millis

    public TeleportInvite(UUID inviteId, UUID senderUUID, String senderName,
                          UUID targetUUID, String targetName,
                          String destinationName, ResourceLocation dimension,
                          double x, double y, double z,
                          long createdAt, long expireTimestamp) {
        // A null id gets a random one, so callers can pass null to create a new invite.
        this.inviteId = inviteId != null ? inviteId : UUID.randomUUID();
        this.senderUUID = senderUUID;
        this.senderName = senderName;
        this.targetUUID = targetUUID;
        this.targetName = targetName;
        this.destinationName = destinationName;
        this.dimension = dimension != null ? dimension : new ResourceLocation("minecraft", "overworld");
        this.x = x;
        this.y = y;
        this.z = z;
        // Non-positive values count as unset: createdAt becomes now, and expiry becomes createdAt
        // plus 60000 ms, e.g. createdAt 1000 with expiry 0 gives 61000. A tag missing these keys
        // reads them as 0 and so also gets a new 60-second window.
        this.createdAt = createdAt > 0 ? createdAt : System.currentTimeMillis();
        this.expireTimestamp = expireTimestamp > 0 ? expireTimestamp : (this.createdAt + 60000L); // 60 seconds default
    }

    public UUID getInviteId() { return inviteId; }
    public UUID getSenderUUID() { return senderUUID; }
    public String getSenderName() { return senderName; }
    public UUID getTargetUUID() { return targetUUID; }
    public String getTargetName() { return targetName; }
    public String getDestinationName() { return destinationName; }
    public ResourceLocation getDimension() { return dimension; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public long getCreatedAt() { return createdAt; }
    public long getExpireTimestamp() { return expireTimestamp; }

    public boolean isExpired() {
        // Strictly greater, so at exactly the expiry millisecond the invite still counts as live.
        return System.currentTimeMillis() > expireTimestamp;
    }

    public int getRemainingSeconds() {
        long diff = expireTimestamp - System.currentTimeMillis();
        // Integer division truncates, so 2999 ms left shows 2; a past expiry gives a negative diff
        // that is clamped to 0.
        return Math.max(0, (int) (diff / 1000L));
    }

    public String getDimensionSimpleName() {
        return dimensionSimpleName(dimension);
    }

    /**
     * Only the path is used, so any namespace with path "the_nether" shows "Nether"; other paths
     * get a capitalised first letter and spaces for underscores, e.g. "deep_void" becomes "Deep
     * void".
     */
    static String dimensionSimpleName(ResourceLocation dimension) {
        String path = dimension.m_135815_();
        if (path.equalsIgnoreCase("overworld")) return "Overworld";
        if (path.equalsIgnoreCase("the_nether")) return "Nether";
        if (path.equalsIgnoreCase("the_end")) return "The End";
        return path.substring(0, 1).toUpperCase() + path.substring(1).replace('_', ' ');
    }

    // --- NBT Serialization ---
    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("InviteId", inviteId);
        tag.m_128362_("SenderUUID", senderUUID);
        tag.m_128359_("SenderName", senderName);
        tag.m_128362_("TargetUUID", targetUUID);
        tag.m_128359_("TargetName", targetName);
        tag.m_128359_("DestinationName", destinationName);
        // Stored as "namespace:path" text and parsed back by fromNbt.
        tag.m_128359_("Dimension", dimension.toString());
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128356_("CreatedAt", createdAt);
        tag.m_128356_("ExpireTimestamp", expireTimestamp);
        return tag;
    }

    public static TeleportInvite fromNbt(CompoundTag tag) {
        UUID inviteId = tag.m_128342_("InviteId");
        UUID senderUUID = tag.m_128342_("SenderUUID");
        String senderName = tag.m_128461_("SenderName");
        UUID targetUUID = tag.m_128342_("TargetUUID");
        String targetName = tag.m_128461_("TargetName");
        String destinationName = tag.m_128461_("DestinationName");
        // Text that is not a valid location parses to null and falls back to the Overworld here.
        ResourceLocation dimension = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
        if (dimension == null) dimension = new ResourceLocation("minecraft", "overworld");
        double x = tag.m_128459_("X");
        double y = tag.m_128459_("Y");
        double z = tag.m_128459_("Z");
        long createdAt = tag.m_128454_("CreatedAt");
        long expireTimestamp = tag.m_128454_("ExpireTimestamp");

        return new TeleportInvite(inviteId, senderUUID, senderName, targetUUID, targetName,
                destinationName, dimension, x, y, z, createdAt, expireTimestamp);
    }

    // --- Packet Byte Buffer Serialization ---
    public void encode(FriendlyByteBuf buf) {
        // Field order here must match decode exactly, because the buffer carries no field names.
        buf.m_130077_(inviteId);
        buf.m_130077_(senderUUID);
        buf.m_130070_(senderName);
        buf.m_130077_(targetUUID);
        buf.m_130070_(targetName);
        buf.m_130070_(destinationName);
        buf.m_130085_(dimension);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeLong(createdAt);
        buf.writeLong(expireTimestamp);
    }

    public static TeleportInvite decode(FriendlyByteBuf buf) {
        UUID inviteId = buf.m_130259_();
        UUID senderUUID = buf.m_130259_();
        String senderName = buf.m_130277_();
        UUID targetUUID = buf.m_130259_();
        String targetName = buf.m_130277_();
        String destinationName = buf.m_130277_();
        ResourceLocation dimension = buf.m_130281_();
        double x = buf.readDouble();
        double y = buf.readDouble();
        double z = buf.readDouble();
        long createdAt = buf.readLong();
        long expireTimestamp = buf.readLong();

        // Going through the constructor reapplies its defaults, so a zero time from the wire is
        // replaced with the receiver's current clock.
        return new TeleportInvite(inviteId, senderUUID, senderName, targetUUID, targetName,
                destinationName, dimension, x, y, z, createdAt, expireTimestamp);
    }
}
