// Stand-in for Minecraft's GuiGraphics. Nothing is drawn: each call is recorded as a line of text
// (text resolved through the lang files, positions after the pose), so a run can read it back.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /**
     * Both arguments are ignored, whereas Minecraft's GuiGraphics draws into this buffer source.
     */
    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {}

    public PoseStack pose() { return pose; }

    private String at(int x, int y) {
        Vector3f p = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        return (int) p.x + "," + (int) p.y;
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawn.add("blit " + texture + " " + at(x, y) + " uv " + u + "," + v + " " + width + "x" + height);
    }

    /**
     * The texture size is dropped and u, v are truncated, whereas Minecraft uses texWidth and
     * texHeight to turn them into texture coordinates.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        blit(texture, x, y, (int) u, (int) v, width, height);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + at(x1, y1) + " to " + at(x2, y2) + " #" + Integer.toHexString(color).toUpperCase());
    }

    /**
     * The shadow flag is ignored, and the end x comes from this stub's six-pixel Font widths.
     */
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + at(x, y) + " #" + Integer.toHexString(color).toUpperCase() + " " + text.getString());
        return x + font.width(text);
    }

    public void renderItem(ItemStack stack, int x, int y) { drawn.add("item " + at(x, y) + " " + stack); }

    public void renderTooltip(Font font, Component text, int x, int y) { drawn.add("tooltip " + text.getString()); }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) { renderTooltip(font, stack.getHoverName(), x, y); }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        drawn.add("tooltip " + lines.stream().map(Component::getString).collect(Collectors.joining(" | ")));
    }
}
