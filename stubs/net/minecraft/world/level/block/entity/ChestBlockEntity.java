// Stand-in for the host: a chest's block entity with its custom name.
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;

public class ChestBlockEntity extends BlockEntity {
    public boolean changed;
    private Component name;

    public boolean m_8077_() {
        return name != null;
    }

    public Component m_7770_() {
        return name;
    }

    public void m_58638_(Component name) {
        this.name = name;
    }

    public void m_6596_() {
        changed = true;
    }
}
