package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's DrawContext (class_332): draws for real into an image with Java 2D, at a whole scale of
 * the screen's size, and keeps the texts drawn where they can be seen, in order.
 */
public class class_332 {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;
    private Rectangle scissor;

    public class_332(int width, int height, int scale) {
        image = new BufferedImage(width * scale, height * scale, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.scale(scale, scale);
        graphics.setFont(class_327.FONT);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /** fill, with an ARGB colour */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawText, with its top left corner at x, y; returns where it ends */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        if (scissor == null || scissor.contains(x, y)) texts.add(text);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 7);
        return x + renderer.method_1727(text);
    }

    /** enableScissor: only this rectangle is drawn on */
    public void method_44379(int x1, int y1, int x2, int y2) {
        scissor = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        graphics.setClip(scissor);
    }

    /** disableScissor */
    public void method_44380() {
        scissor = null;
        graphics.setClip(null);
    }
}
