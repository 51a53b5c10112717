// Stand-in for Minecraft's single-value tags (LongTag, FloatTag, DoubleTag, StringTag, IntArrayTag; not the game's code).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * One record covers the game's separate long, float, double, string and int-array tag classes, and
 * read accepts no other value types, though the game has more.
 */
record ValueTag(byte getId, Object value) implements Tag {

    @Override
    public Tag copy() {
        return value instanceof int[] ints ? new ValueTag(getId, ints.clone()) : this;
    }

    double asDouble() {
        return value instanceof Number n ? n.doubleValue() : 0;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (getId) {
            case TAG_LONG -> out.writeLong((Long) value);
            case TAG_FLOAT -> out.writeFloat((Float) value);
            case TAG_DOUBLE -> out.writeDouble((Double) value);
            case TAG_STRING -> out.writeUTF((String) value);
            default -> {
                int[] ints = (int[]) value;
                out.writeInt(ints.length);
                for (int i : ints) out.writeInt(i);
            }
        }
    }

    static ValueTag read(byte id, DataInput in) throws IOException {
        return new ValueTag(id, switch (id) {
            case TAG_LONG -> in.readLong();
            case TAG_FLOAT -> in.readFloat();
            case TAG_DOUBLE -> in.readDouble();
            case TAG_STRING -> in.readUTF();
            case TAG_INT_ARRAY -> {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                yield ints;
            }
            default -> throw new IOException("Unknown tag type " + id);
        });
    }
}
