// Stand-in for the host: paints onto an image and keeps the texts drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
    }

    /**
     * Reversed corners fill nothing here, since width or height goes negative; Minecraft swaps
     * them first.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
        graphics.setColor(new Color(colour, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int colour) {
        m_280056_(font, text.getString(), centreX - font.m_92852_(text) / 2, y, colour, true);
    }

    public void m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        m_280056_(font, text.getString(), x, y, colour, shadow);
    }

    public void m_280056_(Font font, String text, int x, int y, int colour, boolean shadow) {
        graphics.setColor(new Color(colour, true));
        graphics.drawString(text, x, y + 8);
        texts.add(text);
    }
}
