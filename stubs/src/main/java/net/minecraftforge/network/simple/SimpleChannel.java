// Stand-in for Forge's SimpleChannel (not Forge's code): each message really goes through its encoder and decoder.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Supplier<String> networkProtocolVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                         Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.networkProtocolVersion = networkProtocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public boolean acceptsOwnVersion() {
        String version = networkProtocolVersion.get();
        return clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** Sent by the client of the player being acted for. */
    public <M> void sendToServer(M message) {
        // Forge writes the packet to the client's connection and runs the server's handler later,
        // on the server thread. This stub encodes, decodes and runs the handler inside this call,
        // so the handler's effects can be seen as soon as sendToServer returns.
        deliver(message, NetworkDirection.PLAY_TO_SERVER, Minecraft.m_91087_().player);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Forge sends one packet to each target over the network. Here each player's client
        // decodes and handles its own copy inside this loop, before send returns.
        for (ServerPlayer player : target.players().get()) deliver(message, NetworkDirection.PLAY_TO_CLIENT, player);
    }

    /**
     * The id byte and the encoder's bytes make the packet; the other side reads the id, decodes,
     * refuses bytes left over or a message of the wrong direction, and hands it to the handler:
     * on the server with the player as sender, on the client as that player's client.
     */
    private void deliver(Object message, NetworkDirection direction, ServerPlayer player) {
        Message<?> sent = byType.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(sent.id);
        sent.encodeRaw(message, buf);

        Message<?> received = byId.get((int) buf.readUnsignedByte());
        if (received.direction != direction) throw new IllegalStateException("Message " + received.id + " on " + name + " may not go " + direction);
        Object decoded = received.decoder.apply(buf);
        if (buf.isReadable()) throw new IllegalStateException("Message " + received.id + " on " + name + " left bytes unread");
        if (direction == NetworkDirection.PLAY_TO_SERVER) {
            received.handleRaw(decoded, new NetworkEvent.Context(player));
        } else {
            player.client.runAs(() -> received.handleRaw(decoded, new NetworkEvent.Context(null)));
        }
    }

    private record Message<M>(int id, NetworkDirection direction, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, FriendlyByteBuf> encoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        @SuppressWarnings("unchecked")
        void encodeRaw(Object message, FriendlyByteBuf buf) {
            encoder.accept((M) message, buf);
        }

        @SuppressWarnings("unchecked")
        void handleRaw(Object message, NetworkEvent.Context context) {
            handler.accept((M) message, () -> context);
        }
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        /** The stand-in has one thread, so the main thread is this one. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            if (channel.byId.containsKey(id)) throw new IllegalStateException("Message id " + id + " is taken on " + channel.name);
            Message<M> message = new Message<>(id, direction, decoder, encoder, handler);
            channel.byId.put(id, message);
            channel.byType.put(type, message);
        }
    }
}
