/*
 * Lets players give chests a custom name that is shown on the HUD while they look at them. Each
 * client tick finds the targeted chest and sends one RequestChestNamePacket per new target. The
 * server answers with SyncChestNamePacket messages that fill ChestNameCache, which the overlay
 * reads. The mod's key opens ChestNameScreen, whose save sends a SetChestNamePacket. The server
 * checks that packet, writes the name to the chest and to the other half of a double chest, and
 * sends syncs back.
 */
package it.cassa;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Supplier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod(CassaMod.MOD_ID)
@SuppressWarnings("null")
public class CassaMod {
    public static final String MOD_ID = "cassa";

    /**
     * Both version predicates compare with this same string, so only a peer reporting exactly "2"
     * passes either check.
     */
    private static final String PROTOCOL = "2";
    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MOD_ID, "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    /**
     * Each message is bound to a fixed discriminator (0, 1, 2) that both sides must agree on.
     * consumerMainThread hands each handler to the game thread, which is why the handlers can
     * touch the world and the client cache directly.
     */
    public CassaMod() {
        NETWORK.messageBuilder(SetChestNamePacket.class, 0)
                .encoder(SetChestNamePacket::encode)
                .decoder(SetChestNamePacket::decode)
                .consumerMainThread(SetChestNamePacket::handle)
                .add();

        NETWORK.messageBuilder(SyncChestNamePacket.class, 1)
                .encoder(SyncChestNamePacket::encode)
                .decoder(SyncChestNamePacket::decode)
                .consumerMainThread(SyncChestNamePacket::handle)
                .add();

        NETWORK.messageBuilder(RequestChestNamePacket.class, 2)
                .encoder(RequestChestNamePacket::encode)
                .decoder(RequestChestNamePacket::decode)
                .consumerMainThread(RequestChestNamePacket::handle)
                .add();
    }

    public record SetChestNamePacket(BlockPos pos, String name) {
        /**
         * The 64 given here must match the 64 the decoder reads with. It also equals the handler's
         * length limit and the screen's field limit.
         */
        static void encode(SetChestNamePacket packet, FriendlyByteBuf buffer) {
            buffer.m_130064_(packet.pos);
            buffer.m_130072_(packet.name, 64);
        }

        static SetChestNamePacket decode(FriendlyByteBuf buffer) {
            return new SetChestNamePacket(buffer.m_130135_(), buffer.m_130136_(64));
        }

        /**
         * Runs on the server for a rename sent by a client. After trimming, the name is applied
         * only if it is at most 64 characters, player.m_20275_ for the block centre is at most
         * 64.0, and the level's m_46805_ check passes for pos. Failing any check drops the packet
         * without a reply, though it is still marked handled.
         */
        static void handle(SetChestNamePacket packet, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context context = supplier.get();
            ServerPlayer player = context.getSender();
            if (player != null) {
                BlockPos pos = packet.pos;
                String name = packet.name.trim();
                if (name.length() <= 64
                        && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D
                        && player.m_9236_().m_46805_(pos)) {
                    BlockState state = player.m_9236_().m_8055_(pos);
                    BlockEntity blockEntity = player.m_9236_().m_7702_(pos);
                    // Both the block and its block entity must be chests. This half is named
                    // first, then the paired half if one is found, so both positions hold the same
                    // name. Each setChestName call sends its own sync.
                    if (state.m_60734_() instanceof ChestBlock && blockEntity instanceof ChestBlockEntity chest) {
                        setChestName(player, pos, chest, state, name);
                        BlockPos pairedPos = getPairedChestPos(player.m_9236_(), pos, state);
                        if (pairedPos != null) {
                            BlockState pairedState = player.m_9236_().m_8055_(pairedPos);
                            BlockEntity pairedEntity = player.m_9236_().m_7702_(pairedPos);
                            if (pairedEntity instanceof ChestBlockEntity pairedChest) {
                                setChestName(player, pairedPos, pairedChest, pairedState, name);
                            }
                        }
                    }
                }
            }
            context.setPacketHandled(true);
        }
    }

    public record RequestChestNamePacket(BlockPos pos) {
        static void encode(RequestChestNamePacket packet, FriendlyByteBuf buffer) {
            buffer.m_130064_(packet.pos);
        }

        static RequestChestNamePacket decode(FriendlyByteBuf buffer) {
            return new RequestChestNamePacket(buffer.m_130135_());
        }

        /**
         * Answers only the sender, under the same distance and m_46805_ checks as a rename. The
         * name comes from this half if it has a custom one, else from the paired half. The paired
         * position is synced first with that same name, so the client caches both. Example: left
         * half unnamed and right half named "Ores" means both positions get "Ores". An unnamed
         * chest yields "", which is still sent so the client records it.
         */
        static void handle(RequestChestNamePacket packet, Supplier<NetworkEvent.Context> supplier) {
            NetworkEvent.Context context = supplier.get();
            ServerPlayer player = context.getSender();
            if (player != null
                    && player.m_20275_(packet.pos.m_123341_() + 0.5D, packet.pos.m_123342_() + 0.5D, packet.pos.m_123343_() + 0.5D) <= 64.0D
                    && player.m_9236_().m_46805_(packet.pos)) {
                BlockEntity blockEntity = player.m_9236_().m_7702_(packet.pos);
                if (player.m_9236_().m_8055_(packet.pos).m_60734_() instanceof ChestBlock
                        && blockEntity instanceof ChestBlockEntity chest) {
                    String name = chest.m_8077_() ? chest.m_7770_().getString() : "";
                    BlockState state = player.m_9236_().m_8055_(packet.pos);
                    BlockPos pairedPos = getPairedChestPos(player.m_9236_(), packet.pos, state);
                    if (pairedPos != null) {
                        BlockEntity pairedEntity = player.m_9236_().m_7702_(pairedPos);
                        if (pairedEntity instanceof ChestBlockEntity pairedChest) {
                            if (name.isEmpty() && pairedChest.m_8077_()) {
                                name = pairedChest.m_7770_().getString();
                            }
                            NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new SyncChestNamePacket(pairedPos, name));
                        }
                    }
                    NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new SyncChestNamePacket(packet.pos, name));
                }
            }
            context.setPacketHandled(true);
        }
    }

    public record SyncChestNamePacket(BlockPos pos, String name) {
        static void encode(SyncChestNamePacket packet, FriendlyByteBuf buffer) {
            buffer.m_130064_(packet.pos);
            buffer.m_130072_(packet.name, 64);
        }

        static SyncChestNamePacket decode(FriendlyByteBuf buffer) {
            return new SyncChestNamePacket(buffer.m_130135_(), buffer.m_130136_(64));
        }

        static void handle(SyncChestNamePacket packet, Supplier<NetworkEvent.Context> supplier) {
            // The nested supplier keeps the ChestNameCache call, which uses client classes, from
            // running anywhere but the client dist.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ChestNameCache.put(packet.pos, packet.name));
            supplier.get().setPacketHandled(true);
        }
    }

    /**
     * An empty name clears the custom name with null rather than storing an empty component. The
     * same update then goes to the renaming player and to the players tracking the chunk at pos,
     * so nearby clients' caches stay current.
     */
    private static void setChestName(ServerPlayer player, BlockPos pos, ChestBlockEntity chest, BlockState state, String name) {
        chest.m_58638_(name.isEmpty() ? null : Component.m_237113_(name));
        chest.m_6596_();
        player.m_9236_().m_7260_(pos, state, state, 3);

        SyncChestNamePacket update = new SyncChestNamePacket(pos, name);
        NETWORK.send(PacketDistributor.PLAYER.with(() -> player), update);
        NETWORK.send(PacketDistributor.TRACKING_CHUNK.with(() -> player.m_284548_().m_46745_(pos)), update);
    }

    // Finds the other half of a double chest: the neighbour it connects to, of the same block, same facing and opposite type.
    private static BlockPos getPairedChestPos(Level level, BlockPos pos, BlockState state) {
        // Returns null for non-chest states and for single chests, so callers may pass any state.
        if (!(state.m_60734_() instanceof ChestBlock) || state.m_61143_(ChestBlock.f_51479_) == ChestType.SINGLE) {
            return null;
        }

        ChestType type = state.m_61143_(ChestBlock.f_51479_);
        Direction facing = state.m_61143_(ChestBlock.f_51478_);
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos neighborPos = pos.m_121945_(direction);
            if (!level.m_46805_(neighborPos)) {
                continue;
            }
            BlockState neighbor = level.m_8055_(neighborPos);
            // Neighbours failing level.m_46805_ were skipped above, and only the direction
            // ChestBlock.m_51584_ gives can match. The neighbour needs the same block, the same
            // facing and the other non-single type. This LEFT with a RIGHT neighbour matches; a
            // LEFT neighbour or a different facing does not, and the loop ends with null.
            if (direction == ChestBlock.m_51584_(state)
                    && neighbor.m_60734_() == state.m_60734_()
                    && neighbor.m_61143_(ChestBlock.f_51478_) == facing
                    && neighbor.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE
                    && neighbor.m_61143_(ChestBlock.f_51479_) != type) {
                return neighborPos;
            }
        }
        return null;
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * Null until key mappings are registered, which the tick handler checks before reading it.
         */
        private static KeyMapping nameChestKey;

        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            // Default KEYSYM code 86, active only in the in-game conflict context; players can
            // rebind it.
            nameChestKey = new KeyMapping(
                    "key.cassa.name_chest",
                    KeyConflictContext.IN_GAME,
                    InputConstants.Type.KEYSYM,
                    86,
                    "key.categories.cassa");
            event.register(nameChestKey);
        }
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientEvents {
        private static ClientLevel observedLevel;
        private static BlockPos lastRequestedPos;

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            Minecraft minecraft = Minecraft.m_91087_();
            // Any change of level object, including to or from null, empties the cache and forgets
            // the last request. Names from the previous level are then not shown, and the current
            // target is asked for again.
            if (minecraft.f_91073_ != observedLevel) {
                observedLevel = minecraft.f_91073_;
                lastRequestedPos = null;
                ChestNameCache.clear();
            }

            // Resetting here means that after a screen closes, such as the rename screen, the same
            // chest is requested anew.
            if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.f_91080_ != null) {
                lastRequestedPos = null;
                return;
            }

            BlockPos targetPos = null;
            if (minecraft.f_91077_ != null && minecraft.f_91077_.m_6662_() == HitResult.Type.BLOCK) {
                BlockPos pos = ((BlockHitResult) minecraft.f_91077_).m_82425_();
                if (minecraft.f_91073_.m_8055_(pos).m_60734_() instanceof ChestBlock) {
                    targetPos = pos;
                }
            }

            // A request goes out only when the target differs from lastRequestedPos. Staring at
            // one chest sends one packet; looking away and back sends another.
            if (targetPos == null) {
                lastRequestedPos = null;
            } else if (!targetPos.equals(lastRequestedPos)) {
                lastRequestedPos = targetPos.m_7949_();
                CassaMod.NETWORK.sendToServer(new RequestChestNamePacket(lastRequestedPos));
            }

            KeyMapping key = ClientModEvents.nameChestKey;
            // While m_90859_ reports the key and a chest is targeted, the screen opens prefilled
            // with the cached name, else the client block entity's custom name, else "". A cached
            // "" wins because only null falls through.
            if (key != null && key.m_90859_() && targetPos != null) {
                BlockEntity entity = minecraft.f_91073_.m_7702_(targetPos);
                String currentName = ChestNameCache.get(targetPos);
                if (currentName == null && entity instanceof ChestBlockEntity chest && chest.m_8077_()) {
                    currentName = chest.m_7770_().getString();
                }
                minecraft.m_91152_(new ChestNameScreen(targetPos, currentName == null ? "" : currentName));
            }
        }

        @SubscribeEvent
        public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
            // Draws only after the hotbar overlay, so the box is drawn once per frame.
            if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) {
                return;
            }

            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91073_ == null
                    || minecraft.f_91074_ == null
                    || minecraft.f_91080_ != null
                    || minecraft.f_91077_ == null
                    || minecraft.f_91077_.m_6662_() != HitResult.Type.BLOCK) {
                return;
            }

            BlockPos pos = ((BlockHitResult) minecraft.f_91077_).m_82425_();
            if (!(minecraft.f_91073_.m_8055_(pos).m_60734_() instanceof ChestBlock)) {
                return;
            }

            // Both null (never synced) and blank names hide the box, so clearing a name removes
            // it.
            String name = ChestNameCache.get(pos);
            if (name == null || name.isBlank()) {
                return;
            }

            GuiGraphics graphics = event.getGuiGraphics();
            int guiWidth = minecraft.m_91268_().m_85445_();
            int guiHeight = minecraft.m_91268_().m_85446_();
            // Box width is the larger of the title and name measurements plus 18. Example:
            // measurements of 60 and 80 give boxWidth 98. With guiWidth 427, left = (427 - 98) / 2
            // = 164 after integer division; with guiHeight 240, top = 133.
            int contentWidth = Math.max(minecraft.f_91062_.m_92852_(Component.m_237115_("overlay.cassa.title")), minecraft.f_91062_.m_92895_(name));
            int boxWidth = contentWidth + 18;
            int left = (guiWidth - boxWidth) / 2;
            int top = guiHeight / 2 + 13;

            graphics.m_280509_(left, top, left + boxWidth, top + 29, 0xD0101218);
            graphics.m_280509_(left, top, left + boxWidth, top + 1, 0xFFE1BD76);
            graphics.m_280653_(minecraft.f_91062_, Component.m_237115_("overlay.cassa.title"), guiWidth / 2, top + 4, 0xFFE1BD76);
            graphics.m_280653_(minecraft.f_91062_, Component.m_237113_(name), guiWidth / 2, top + 16, 0xFFFFFFFF);
        }
    }
}
