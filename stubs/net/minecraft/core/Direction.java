// Stand-in for the host: the four horizontal directions.
package net.minecraft.core;

import java.util.List;

public enum Direction {
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    final int x;
    final int z;

    Direction(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public static class Plane {
        public static final List<Direction> HORIZONTAL = List.of(values());
    }
}
