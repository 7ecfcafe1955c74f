// Stand-in for the host: a level's blocks, block entities, loaded chunks and players.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public static final BlockState AIR = new BlockState(new BlockState.Block(), Map.of());
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final Set<List<Integer>> loadedChunks = new HashSet<>();
    public final List<ServerPlayer> players = new ArrayList<>();
    public final List<BlockPos> blockUpdates = new ArrayList<>();
    private final ResourceKey<Level> dimension;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean m_46805_(BlockPos pos) {
        return loadedChunks.contains(List.of(pos.x() >> 4, pos.z() >> 4));
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /**
     * A fresh record per call, not a stored chunk.
     */
    public Chunk m_46745_(BlockPos pos) {
        return new Chunk(this);
    }

    /**
     * Only records the position; Minecraft's server level also sends the change to players
     * watching the chunk.
     */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        blockUpdates.add(pos);
    }

    public record Chunk(Level level) {
    }
}
