/*
 * Rename dialog for one chest position, opened by the client tick handler with the name it found.
 * It places a text field and two buttons centred on the screen and draws a framed panel behind
 * them. On save it sends the trimmed text to the server in a SetChestNamePacket and closes. The
 * shown name changes only once the server's sync reaches ChestNameCache.
 */
package it.cassa;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.PacketDistributor;

public class ChestNameScreen extends Screen {
    private static final int PANEL_WIDTH = 284;
    private static final int PANEL_HEIGHT = 166;

    private final BlockPos chestPos;
    private final String initialName;
    private EditBox nameField;
    private int panelLeft;
    private int panelTop;
    private int panelWidth;

    public ChestNameScreen(BlockPos chestPos, String initialName) {
        super(Component.m_237115_("screen.cassa.title"));
        this.chestPos = chestPos;
        this.initialName = initialName;
    }

    @Override
    protected void m_7856_() {
        // Panel width is 284, capped at screen width minus 16. Example: a width of 250 gives
        // panelWidth 234 and panelLeft 8. The field is then 202 wide and each button (234 - 48) /
        // 2 = 93, leaving 16-pixel margins and a 16-pixel gap.
        panelWidth = Math.min(PANEL_WIDTH, this.f_96543_ - 16);
        panelLeft = (this.f_96543_ - panelWidth) / 2;
        panelTop = (this.f_96544_ - PANEL_HEIGHT) / 2;

        int innerWidth = panelWidth - 32;
        this.nameField = new EditBox(this.f_96547_, panelLeft + 16, panelTop + 63, innerWidth, 20, Component.m_237115_("screen.cassa.name_hint"));
        // The 64 here matches the limit the server handler enforces and the counter's "/64".
        this.nameField.m_94199_(64);
        this.nameField.m_94144_(this.initialName);
        this.nameField.m_93692_(true);
        this.m_142416_(this.nameField);

        int buttonWidth = (panelWidth - 48) / 2;
        int buttonY = panelTop + PANEL_HEIGHT - 42;
        this.m_142416_(Button
                .m_253074_(Component.m_237115_("screen.cassa.cancel"), button -> this.m_7379_())
                .m_252987_(panelLeft + 16, buttonY, buttonWidth, 20)
                .m_253136_());

        this.m_142416_(Button
                .m_253074_(Component.m_237115_("screen.cassa.save"), button -> this.save())
                .m_252987_(panelLeft + panelWidth - 16 - buttonWidth, buttonY, buttonWidth, 20)
                .m_253136_());
    }

    private void save() {
        // An empty result clears the chest's name on the server. The screen closes at once without
        // waiting for a reply.
        CassaMod.NETWORK.send(PacketDistributor.SERVER.noArg(), new CassaMod.SetChestNamePacket(this.chestPos, this.nameField.m_94155_().trim()));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Panel rectangles are inset 2, 5 and 7 pixels in turn, with a header band down to
        // panelTop + 36. super is called last so the widgets draw over the panel.
        this.m_280273_(graphics);
        int right = panelLeft + panelWidth;
        int bottom = panelTop + PANEL_HEIGHT;

        graphics.m_280509_(panelLeft + 4, panelTop + 5, right + 4, bottom + 5, 0x80000000);
        graphics.m_280509_(panelLeft, panelTop, right, bottom, 0xFFC99A55);
        graphics.m_280509_(panelLeft + 2, panelTop + 2, right - 2, bottom - 2, 0xFF241811);
        graphics.m_280509_(panelLeft + 5, panelTop + 5, right - 5, bottom - 5, 0xFF49301E);
        graphics.m_280509_(panelLeft + 7, panelTop + 7, right - 7, bottom - 7, 0xFF302116);
        graphics.m_280509_(panelLeft + 7, panelTop + 7, right - 7, panelTop + 36, 0xFF20160F);

        // Chest icon next to the title
        graphics.m_280509_(panelLeft + 12, panelTop + 13, panelLeft + 28, panelTop + 25, 0xFF120D09);
        graphics.m_280509_(panelLeft + 13, panelTop + 14, panelLeft + 27, panelTop + 18, 0xFFE0AD5E);
        graphics.m_280509_(panelLeft + 13, panelTop + 19, panelLeft + 27, panelTop + 24, 0xFF9A5F31);
        graphics.m_280509_(panelLeft + 18, panelTop + 18, panelLeft + 22, panelTop + 21, 0xFFFFD989);
        graphics.m_280653_(this.f_96547_, this.f_96539_, panelLeft + panelWidth / 2 + 13, panelTop + 17, 0xFFFFE4AE);

        graphics.m_280509_(panelLeft + 12, panelTop + 36, right - 12, panelTop + 37, 0xFFC99A55);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.cassa.subtitle"), panelLeft + 16, panelTop + 45, 0xFFD9BE91, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.cassa.label"), panelLeft + 16, panelTop + 54, 0xFFF2D9A7, false);

        graphics.m_280509_(panelLeft + 12, panelTop + 113, right - 12, panelTop + 114, 0xFF80613C);
        // The null guard covers a render before init. The counter is right-aligned 16 pixels
        // inside the panel edge.
        String characterCount = this.nameField == null ? "0/64" : this.nameField.m_94155_().length() + "/64";
        graphics.m_280614_(this.f_96547_, Component.m_237115_("screen.cassa.hint"), panelLeft + 16, panelTop + 91, 0xFFC4B59D, false);
        graphics.m_280056_(this.f_96547_, characterCount, right - 16 - this.f_96547_.m_92895_(characterCount), panelTop + 91, 0xFFE0BD7B, false);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Code 256 closes and 257 or 335 save, each reporting the key as consumed. Any other key
        // goes to super, so the focused field still receives typing.
        if (keyCode == 256) {
            this.m_7379_();
            return true;
        }
        if (keyCode == 257 || keyCode == 335) {
            this.save();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(null);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
