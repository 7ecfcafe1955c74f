// Stand-in for the host: a button that runs its action when clicked; it is its own builder.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Button extends Screen.Widget {
    private final Component label;
    private final OnPress onPress;

    private Button(Component label, OnPress onPress) {
        this.label = label;
        this.onPress = onPress;
    }

    public static Button m_253074_(Component label, OnPress onPress) {
        return new Button(label, onPress);
    }

    public Button m_252987_(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public Button m_253136_() {
        return this;
    }

    @Override
    protected void render(GuiGraphics graphics, Font font) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF606060);
        graphics.m_280653_(font, label, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    /**
     * Any click runs the action here; Minecraft also requires the button to be active and visible,
     * and plays a click sound.
     */
    @Override
    protected void click() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
