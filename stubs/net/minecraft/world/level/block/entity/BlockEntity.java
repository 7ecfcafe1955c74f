// Stand-in for the host: the data kept at a block.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
