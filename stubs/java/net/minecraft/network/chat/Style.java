// Stand-in for Minecraft's Style: colour and italics.
package net.minecraft.network.chat;

public record Style(TextColor color, Boolean italic) {
    public static final Style EMPTY = new Style(null, null);

    public Style withColor(TextColor c) { return new Style(c, italic); }
    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }
    public Style withItalic(Boolean i) { return new Style(color, i); }

    /** This style's set fields win over the other's. */
    public Style applyTo(Style other) {
        return new Style(color != null ? color : other.color, italic != null ? italic : other.italic);
    }
}
