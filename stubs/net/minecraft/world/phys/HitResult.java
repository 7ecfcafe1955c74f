// Stand-in for the host: what the crosshair hits; this one hits nothing.
package net.minecraft.world.phys;

public class HitResult {
    public Type m_6662_() {
        return Type.MISS;
    }

    public enum Type { MISS, BLOCK }
}
