// Stand-in for Minecraft's CompoundTag (not the game's code): named tags; a missing or mistyped key reads as empty or zero.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class CompoundTag implements Tag {
    /**
     * Keys keep their insertion order, in the key set and in the written bytes, whereas the game's
     * CompoundTag holds them in a HashMap with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() { return TAG_COMPOUND; }

    @Nullable
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }

    public void m_128359_(String key, String value) { tags.put(key, new ValueTag(TAG_STRING, value)); }
    public void m_128347_(String key, double value) { tags.put(key, new ValueTag(TAG_DOUBLE, value)); }
    public void m_128350_(String key, float value) { tags.put(key, new ValueTag(TAG_FLOAT, value)); }
    public void m_128356_(String key, long value) { tags.put(key, new ValueTag(TAG_LONG, value)); }

    public void m_128362_(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        tags.put(key, new ValueTag(TAG_INT_ARRAY, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof ValueTag v && v.value() instanceof int[] ints && ints.length == 4;
    }

    public UUID m_128342_(String key) {
        if (!m_128403_(key)) throw new IllegalArgumentException("Expected UUID-Array to be of length 4");
        int[] i = (int[]) ((ValueTag) tags.get(key)).value();
        return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
    }

    /** Type 99 stands for any number. */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.getId() == type || type == 99 && tag instanceof ValueTag v && v.value() instanceof Number);
    }

    public Set<String> m_128431_() { return tags.keySet(); }

    public String m_128461_(String key) { return m_128425_(key, TAG_STRING) ? (String) ((ValueTag) tags.get(key)).value() : ""; }
    public double m_128459_(String key) { return m_128425_(key, 99) ? ((ValueTag) tags.get(key)).asDouble() : 0; }
    public float m_128457_(String key) { return (float) m_128459_(key); }
    /**
     * Only a long tag is read here, so a double or float under the key gives 0, whereas the game's
     * getLong reads any number tag and truncates it.
     */
    public long m_128454_(String key) { return m_128425_(key, TAG_LONG) ? (Long) ((ValueTag) tags.get(key)).value() : 0; }
    public CompoundTag m_128469_(String key) { return m_128425_(key, TAG_COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag(); }

    /** The list under the key if its elements have the type (or it is empty); else a new list not in this tag. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == elementType)) return list;
        return new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(type, in));
        }
        return tag;
    }
}
