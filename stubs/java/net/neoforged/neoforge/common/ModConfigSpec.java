// Stand-in for NeoForge's ModConfigSpec: values with their section path, comment, default and range.
// Nothing is read from a file: each value returns its default until set, and a set value is corrected
// into its range, as loading a config file does.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public List<ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) { this.comment = comment; return this; }

        /**
         * A comment given just before push is dropped here, unlike NeoForge, where it becomes the
         * comment of the pushed section.
         */
        public Builder push(String section) { path.add(section); comment = ""; return this; }

        public Builder pop() { path.remove(path.size() - 1); return this; }

        public LongValue defineInRange(String name, long def, long min, long max) {
            return add(new LongValue(path(name), comment, def, min, max));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(path(name), comment, def, min, max));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(path(name), comment, def, min, max));
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }

        private List<String> path(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }
    }

    public static class ConfigValue<T extends Comparable<T>> implements Supplier<T> {
        private final List<String> path;
        private final String comment;
        private final T def;
        private final T min;
        private final T max;
        private T value;

        ConfigValue(List<String> path, String comment, T def, T min, T max) {
            this.path = path; this.comment = comment; this.def = def; this.min = min; this.max = max;
        }

        public List<String> getPath() { return path; }
        /**
         * Gives the default when nothing was set, where NeoForge's value throws if its config is
         * not yet loaded.
         */
        @Override public T get() { return value != null ? value : def; }

        public void set(T newValue) {
            value = newValue.compareTo(min) < 0 ? min : newValue.compareTo(max) > 0 ? max : newValue;
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, String comment, long def, long min, long max) { super(path, comment, def, min, max); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, int def, int min, int max) { super(path, comment, def, min, max); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, String comment, double def, double min, double max) { super(path, comment, def, min, max); }
    }
}
