/*
 * Exercises the chest-naming mod end to end through the Game harness. Each test drives a newly
 * built world with typed commands (look, key, type, click, frame), then checks server chest names,
 * the client's ChestNameCache, packets kept by another player and pixels of the written PNG.
 * Server and client worlds are built the same way: a north-facing double chest at x 0 and 1,
 * single chests at x 3 and 20, and a non-chest block at x 5. The rename helper sends the set-name
 * packet without going through the screen. After every test, no packet on the channel may be left
 * unhandled.
 */
package it.cassa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CassaModTest {
    /**
     * Halves of the double chest Game builds: x 0 is the LEFT half and, facing north, joins east
     * to x 1, the RIGHT half.
     */
    static final BlockPos LEFT = new BlockPos(0, 64, 0);
    static final BlockPos RIGHT = new BlockPos(1, 64, 0);
    /**
     * JUnit makes a new instance for each test method, so each test starts with a newly built
     * world and a freshly loaded mod.
     */
    final Game game = new Game();
    /**
     * One PNG in the temp folder, overwritten by every frame command and read back by pixel.
     */
    final File png = new File(System.getProperty("java.io.tmpdir"), "cassa-test.png");

    /**
     * Declares Exception only because the Game field initialiser can throw it.
     */
    CassaModTest() throws Exception {
    }

    @AfterEach
    void handledEveryPacket() {
        // Resets the static side, which cacheKeepsLevelsApartAndIsClientOnly switches to the
        // dedicated server.
        ModLoader.side = Dist.CLIENT;
        // A nonzero count means a packet sent during the test found no handler.
        assertEquals(0, CassaMod.NETWORK.unhandled);
    }

    /**
     * Reads the server's block entity; the cast throws for a non-chest entity, and where there is
     * no entity the result is null.
     */
    ChestBlockEntity chest(BlockPos pos) {
        return (ChestBlockEntity) game.server.m_7702_(pos);
    }

    String name(BlockPos pos) {
        // Null when the server chest has no custom name, otherwise its plain text; a position
        // without an entity throws NullPointerException here.
        return chest(pos).m_8077_() ? chest(pos).m_7770_().getString() : null;
    }

    /**
     * Joins what each command prints; Game.run follows every command with one client tick.
     */
    String play(String... commands) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String command : commands) {
            out.append(game.run(command));
        }
        return out.toString();
    }

    void rename(BlockPos pos, String name) {
        CassaMod.NETWORK.sendToServer(new CassaMod.SetChestNamePacket(pos, name));
    }

    /**
     * ARGB of one pixel in the last frame written; pixels nothing painted read 0 because the image
     * starts transparent.
     */
    int pixel(int x, int y) throws Exception {
        return ImageIO.read(png).getRGB(x, y);
    }

    @Test
    void loadRegistersThePacketsOnTheChannel() {
        assertEquals(new ResourceLocation("cassa", "main"), CassaMod.NETWORK.name);
        assertEquals("2", CassaMod.NETWORK.version);
        // The list order is the registration order: set, then sync, then request.
        assertEquals(CassaMod.SetChestNamePacket.class, CassaMod.NETWORK.messages.get(0).type);
        assertEquals(CassaMod.SyncChestNamePacket.class, CassaMod.NETWORK.messages.get(1).type);
        assertEquals(CassaMod.RequestChestNamePacket.class, CassaMod.NETWORK.messages.get(2).type);
    }

    @Test
    void keyIsVInItsOwnCategory() {
        // 86 is the GLFW code for V; Game prints each mapping as translated name, key code and
        // translated category.
        assertEquals("key Name chest: 86, Cassa\n", game.keys);
    }

    @Test
    void lookUpReportsTheNamedHalfForBothAndAsksOncePerTarget() throws Exception {
        // Only the RIGHT half is named, yet looking at the LEFT half fills the cache for both
        // positions.
        chest(RIGHT).m_58638_(Component.m_237113_("Ores"));
        play("look 0 64 0");
        assertEquals("Ores", ChestNameCache.get(LEFT));
        assertEquals("Ores", ChestNameCache.get(RIGHT));
        // The server name changes, but looking at the same chest again brings no new name, so the
        // cache keeps Ores.
        chest(RIGHT).m_58638_(Component.m_237113_("Gems"));
        play("look 0 64 0");
        assertEquals("Ores", ChestNameCache.get(LEFT));
        // A new target asks again, and the answer for the other half updates LEFT as well.
        play("look 1 64 0");
        assertEquals("Gems", ChestNameCache.get(LEFT));
    }

    @Test
    void openSeedsFromTheCacheElseTheClientsChest() throws Exception {
        chest(LEFT).m_58638_(Component.m_237113_("Ores"));
        assertTrue(play("look 0 64 0", "key 86").contains("screen opened"));
        assertTrue(play("frame " + png).contains("Ores\n"));
        ((ChestBlockEntity) game.client.f_91073_.m_7702_(new BlockPos(20, 64, 0))).m_58638_(Component.m_237113_("Far"));
        // 256 is Escape, which closes the first screen before the new target is tried.
        play("key 256", "look 20 64 0", "key 86");
        String frame = play("frame " + png);
        // 3/64 counts the three characters of Far against the 64-character limit.
        assertEquals(List.of("Name this chest", "Both halves of a double chest share it.", "Name", "Empty clears the name",
                "3/64", "Far", "Cancel", "Save", "wrote " + png), List.of(frame.split("\n")));
        play("key 256");
        // A non-chest target opens nothing, so the output stays empty.
        assertTrue(play("look 5 64 0", "key 86").isEmpty());
    }

    @Test
    void renameNamesBothHalvesAndTellsTheTrackingPlayers() throws Exception {
        // A second player near the chest, whose received list shows what the server broadcasts.
        ServerPlayer other = new ServerPlayer(game.server, 0, 64, 10);
        // The two spaces after type give the text " Ores " to the field; 257 is Enter, and the
        // saved name is trimmed.
        play("look 0 64 0", "key 86", "type  Ores ", "key 257");
        assertEquals("Ores", name(LEFT));
        assertEquals("Ores", name(RIGHT));
        assertTrue(chest(LEFT).changed && chest(RIGHT).changed);
        // One block update per half, LEFT first.
        assertEquals(List.of(LEFT, RIGHT), game.server.blockUpdates);
        assertEquals("Ores", ChestNameCache.get(RIGHT));
        // The nearby player gets one sync per half, in the same order.
        assertEquals(List.of(new CassaMod.SyncChestNamePacket(LEFT, "Ores"), new CassaMod.SyncChestNamePacket(RIGHT, "Ores")), other.received);
        // A LEFT-typed chest state copied to x 2, which joins east to the single chest at x 3.
        game.server.blocks.put(new BlockPos(2, 64, 0), game.server.blocks.get(LEFT));
        game.server.blockEntities.put(new BlockPos(2, 64, 0), new ChestBlockEntity());
        // Four backspaces (259) empty the four-letter name and keypad Enter (335) saves it, which
        // clears both halves.
        play("look 1 64 0", "key 86", "key 259", "key 259", "key 259", "key 259", "key 335");
        assertNull(name(LEFT));
        assertNull(name(RIGHT));
        // In the 320 by 240 window a click at (250, 165) must save, since the single chest at x 3
        // ends up named Iron.
        play("look 3 64 0", "key 86", "type Iron", "click 250 165");
        assertEquals("Iron", name(new BlockPos(3, 64, 0)));
    }

    @Test
    void serverLeavesFarUnloadedAndNonChestsAlone() {
        // x -1 lies in chunk -1, which Game never loads.
        BlockPos unloaded = new BlockPos(-1, 64, 0);
        // Moves the RIGHT half there, so LEFT is now a LEFT-typed half whose east neighbour is
        // air.
        game.server.blocks.put(unloaded, game.server.blocks.remove(RIGHT));
        game.server.blockEntities.put(unloaded, game.server.blockEntities.remove(RIGHT));
        // The far chest, the unloaded chest and the non-chest must all be left unnamed, with no
        // block update at all.
        rename(new BlockPos(20, 64, 0), "Far");
        rename(unloaded, "Lost");
        rename(new BlockPos(5, 64, 0), "Stone");
        assertNull(name(new BlockPos(20, 64, 0)));
        assertNull(name(unloaded));
        assertTrue(game.server.blockUpdates.isEmpty());
        // LEFT alone is still renamed, with spaces trimmed; the moved half in the unloaded chunk
        // stays unnamed.
        rename(LEFT, " Half ");
        assertEquals("Half", name(LEFT));
        assertNull(name(unloaded));
    }

    @Test
    void cancelSendsNothingAndAsksAgain() throws Exception {
        play("look 0 64 0", "key 86", "type Ores");
        // The server name changes while the screen is open.
        chest(LEFT).m_58638_(Component.m_237113_("Gems"));
        // Escape prints only the close, and afterwards the cache holds Gems, so closing leads to a
        // fresh lookup.
        assertEquals("screen closed\n", play("key 256"));
        assertEquals("Gems", ChestNameCache.get(LEFT));
        play("key 86", "type Ores");
        // A click at (60, 165) closes the screen as Cancel would; the server name stays Gems, so
        // nothing was saved.
        assertEquals("screen closed\n", play("click 60 165"));
        assertEquals("Gems", name(LEFT));
    }

    @Test
    void overlayBoxFitsTheNameUnderTheCrosshair() throws Exception {
        // 18 characters at 6 px each make the name 108 px wide in the stub font.
        rename(LEFT, "Iron and gold ores");
        // Looking at the other half shows the heading and then the same name.
        assertTrue(play("look 1 64 0", "frame " + png).startsWith("Chest name\nIron and gold ores\n"));
        // Filled from x 97 to 222 on row 133: 126 px centred on 160 in the 320 px window, since
        // 160 - 63 = 97 and 160 + 63 = 223 is the first empty column.
        assertEquals(0xFFE1BD76, pixel(97, 133));
        assertEquals(0xFFE1BD76, pixel(222, 133));
        // Row 161 is the box's last row; row 162 below it stays empty.
        assertEquals(0, pixel(96, 133) | pixel(223, 133) | pixel(97, 162));
        assertNotEquals(0, pixel(97, 161));
        // Posted by hand: neither the crosshair overlay alone nor the hotbar overlay while a
        // screen is open draws any text.
        GuiGraphics graphics = new GuiGraphics(320, 240);
        ModLoader.post(Bus.FORGE, new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.CROSSHAIR, graphics));
        game.client.m_91152_(new ChestNameScreen(LEFT, ""));
        ModLoader.post(Bus.FORGE, new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR, graphics));
        assertTrue(graphics.texts.isEmpty());
        // A blank name clears the chest, after which no box is drawn for the double chest or for
        // the unnamed single at x 3.
        rename(LEFT, " ");
        game.client.m_91152_(null);
        assertEquals("wrote " + png + "\n", play("frame " + png));
        assertEquals("wrote " + png + "\n", play("look 3 64 0", "frame " + png));
    }

    @Test
    void cacheKeepsLevelsApartAndIsClientOnly() throws Exception {
        play("look 0 64 0");
        // A level of another dimension must not see the lookup made in the overworld.
        game.client.f_91073_ = new ClientLevel(new ResourceKey<>(new ResourceLocation("minecraft", "the_nether")));
        assertNull(ChestNameCache.get(LEFT));
        game.client.f_91073_ = new ClientLevel(Game.OVERWORLD);
        // look without coordinates sets a miss as the hit result.
        play("look");
        assertNull(ChestNameCache.get(LEFT));
        // With the mod on the dedicated-server side, a rename must leave the client cache empty.
        ModLoader.side = Dist.DEDICATED_SERVER;
        rename(LEFT, "Ores");
        assertNull(ChestNameCache.get(LEFT));
    }

    @Test
    void screenTakesSixtyFourCharactersAndFitsANarrowWindow() throws Exception {
        // 70 characters are typed, but only 64 are kept.
        play("look 0 64 0", "key 86", "type " + "x".repeat(70), "key 257");
        assertEquals(64, name(LEFT).length());
        // A 200 px wide window; reopening the screen lays it out for that width.
        game.client.window = new Minecraft.Window(200, 240);
        play("key 86", "frame " + png);
        // The panel colour spans x 8 to 191, leaving an 8 px margin on each side of the narrow
        // window.
        assertEquals(0xFFC99A55, pixel(8, 60));
        assertEquals(0xFFC99A55, pixel(191, 60));
        assertNotEquals(0xFFC99A55, pixel(7, 60));
        assertNotEquals(0xFFC99A55, pixel(192, 60));
    }
}
