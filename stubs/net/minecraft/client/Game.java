// Stand-in for the host: a short game that loads the mod, joins one client to a server and plays typed commands.
package net.minecraft.client;

import it.cassa.CassaMod;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;

public class Game {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    private static final ChestBlock CHEST = new ChestBlock();
    public final Level server = new Level(OVERWORLD);
    public final Minecraft client = new Minecraft();
    public String keys = "";

    public Game() throws Exception {
        Minecraft.instance = client;
        client.f_91073_ = new ClientLevel(OVERWORLD);
        build(server);
        build(client.f_91073_);
        client.f_91074_ = new ServerPlayer(server, 1.5, 64, 3.5);
        client.f_91077_ = new HitResult();
        ModLoader.load(CassaMod.class);
        ModLoader.post(Bus.MOD, new RegisterKeyMappingsEvent());
        for (KeyMapping key : client.keys) {
            keys += String.format("key %s: %d, %s%n", Component.m_237115_(key.name).getString(), key.keyCode, Component.m_237115_(key.category).getString());
        }
    }

    private static void build(Level level) {
        level.loadedChunks.addAll(List.of(List.of(0, 0), List.of(1, 0)));
        chest(level, 0, ChestType.LEFT);
        chest(level, 1, ChestType.RIGHT);
        chest(level, 3, ChestType.SINGLE);
        chest(level, 20, ChestType.SINGLE);
        level.blocks.put(new BlockPos(5, 64, 0), new BlockState(new BlockState.Block(), Map.of()));
    }

    private static void chest(Level level, int x, ChestType type) {
        BlockPos pos = new BlockPos(x, 64, 0);
        level.blocks.put(pos, new BlockState(CHEST, Map.of(ChestBlock.f_51478_, Direction.NORTH, ChestBlock.f_51479_, type)));
        level.blockEntities.put(pos, new ChestBlockEntity());
    }

    // Plays one command, then one tick, and returns what it shows.
    public String run(String line) throws Exception {
        String[] words = line.split(" ");
        Screen screen = client.f_91080_;
        String out = "";
        switch (words[0]) {
            // The crosshair target stays as set here until the next look command, unlike
            // Minecraft, which picks the target again from the camera every frame.
            case "look" -> client.f_91077_ = words.length < 4 ? new HitResult() : new BlockHitResult(pos(words, 1));
            case "key" -> {
                int code = Integer.parseInt(words[1]);
                if (screen != null) {
                    screen.m_7933_(code, 0, 0);
                } else {
                    client.keys.stream().filter(key -> key.keyCode == code).forEach(key -> key.presses++);
                }
            }
            case "type" -> {
                if (screen != null) {
                    line.substring(5).chars().forEach(character -> screen.charTyped((char) character));
                }
            }
            case "click" -> {
                if (screen != null) {
                    screen.click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                }
            }
            case "frame" -> out = frame(words[1]);
            case "name" -> {
                BlockEntity entity = server.m_7702_(pos(words, 1));
                out = entity instanceof ChestBlockEntity chest && chest.m_8077_() ? chest.m_7770_().getString() : "(no name)";
                out += "\n";
            }
            default -> out = "unknown command\n";
        }
        ModLoader.post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        ModLoader.post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (client.f_91080_ != screen) {
            out += client.f_91080_ == null ? "screen closed\n" : "screen opened: " + client.f_91080_.getClass().getSimpleName() + "\n";
        }
        return out;
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private String frame(String file) throws Exception {
        GuiGraphics graphics = new GuiGraphics(client.window.m_85445_(), client.window.m_85446_());
        // With a screen open, only the screen is drawn and no overlay event is posted, unlike
        // Minecraft, which draws the HUD layers first and the open screen over them unless the HUD
        // is hidden.
        if (client.f_91080_ != null) {
            client.f_91080_.m_88315_(graphics, 0, 0, 0);
        } else {
            for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                ModLoader.post(Bus.FORGE, new RenderGuiOverlayEvent.Post(overlay, graphics));
            }
        }
        ImageIO.write(graphics.image, "png", new File(file));
        StringBuilder out = new StringBuilder();
        graphics.texts.forEach(text -> out.append(text).append('\n'));
        return out + "wrote " + file + "\n";
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Game game = new Game();
        System.out.print(game.keys);
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            String line = input.nextLine();
            if (!line.isBlank()) {
                System.out.print(game.run(line));
            }
        }
    }
}
