package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/** Stand-in for Minecraft's TextRenderer (class_327): measures text in the font that class_332 draws with. */
public class class_327 {
    static final Font FONT = new Font("DejaVu Sans", Font.PLAIN, 8);
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    /** getWidth */
    public int method_1727(String text) {
        return (int) Math.ceil(FONT.getStringBounds(text, CONTEXT).getWidth());
    }
}
