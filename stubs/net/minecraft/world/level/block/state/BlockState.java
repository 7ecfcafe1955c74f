// Stand-in for the host: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.Map;

public record BlockState(Block m_60734_, Map<Property<?>, Object> values) {
    @SuppressWarnings("unchecked")
    public <T> T m_61143_(Property<T> property) {
        return (T) values.get(property);
    }

    public static class Block {
    }

    public static class Property<T> {
    }
}
