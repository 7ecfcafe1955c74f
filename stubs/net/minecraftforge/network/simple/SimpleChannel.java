// Stand-in for the host: a channel that encodes each message, decodes it on the other side and runs its handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@SuppressWarnings("unchecked")
public class SimpleChannel {
    public final ResourceLocation name;
    public final String version;
    public final Map<Integer, MessageBuilder<?>> messages = new HashMap<>();
    public int unhandled;

    public SimpleChannel(ResourceLocation name, String version) {
        this.name = name;
        this.version = version;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(type, id);
    }

    public void sendToServer(Object message) {
        send(PacketDistributor.SERVER.noArg(), message);
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        // Encoding and decoding both run here on one in-memory buffer, so no bytes leave the
        // process.
        MessageBuilder<Object> sent = (MessageBuilder<Object>) messages.values().stream()
                .filter(builder -> builder.type == message.getClass()).findFirst().orElseThrow();
        for (ServerPlayer player : target.players()) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            buffer.source().writeByte(sent.id);
            sent.encoder.accept(message, buffer);
            MessageBuilder<Object> received = (MessageBuilder<Object>) messages.get((int) buffer.source().readByte());
            Object decoded = received.decoder.apply(buffer);
            if (!target.toServer() && player != Minecraft.m_91087_().f_91074_) {
                player.received.add(decoded);
                continue;
            }
            NetworkEvent.Context context = new NetworkEvent.Context(target.toServer() ? player : null);
            received.handler.accept(decoded, () -> context);
            if (!context.handled) {
                unhandled++;
            }
        }
    }

    public class MessageBuilder<M> {
        public final Class<M> type;
        public final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Stores the handler as given: send calls it at once on the sending thread, while Forge
         * queues it on the main thread and marks the packet handled itself.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            messages.put(id, this);
        }
    }
}
