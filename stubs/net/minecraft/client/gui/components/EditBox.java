// Stand-in for the host: a one-line text field.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class EditBox extends Screen.Widget {
    private String value = "";
    private int maxLength = Integer.MAX_VALUE;
    private boolean focused;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Existing longer text is not cut here, unlike Minecraft.
     */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
    }

    public void m_94144_(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    public String m_94155_() {
        return value;
    }

    @Override
    protected void render(GuiGraphics graphics, Font font) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        if (!value.isEmpty()) {
            graphics.m_280056_(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
        }
    }

    @Override
    protected boolean keyPressed(int keyCode) {
        // Only backspace is handled; Minecraft's box also takes delete, arrow and selection keys.
        if (!focused || keyCode != 259) {
            return false;
        }
        m_94144_(value.isEmpty() ? value : value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void charTyped(char character) {
        if (focused && value.length() < maxLength) {
            value += character;
        }
    }
}
