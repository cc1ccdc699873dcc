// Stand-in for Jade's IElementHelper: a plain helper whose progress bars print as their fill and text.
package snownee.jade.api.ui;

import net.minecraft.network.chat.Component;

public interface IElementHelper {
    IProgressStyle progressStyle();
    IElement progress(float progress, Component text, IProgressStyle style, BoxStyle boxStyle, boolean canDecrease);

    static IElementHelper get() {
        return new IElementHelper() {
            @Override public IProgressStyle progressStyle() {
                return new IProgressStyle() {
                    // Colours are ignored here, unlike Jade's style, which keeps them for drawing.
                    @Override public IProgressStyle color(int foreground, int background) { return this; }
                    @Override public IProgressStyle textColor(int color) { return this; }
                };
            }
            @Override public IElement progress(float progress, Component text, IProgressStyle style, BoxStyle box, boolean canDecrease) {
                String line = "[" + Math.round(progress * 100) + "%] " + text.getString();
                return new IElement() {
                    @Override public String toString() { return line; }
                };
            }
        };
    }
}
