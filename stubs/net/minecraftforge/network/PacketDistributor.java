// Stand-in for the host: who receives a packet.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> new PacketTarget(List.of(player), false));
    /**
     * TRACKING_CHUNK reaches every player in the chunk's level here; Forge reaches only the
     * players tracking that chunk.
     */
    public static final PacketDistributor<Level.Chunk> TRACKING_CHUNK = new PacketDistributor<>(chunk -> new PacketTarget(List.copyOf(chunk.level().players), false));
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(none -> new PacketTarget(List.of(Minecraft.m_91087_().f_91074_), true));
    private final Function<T, PacketTarget> target;

    private PacketDistributor(Function<T, PacketTarget> target) {
        this.target = target;
    }

    public PacketTarget with(Supplier<T> argument) {
        return target.apply(argument.get());
    }

    public PacketTarget noArg() {
        return target.apply(null);
    }

    // toServer: the players are the senders, else the receivers.
    public record PacketTarget(List<ServerPlayer> players, boolean toServer) {
    }
}
