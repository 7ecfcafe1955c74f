/*
 * Keeps, on the client, the last name synced for each chest position. Entries are also keyed by
 * the current level's dimension, so equal positions in two dimensions do not collide. With no
 * level, put does nothing and get returns null.
 */
package it.cassa;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class ChestNameCache {
    private static final Map<ChestKey, String> NAMES = new HashMap<>();

    private ChestNameCache() {
    }

    public static void put(BlockPos pos, String name) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }
        NAMES.put(new ChestKey(minecraft.f_91073_.m_46472_(), pos.m_7949_()), name);
    }

    /**
     * null means the position was never synced; "" means it was synced as unnamed.
     */
    public static String get(BlockPos pos) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return null;
        }
        return NAMES.get(new ChestKey(minecraft.f_91073_.m_46472_(), pos.m_7949_()));
    }

    public static void clear() {
        NAMES.clear();
    }

    private record ChestKey(ResourceKey<Level> dimension, BlockPos pos) {
    }
}
