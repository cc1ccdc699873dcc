// Stand-in for Minecraft's CompoundTag: named values, with the game's zero defaults for missing keys.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putLong(String key, long v) { values.put(key, v); }
    public void putInt(String key, int v) { values.put(key, v); }
    public void putFloat(String key, float v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, v); }
    public void putBoolean(String key, boolean v) { values.put(key, v); }
    /**
     * Copies the array, where Minecraft's tag keeps the caller's array itself.
     */
    public void putLongArray(String key, long[] v) { values.put(key, v.clone()); }

    public boolean contains(String key) { return values.containsKey(key); }
    public long getLong(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public float getFloat(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0f; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    /**
     * Only a stored boolean reads true; Minecraft stores booleans as bytes, so there any non-zero
     * number reads true.
     */
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
    public long[] getLongArray(String key) { return values.get(key) instanceof long[] a ? a.clone() : new long[0]; }
    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v instanceof long[] a ? a.clone() : v));
        return copy;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof CompoundTag other) || !other.values.keySet().equals(values.keySet())) return false;
        return values.keySet().stream().allMatch(k -> Arrays.deepEquals(new Object[]{values.get(k)}, new Object[]{other.values.get(k)}));
    }
    @Override public int hashCode() { return values.keySet().hashCode(); }
    @Override public String toString() { return values.toString(); }
}
