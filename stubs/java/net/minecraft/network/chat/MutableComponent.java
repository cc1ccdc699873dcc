// Stand-in for Minecraft's MutableComponent: text, style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal; this.key = key; this.args = args;
    }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent append(String text) { return append(Component.literal(text)); }
    public MutableComponent withStyle(Style s) { style = s.applyTo(style); return this; }
    public MutableComponent withStyle(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    @Override public Style getStyle() { return style; }

    /** Resolves the key through the lang files and fills %s and %n$s with the arguments. */
    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (literal != null) {
            out.append(literal);
        } else {
            String pattern = Language.getOrDefault(key);
            int next = 0;
            for (int i = 0; i < pattern.length(); i++) {
                char c = pattern.charAt(i);
                if (c == '%' && i + 1 < pattern.length() && pattern.charAt(i + 1) == 's') {
                    out.append(arg(next++)); i++;
                } else if (c == '%' && i + 3 < pattern.length() && pattern.startsWith("$s", i + 2)) {
                    out.append(arg(pattern.charAt(i + 1) - '1')); i += 3;
                } else {
                    out.append(c);
                }
            }
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private String arg(int i) {
        if (i < 0 || i >= args.length) return "";
        return args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
    }

    @Override public String toString() { return getString(); }
}
