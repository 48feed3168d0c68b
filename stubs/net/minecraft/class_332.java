// Stand-in for Minecraft's DrawContext: paints into an image and keeps each text it drew.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

public class class_332 {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
    }

    public int method_51421() {
        return image.getWidth();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    /**
     * Ignores the text renderer and draws with an AWT monospaced font, so glyphs and widths differ
     * from Minecraft's, which draws with the renderer's font.
     */
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        if (shadow) {
            graphics.setColor(new Color(color, true).darker().darker());
            graphics.drawString(text, x + 1, y + 9);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 8);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        method_51439(textRenderer, text, x, y, color, true);
    }

    /**
     * The pipeline argument is ignored; Minecraft uses it to choose how the texture is drawn.
     */
    public void method_25290(class_10799 pipeline, class_2960 id, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        String path = "assets/" + id.namespace() + "/" + id.path();
        try (InputStream in = class_332.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing texture " + id);
            BufferedImage texture = ImageIO.read(in);
            float scale = (float) texture.getWidth() / textureWidth;
            graphics.drawImage(texture, x, y, x + width, y + height, (int) (u * scale), (int) (v * scale),
                    (int) ((u + width) * scale), (int) ((v + height) * scale), null);
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }
}
