// Stand-in for the host: posted around each HUD layer.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;

public class RenderGuiOverlayEvent {
    public record Post(VanillaGuiOverlay getOverlay, GuiGraphics getGuiGraphics) {
    }
}
