// Stand-in for the host: the chest block and its two properties.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

public class ChestBlock extends BlockState.Block {
    public static final BlockState.Property<Direction> f_51478_ = new BlockState.Property<>();
    public static final BlockState.Property<ChestType> f_51479_ = new BlockState.Property<>();

    // A left half joins the half clockwise of its facing, a right half the one counter-clockwise.
    public static Direction m_51584_(BlockState state) {
        int turn = state.m_61143_(f_51479_) == ChestType.LEFT ? 1 : 3;
        return Direction.values()[(state.m_61143_(f_51478_).ordinal() + turn) % 4];
    }
}
