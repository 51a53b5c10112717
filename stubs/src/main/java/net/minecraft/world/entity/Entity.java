// Stand-in for Minecraft's Entity (not the game's code): id, place, facing, custom name; nothing rides anything here.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Entity {
    private static int lastId;

    private final int id = ++lastId;
    private final EntityType<?> type;
    protected Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    @Nullable private Component customName;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() { return id; }
    public UUID m_20148_() { return uuid; }
    protected void setUUID(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public final double m_20185_() { return x; }
    public final double m_20186_() { return y; }
    public final double m_20189_() { return z; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }

    @Nullable
    public MinecraftServer m_20194_() { return level.m_7654_(); }

    /** The unit vector the entity looks along: yaw 0 faces +Z, yaw -90 faces +X, pitch 90 faces down. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** Moves the entity, into the given level if it is another one. */
    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        // The same instance changes level here, and the relative set is ignored; the game's Entity
        // puts a new copy of its type into the other level and discards this one, while a player
        // keeps its instance.
        if (level != this.level) {
            ((ServerLevel) this.level).removeEntity(this);
            this.level = level;
            level.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
        return true;
    }

    public boolean m_20159_() { return false; }
    public boolean m_20160_() { return false; }
    public void m_8127_() { }
    public void m_20153_() { }

    public void setCustomName(@Nullable Component name) { this.customName = name; }

    public Component m_5446_() { return customName != null ? customName : type.getDescription(); }

    public String m_6302_() { return uuid.toString(); }

    public void m_213846_(Component message) { }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Only the name and the subclass data are saved; the game also saves the UUID, position
        // and rotation.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.m_128425_("CustomName", 8)) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) { }

    protected void readAdditionalSaveData(CompoundTag tag) { }

    public final void m_146870_() {
        if (level instanceof ServerLevel serverLevel) serverLevel.removeEntity(this);
    }
}
