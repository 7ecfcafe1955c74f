// Stand-in for the host: a screen with widgets that takes keys, typed characters and clicks.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected int f_96543_;
    protected int f_96544_;
    protected Font f_96547_;
    private final List<Widget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        f_96539_ = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96543_ = width;
        f_96544_ = height;
        f_96547_ = minecraft.f_91062_;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends Widget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Widget widget : widgets) {
            widget.render(graphics, f_96547_);
        }
    }

    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /**
     * Escape does nothing here; Minecraft's Screen closes on it when close-on-escape allows.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        for (Widget widget : widgets) {
            if (widget.keyPressed(keyCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every widget gets the character, not only the focused one as in Minecraft.
     */
    public void charTyped(char character) {
        for (Widget widget : widgets) {
            widget.charTyped(character);
        }
    }

    public void click(int x, int y) {
        for (Widget widget : widgets) {
            if (x >= widget.x && x < widget.x + widget.width && y >= widget.y && y < widget.y + widget.height) {
                widget.click();
            }
        }
    }

    /**
     * Empty here; Minecraft's version clears the client's screen.
     */
    public void m_7379_() {
    }

    public boolean m_7043_() {
        return true;
    }

    public abstract static class Widget {
        protected int x;
        protected int y;
        protected int width;
        protected int height;

        protected abstract void render(GuiGraphics graphics, Font font);

        protected boolean keyPressed(int keyCode) {
            return false;
        }

        protected void charTyped(char character) {
        }

        protected void click() {
        }
    }
}
