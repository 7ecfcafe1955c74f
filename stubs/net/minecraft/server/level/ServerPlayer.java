// Stand-in for the host: a player on the server; one without a client keeps what it receives.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.Level;

public class ServerPlayer {
    public final List<Object> received = new ArrayList<>();
    private final Level level;
    private final double x;
    private final double y;
    private final double z;

    public ServerPlayer(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        level.players.add(this);
    }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public Level m_9236_() {
        return level;
    }

    public Level m_284548_() {
        return level;
    }
}
