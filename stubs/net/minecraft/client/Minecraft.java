// Stand-in for the host: the one client of this process.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    static Minecraft instance = new Minecraft();
    public final List<KeyMapping> keys = new ArrayList<>();
    public final Font f_91062_ = new Font();
    public ClientLevel f_91073_;
    public ServerPlayer f_91074_;
    public Screen f_91080_;
    public HitResult f_91077_;
    public Window window = new Window(320, 240);

    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * The replaced screen gets no removal callback here, unlike Minecraft, which calls it first.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    public Window m_91268_() {
        return window;
    }

    public record Window(int m_85445_, int m_85446_) {
    }
}
