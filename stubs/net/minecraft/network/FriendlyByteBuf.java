// Stand-in for the host: writes and reads positions and strings on a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;

public record FriendlyByteBuf(ByteBuf source) {
    public void m_130064_(BlockPos pos) {
        // Three ints here; Minecraft packs the position into one long.
        source.writeInt(pos.x()).writeInt(pos.y()).writeInt(pos.z());
    }

    public BlockPos m_130135_() {
        return new BlockPos(source.readInt(), source.readInt(), source.readInt());
    }

    public void m_130072_(String text, int maxLength) {
        checkLength(text, maxLength);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Minecraft prefixes a VarInt, not an int.
        source.writeInt(bytes.length).writeBytes(bytes);
    }

    public String m_130136_(int maxLength) {
        return checkLength(source.readCharSequence(source.readInt(), StandardCharsets.UTF_8).toString(), maxLength);
    }

    private static String checkLength(String text, int maxLength) {
        if (text.length() > maxLength) {
            throw new IllegalArgumentException("String too long (" + text.length() + " > " + maxLength + ")");
        }
        return text;
    }
}
