// Stand-in for the host: the HUD layers, drawn in this order.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    CROSSHAIR, HOTBAR, CHAT_PANEL;

    public VanillaGuiOverlay type() {
        return this;
    }
}
