// The stand-in host's start (not the game's code): loads the mod as Forge would, starts a server on a
// world folder and plays one line of standard input at a time, each acting for a player.
package standin;

import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

import org.slf4j.Logger;

public final class Console {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String HELP = """
            Lines (<p> is a player's name):
              join <p>                    | <p> quit
              tabs                        the creative tabs and what they hold
              <p> take <item> [count]     from the creative inventory into the first free slot (slot 0 is held)
              <p> swap                    swap the held item and the off hand
              <p> move <x> <y> <z>        | <p> turn <yaw> <pitch>   | <p> dim <dimension>
              <p> use                     right-click the held item
              <p> screen [<x> <y>]        print the open screen (the mouse at x y)
              <p> click <x> <y>           | <p> type <text>         | <p> close
              <p> summon <type> [<name>]  a mob two blocks ahead    | <p> hit <entity id | player>
              <p> entities                | <p> inv                 | <p> tooltip (held item)
              <p> die                     | <p> /<command>
              stop                        | start (the same world again)
            """;

    private final Path world;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final PrintStream out = new PrintStream(buffer, true, StandardCharsets.UTF_8);
    private MinecraftServer server;

    /** Loads the mod (once in a process) and starts a server on the world folder. */
    public Console(Path world) throws Exception {
        this.world = world;
        String modId = ModLoader.load();
        server = new MinecraftServer(world, out);
        out.println("Loaded the mod " + modId + "; the server runs on " + world);
    }

    public MinecraftServer server() {
        return server;
    }

    public static void main(String[] args) throws Exception {
        PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Console console = new Console(Path.of(args.length > 0 ? args[0] : "world"));
        stdout.print(console.buffer.toString(StandardCharsets.UTF_8) + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) stdout.print(console.run(line));
        if (console.server != null) stdout.print(console.run("stop"));
    }

    /** Plays one line and returns what it printed. */
    public String run(String line) {
        buffer.reset();
        String[] words = line.trim().split("\\s+");
        try {
            if (server == null && !List.of("", "start", "help").contains(words[0])) throw new IllegalStateException("The server is stopped; type start");
            switch (words[0]) {
                case "" -> { }
                case "help" -> out.print(HELP);
                case "join" -> server.m_6846_().placeNewPlayer(words[1]);
                case "tabs" -> BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) -> out.println(id + " \"" + tab.getDisplayName().getString()
                        + "\" (icon " + itemName(tab.getIconItem().m_41720_()) + "): " + String.join(", ", tab.getDisplayItems().stream().map(stack -> itemName(stack.m_41720_())).toList())));
                case "stop" -> {
                    server.stop();
                    server = null;
                    out.println("Server stopped; the world is saved");
                }
                case "start" -> {
                    if (server != null) server.stop();
                    server = new MinecraftServer(world, out);
                    out.println("Server started on " + world);
                }
                default -> {
                    ServerPlayer player = server.m_6846_().byName(words[0]);
                    if (player == null) throw new IllegalArgumentException("No player " + words[0] + " is online");
                    String rest = line.trim().substring(words[0].length()).trim();
                    player.client.runAs(() -> act(player, words, rest));
                }
            }
        } catch (RuntimeException e) {
            LOGGER.debug("Line failed: {}", line, e);
            out.println("error: " + e);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** Plays the player's line; a screen that it opens is printed. */
    private void act(ServerPlayer player, String[] words, String rest) {
        Minecraft client = player.client;
        Screen before = client.f_91080_;
        actAs(player, words, rest);
        if (client.f_91080_ != null && client.f_91080_ != before) printScreen(player, -1, -1);
    }

    private void actAs(ServerPlayer player, String[] words, String rest) {
        Inventory inventory = player.m_150109_();
        Minecraft client = player.client;
        if (rest.startsWith("/")) {
            server.getCommands().performPrefixedCommand(player, rest);
            return;
        }
        switch (words[1]) {
            case "quit" -> server.m_6846_().remove(player);
            case "take" -> {
                ResourceLocation id = ResourceLocation.m_135820_(words[2]);
                if (id == null || !BuiltInRegistries.f_257033_.m_7804_(id)) throw new IllegalArgumentException("No item " + words[2]);
                ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(id), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                out.println(inventory.m_36054_(stack) ? "Took " + words[2] : "The inventory is full");
            }
            case "swap" -> {
                ItemStack held = inventory.getSelected();
                inventory.setItem(inventory.selected, inventory.getOffhand());
                inventory.setItem(36, held);
            }
            case "move" -> player.m_7678_(number(words[2]), number(words[3]), number(words[4]), player.m_146908_(), player.m_146909_());
            case "turn" -> player.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), (float) number(words[2]), (float) number(words[3]));
            case "dim" -> {
                ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.m_135820_(words[2])));
                if (level == null) throw new IllegalArgumentException("No dimension " + words[2]);
                player.m_264318_(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), Collections.emptySet(), player.m_146908_(), player.m_146909_());
            }
            case "use" -> player.m_21205_().m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
            case "screen" -> printScreen(player, words.length > 3 ? Integer.parseInt(words[2]) : -1, words.length > 3 ? Integer.parseInt(words[3]) : -1);
            case "click" -> {
                if (!screen(client).m_6375_(number(words[2]), number(words[3]), 0)) out.println("Nothing there to click");
            }
            case "type" -> rest.substring("type".length()).trim().chars().forEach(c -> screen(client).charTyped((char) c));
            case "close" -> screen(client).m_7379_();
            case "summon" -> {
                ResourceLocation id = ResourceLocation.m_135820_(words[2]);
                Entity mob = id == null || !BuiltInRegistries.f_256780_.m_7804_(id) ? null : BuiltInRegistries.f_256780_.m_7745_(id).create(player.m_9236_());
                if (mob == null) throw new IllegalArgumentException("Cannot summon " + words[2]);
                if (words.length > 3) mob.setCustomName(Component.m_237113_(rest.substring(rest.indexOf(words[3]))));
                Vec3 look = player.m_20154_();
                mob.m_7678_(player.m_20185_() + look.f_82479_ * 2, player.m_20186_(), player.m_20189_() + look.f_82481_ * 2, 0, 0);
                player.m_9236_().m_7967_(mob);
                out.println("Summoned " + describe(mob));
            }
            case "hit" -> {
                Entity target = player.m_284548_().getEntities().stream()
                        .filter(e -> words[2].equals(String.valueOf(e.getId())) || words[2].equals(e.m_6302_())).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("No entity " + words[2] + " here"));
                player.attack(target);
            }
            case "entities" -> player.m_284548_().getEntities().forEach(e -> out.println(describe(e)));
            case "inv" -> {
                for (int slot = 0; slot < inventory.m_6643_(); slot++) {
                    ItemStack stack = inventory.m_8020_(slot);
                    if (!stack.m_41619_()) out.println((slot == 36 ? "off hand" : "slot " + slot) + ": " + stack.getCount() + " " + itemName(stack.m_41720_()));
                }
            }
            case "tooltip" -> {
                ItemStack stack = player.m_21205_();
                List<Component> tooltip = new ArrayList<>(List.of(Component.m_237115_(stack.m_41720_().getDescriptionId())));
                stack.m_41720_().m_7373_(stack, client.f_91073_, tooltip, TooltipFlag.NORMAL);
                tooltip.forEach(text -> out.println("  " + ChatFormatting.stripFormatting(text.getString())));
                out.println("glint: " + (stack.m_41720_().m_5812_(stack) ? "yes" : "no"));
            }
            case "die" -> player.die();
            default -> throw new IllegalArgumentException("Unknown line; type help");
        }
        if (List.of("move", "turn", "dim").contains(words[1])) out.println(describe(player));
    }

    private void printScreen(ServerPlayer player, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        screen(player.client).m_88315_(graphics, mouseX, mouseY, 0);
        out.println(player.m_6302_() + "'s screen (" + Minecraft.WIDTH + "x" + Minecraft.HEIGHT + "):");
        graphics.lines().forEach(out::println);
    }

    private static Screen screen(Minecraft client) {
        if (client.f_91080_ == null) throw new IllegalStateException("No screen is open");
        return client.f_91080_;
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }

    private static String itemName(Item item) {
        return BuiltInRegistries.f_257033_.m_7981_(item) + " (" + Component.m_237115_(item.getDescriptionId()).getString() + ")";
    }

    private static String describe(Entity entity) {
        String what = entity instanceof ItemEntity item ? item.m_32055_().getCount() + " " + itemName(item.m_32055_().m_41720_())
                : ChatFormatting.stripFormatting(entity.m_5446_().getString()) + (entity instanceof LivingEntity living ? " health " + living.getHealth() : "");
        return String.format("#%d %s %s at %.1f %.1f %.1f facing %.1f %.1f in %s", entity.getId(), BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()), what,
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_(), entity.m_9236_().m_46472_().m_135782_());
    }
}
