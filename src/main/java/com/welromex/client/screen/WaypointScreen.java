/*
 * Draws a phone-style client screen with five apps picked from a dock along the top: a searchable
 * waypoint list, a form that saves the player's current position, a 9x6 grid of captured mobs, a
 * team invite panel and a list of incoming teleport invites. The constructor and the two update
 * methods fill local lists. Each app switch or data change rebuilds the widgets through m_232761_,
 * so m_7856_ builds widgets for the current app only. Button actions send C2S packets through
 * ModPackets and then rebuild, switch app or close the screen. Drawing and the widget or click
 * code repeat the same layout numbers, so geometry changes must be made in both.
 */
package com.welromex.client.screen;

import com.welromex.data.PlayerSummary;
import com.welromex.data.TeleportInvite;
import com.welromex.data.VoidEntityEntry;
import com.welromex.data.Waypoint;
import com.welromex.network.ModPackets;
import com.welromex.network.packet.C2SDeleteWaypointPacket;
import com.welromex.network.packet.C2SReleaseVoidPacket;
import com.welromex.network.packet.C2SRespondInvitePacket;
import com.welromex.network.packet.C2SSaveWaypointPacket;
import com.welromex.network.packet.C2SSendInvitePacket;
import com.welromex.network.packet.C2STeleportPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.common.ForgeSpawnEggItem;

/**
 * The ZeroVoid phone interface.
 * Combines Maps, Mark, Void storage, Team and Calls apps in one phone GUI.
 * Click the apps in the dock along the top to switch between them.
 */
public class WaypointScreen extends Screen {

    /**
     * Selects which app m_7856_ builds widgets for and which content m_88315_ draws; it is changed
     * only inside button actions, and each change is followed by a rebuild.
     */
    public enum App {
        MAPS,
        MARK,
        VOID,
        PARTY,
        CALLS
    }

    /**
     * Being a field, it survives rebuilds, so a rebuild stays on the same app; the screen starts
     * on the Maps list.
     */
    private App currentApp = App.MAPS;

    /**
     * The screen's own copies of the data it was given; the update methods clear and refill them,
     * so the caller's lists are not modified through these fields.
     */
    private final List<Waypoint> waypoints = new ArrayList<>();
    private final List<TeleportInvite> invites = new ArrayList<>();
    private final List<PlayerSummary> onlinePlayers = new ArrayList<>();
    private final List<VoidEntityEntry> voidEntities = new ArrayList<>();
    /**
     * Position, dimension and view angles captured at construction; being final, the Mark form and
     * "My Position" invites keep using them even if the player moves while the screen is open.
     */
    private final double currentX, currentY, currentZ;
    private final ResourceLocation currentDimension;
    private final float playerYaw;
    private final float playerPitch;

    /**
     * Top-left corner of the 264x254 phone, recomputed on each m_7856_ from the screen size; every
     * widget and drawing offset is measured from it.
     */
    private int leftPos;
    private int topPos;
    private final int phoneWidth = 264;
    private final int phoneHeight = 254;

    /**
     * Index into the filtered, sorted list of the first of the four visible Maps rows; it is kept
     * across rebuilds.
     */
    private int scrollOffset = 0;
    private EditBox searchBox;

    private int voidScrollOffset = 0;

    // Form Fields
    private EditBox nameInput;

    // Team / Selection lists
    private int selectedDestIndex = -1; // -1 = My Position, else index of waypoint

    /**
     * Copies all four lists, so later changes to the caller's lists do not reach the screen until
     * an update method is called.
     */
    public WaypointScreen(List<Waypoint> waypoints, List<TeleportInvite> invites, List<PlayerSummary> onlinePlayers, List<VoidEntityEntry> voidEntities, double currentX, double currentY, double currentZ, ResourceLocation currentDimension, float playerYaw, float playerPitch) {
        super(Component.m_237113_("ZeroVoid"));
        this.waypoints.addAll(waypoints);
        this.invites.addAll(invites);
        this.onlinePlayers.addAll(onlinePlayers);
        this.voidEntities.addAll(voidEntities);
        this.currentX = currentX;
        this.currentY = currentY;
        this.currentZ = currentZ;
        this.currentDimension = currentDimension;
        this.playerYaw = playerYaw;
        this.playerPitch = playerPitch;
    }

    /**
     * Replaces the waypoint list and rebuilds, so Maps rows and their button lambdas refer to the
     * new entries; selectedDestIndex is left as is and is range-checked wherever it is read.
     */
    public void updateWaypoints(List<Waypoint> newWaypoints) {
        this.waypoints.clear();
        this.waypoints.addAll(newWaypoints);
        this.m_232761_();
    }

    /**
     * Works like updateWaypoints for invites; the rebuild also refreshes the call count on the
     * dock button.
     */
    public void updateInvites(List<TeleportInvite> newInvites) {
        this.invites.clear();
        this.invites.addAll(newInvites);
        this.m_232761_();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centers the phone with integer division; e.g. a 480-wide screen gives leftPos (480 -
        // 264) / 2 = 108, and an odd remainder rounds down.
        this.leftPos = (this.f_96543_ - phoneWidth) / 2;
        this.topPos = (this.f_96544_ - phoneHeight) / 2;

        // The dock is added on every build, whatever app is current; after it only the current
        // app's widgets are added.
        buildAppDock();

        if (currentApp == App.MAPS) {
            initMapsApp();
        } else if (currentApp == App.MARK) {
            initMarkApp();
        } else if (currentApp == App.VOID) {
            initVoidApp();
        } else if (currentApp == App.PARTY) {
            initPartyApp();
        } else if (currentApp == App.CALLS) {
            initCallsApp();
        }
    }

    /**
     * Lays out five buttons from leftPos + 9, advancing startX by each width plus 3: widths 46,
     * 46, 52, 43 and 43, so the row spans 242 pixels and ends at leftPos + 251, inside the
     * 264-wide phone. Labels are rebuilt each time, so the highlight and the counts follow
     * currentApp and the lists.
     */
    private void buildAppDock() {
        int dockY = topPos + 22;
        int btnW = 46;
        int spacing = 3;
        int startX = leftPos + 9;

        // 1. Map Button
        String mapsLabel = (currentApp == App.MAPS) ? "§b§lMap" : "§7Map";
        this.m_142416_(Button.m_253074_(Component.m_237113_(mapsLabel), btn -> {
            this.currentApp = App.MAPS;
            this.m_232761_();
        }).m_252987_(startX, dockY, btnW, 18).m_253136_());
        startX += btnW + spacing;

        // 2. Mark Button
        String markLabel = (currentApp == App.MARK) ? "§a§lMark" : "§7Mark";
        this.m_142416_(Button.m_253074_(Component.m_237113_(markLabel), btn -> {
            this.currentApp = App.MARK;
            this.m_232761_();
        }).m_252987_(startX, dockY, btnW, 18).m_253136_());
        startX += btnW + spacing;

        // 3. Void Button (with count)
        int voidCount = voidEntities.size();
        // A non-empty store always shows the count in bold purple, whether or not Void is active;
        // only an empty store falls back to the active or grey style. E.g. 3 mobs gives "Void(3)".
        String voidLabel = (voidCount > 0) ? "§5§lVoid(" + voidCount + ")" : (currentApp == App.VOID ? "§5§lVoid" : "§7Void");
        this.m_142416_(Button.m_253074_(Component.m_237113_(voidLabel), btn -> {
            this.currentApp = App.VOID;
            this.m_232761_();
        }).m_252987_(startX, dockY, btnW + 6, 18).m_253136_());
        // The Void button is 6 pixels wider to fit the count, so the advance adds the same btnW +
        // 6.
        startX += btnW + 6 + spacing;

        // 4. Party Button
        String partyLabel = (currentApp == App.PARTY) ? "§e§lTeam" : "§7Team";
        this.m_142416_(Button.m_253074_(Component.m_237113_(partyLabel), btn -> {
            this.currentApp = App.PARTY;
            this.m_232761_();
        }).m_252987_(startX, dockY, btnW - 3, 18).m_253136_());
        startX += btnW - 3 + spacing;

        // 5. Calls Button
        int callCount = invites.size();
        // As with Void, any pending invite shows a red phone with the count, which overrides the
        // active highlight; e.g. 2 invites show the phone followed by 2.
        String callsLabel = (callCount > 0) ? "§c§l📞" + callCount : (currentApp == App.CALLS ? "§d§l📞" : "§7📞");
        this.m_142416_(Button.m_253074_(Component.m_237113_(callsLabel), btn -> {
            this.currentApp = App.CALLS;
            this.m_232761_();
        }).m_252987_(startX, dockY, btnW - 3, 18).m_253136_());
    }

    // ===================== Maps App =====================

    private void initMapsApp() {
        int searchY = topPos + 44;
        // The typed filter carries over to the new box, so every rebuild keeps it.
        String search = searchBox != null ? searchBox.m_94155_() : "";
        searchBox = new EditBox(this.f_96547_, leftPos + 12, searchY, 150, 16, Component.m_237113_("Search"));
        searchBox.m_257771_(Component.m_237113_("§8Search..."));
        searchBox.m_94144_(search);
        // Set after the text, so only typing rebuilds: the rows and buttons then follow the new
        // filter, and the new box takes the focus back.
        searchBox.m_94151_(text -> {
            this.m_232761_();
            this.m_264313_(searchBox);
        });
        // The box is added with m_7787_ rather than as a renderable widget, so m_88315_ draws it
        // after the Maps content.
        this.m_7787_(searchBox);

        this.m_142416_(Button.m_253074_(Component.m_237113_("§a+ Save"), btn -> {
            this.currentApp = App.MARK;
            this.m_232761_();
        }).m_252987_(leftPos + 166, searchY, 72, 16).m_253136_()); // ends left of ▲ at leftPos + 242

        // Rows come from the same filtered, sorted list renderMapsContent draws, so each row's
        // buttons line up with the card drawn at the same rowY.
        List<Waypoint> filtered = getFilteredWaypoints();
        int contentY = topPos + 64;
        int itemHeight = 32;
        int visibleCount = 4;
        // Four rows of 32 pixels starting at topPos + 64; e.g. 6 matches with scrollOffset 2 show
        // indices 2 to 5.
        int startIndex = scrollOffset;
        int endIndex = Math.min(filtered.size(), startIndex + visibleCount);

        for (int i = startIndex; i < endIndex; i++) {
            final Waypoint wp = filtered.get(i);
            int rowY = contentY + (i - startIndex) * itemHeight;

            // Each lambda captures its own Waypoint, so the packet carries that waypoint's id
            // whatever later happens to the list; the screen closes after sending.
            this.m_142416_(Button.m_253074_(Component.m_237113_("§d⚡ TP"), btn -> {
                ModPackets.sendToServer(new C2STeleportPacket(wp.getId()));
                this.m_7379_();
            }).m_257505_(Tooltip.m_257550_(Component.m_237113_("Teleport here")))
              .m_252987_(leftPos + 144, rowY + 5, 46, 20)
              .m_253136_());

            // Team Party Invite to this location!
            this.m_142416_(Button.m_253074_(Component.m_237113_("§b👥"), btn -> {
                // Select this destination and go to party screen
                this.currentApp = App.PARTY;
                // Uses the index in the unfiltered waypoints list, because the Party selector and
                // both invite senders index waypoints directly; indexOf gives -1 when absent,
                // which falls back to My Position.
                this.selectedDestIndex = waypoints.indexOf(wp);
                this.m_232761_();
            }).m_257505_(Tooltip.m_257550_(Component.m_237113_("Invite players to this spot")))
              .m_252987_(leftPos + 194, rowY + 5, 26, 20)
              .m_253136_());

            // Only sends the request; the row stays until a new list arrives through
            // updateWaypoints.
            this.m_142416_(Button.m_253074_(Component.m_237113_("§c✕"), btn -> {
                ModPackets.sendToServer(new C2SDeleteWaypointPacket(wp.getId()));
            }).m_257505_(Tooltip.m_257550_(Component.m_237113_("Delete waypoint")))
              .m_252987_(leftPos + 224, rowY + 5, 26, 20)
              .m_253136_());
        }

        // Arrows appear only when rows exist above or below the visible window, at x leftPos + 242
        // beside the rows.
        if (startIndex > 0) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("▲"), btn -> {
                scrollOffset = Math.max(0, scrollOffset - 1);
                this.m_232761_();
            }).m_252987_(leftPos + 242, contentY - 14, 14, 14).m_253136_());
        }
        if (endIndex < filtered.size()) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("▼"), btn -> {
                // Caps the offset at the last full page: with 6 matches the offset stops at 6 - 4
                // = 2.
                scrollOffset = Math.min(filtered.size() - visibleCount, scrollOffset + 1);
                this.m_232761_();
            }).m_252987_(leftPos + 242, contentY + visibleCount * itemHeight - 2, 14, 14).m_253136_());
        }
    }

    // ===================== Void App =====================

    private void initVoidApp() {
        // No buttons needed, simply a clickable 9x6 grid of mob slots
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only left and right clicks in the Void app are tested against slots; other clicks, and
        // clicks outside filled slots, go to the default handling, which reaches the dock buttons.
        if (currentApp == App.VOID && (button == 0 || button == 1)) {
            // Check if clicked any captured mob slot in 9x6 grid!
            int panelW = 194;
            // Same geometry as renderVoidContent: panelX = leftPos + (264 - 194) / 2 = leftPos +
            // 35, and the grid starts 7 pixels in, at leftPos + 42 and topPos + 70.
            int panelX = leftPos + (phoneWidth - panelW) / 2;
            int panelY = topPos + 63;
            int gridX = panelX + 7;
            int gridY = panelY + 7;

            // Only filled slots are tested, capped at 54; slot i sits at column i % 9 and row i /
            // 9, e.g. i = 10 is column 1, row 1, at gridX + 20, gridY + 20.
            for (int i = 0; i < Math.min(54, voidEntities.size()); i++) {
                int col = i % 9;
                int row = i / 9;
                int sx = gridX + col * 20;
                int sy = gridY + row * 20;

                if (mouseX >= sx && mouseX < sx + 20 && mouseY >= sy && mouseY < sy + 20) {
                    VoidEntityEntry entry = voidEntities.get(i);
                    // Sends the entry's id and closes; the local list is not changed here.
                    ModPackets.sendToServer(new C2SReleaseVoidPacket(entry.getId()));
                    this.m_7379_(); // Close to see mob spawned in world!
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Builds a new list on each call, so sorting never reorders waypoints. A missing box or a
     * blank or whitespace-only search keeps every waypoint; otherwise it keeps those whose name or
     * dimension short name contains the trimmed text, ignoring case.
     */
    private List<Waypoint> getFilteredWaypoints() {
        List<Waypoint> list = new ArrayList<>();
        if (searchBox == null || searchBox.m_94155_().trim().isEmpty()) {
            list.addAll(waypoints);
        } else {
            String filter = searchBox.m_94155_().trim().toLowerCase();
            for (Waypoint wp : waypoints) {
                if (wp.getName().toLowerCase().contains(filter) || wp.getDimensionSimpleName().toLowerCase().contains(filter)) {
                    list.add(wp);
                }
            }
        }
        // Names containing "death point" in any case come first, then newest createdAt first
        // within each group; e.g. a death point created at 100 still precedes a normal waypoint
        // created at 500, and normal ones at 500 and 300 order 500 first.
        list.sort((a, b) -> {
            boolean aDeath = a.getName().toLowerCase().contains("death point");
            boolean bDeath = b.getName().toLowerCase().contains("death point");
            if (aDeath && !bDeath) return -1;
            if (!aDeath && bDeath) return 1;
            return Long.compare(b.getCreatedAt(), a.getCreatedAt());
        });
        return list;
    }

    // ===================== Mark App =====================

    private void initMarkApp() {
        int formY = topPos + 55;
        // The input sits at topPos + 113, just below the "Waypoint Name:" label that
        // renderMarkContent draws at topPos + 102.
        nameInput = new EditBox(this.f_96547_, leftPos + 16, formY + 58, 232, 20, Component.m_237113_("Name"));
        nameInput.m_257771_(Component.m_237113_("Enter waypoint name (e.g. Base, Mine)"));
        // Input is capped at 32 characters.
        nameInput.m_94199_(32);
        this.m_7787_(nameInput);
        this.m_264313_(nameInput);

        this.m_142416_(Button.m_253074_(
                Component.m_237113_("§a💾 Save Waypoint"),
                btn -> {
                    String name = nameInput.m_94155_().trim();
                    if (name.isEmpty()) {
                        // A blank name becomes the truncated X and Z; e.g. X -12.7 and Z 40.2 give
                        // "Spot (-12, 40)", since the int cast drops the fraction toward zero.
                        name = "Spot (" + (int)currentX + ", " + (int)currentZ + ")";
                    }
                    ModPackets.sendToServer(new C2SSaveWaypointPacket(name, currentDimension, currentX, currentY, currentZ, playerYaw, playerPitch));
                    // Returns to Maps at once; the new waypoint shows only after updateWaypoints
                    // supplies a list that contains it.
                    this.currentApp = App.MAPS;
                    this.m_232761_();
                }
        ).m_252987_(leftPos + 16, formY + 86, 150, 22).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), btn -> {
            this.currentApp = App.MAPS;
            this.m_232761_();
        }).m_252987_(leftPos + 172, formY + 86, 76, 22).m_253136_());
    }

    // ===================== Party App =====================

    private void initPartyApp() {
        int contentY = topPos + 44;

        // Spot selector button
        String destLabel = getSelectedDestLabel();
        this.m_142416_(Button.m_253074_(Component.m_237113_("§6To: §f" + destLabel), btn -> {
            // Toggle between destination spots
            selectedDestIndex++;
            // Cycles -1, 0, 1 and so on up to the last waypoint, then back to -1; with two
            // waypoints it goes -1, 0, 1, -1.
            if (selectedDestIndex >= waypoints.size()) {
                selectedDestIndex = -1; // Back to "My Position"
            }
            this.m_232761_();
        }).m_252987_(leftPos + 12, contentY, 240, 18).m_253136_());

        // Invite all button
        this.m_142416_(Button.m_253074_(Component.m_237113_("§d§l📢 INVITE ALL PLAYERS"), btn -> {
            broadcastInviteAll();
        }).m_252987_(leftPos + 12, contentY + 22, 240, 20).m_253136_());

        // Online players invite buttons
        int playerListY = contentY + 64; // topPos + 108, the first row renderPartyContent draws
        int rowHeight = 22;
        // With nobody listed, only the selector and the Invite All button exist, and
        // renderPartyContent draws the empty message instead.
        if (onlinePlayers.isEmpty()) return;

        // At most five players get an Invite button, matching the five rows renderPartyContent
        // draws; each lambda captures its player, so the UUID matches the row.
        for (int i = 0; i < Math.min(5, onlinePlayers.size()); i++) {
            PlayerSummary p = onlinePlayers.get(i);
            int rowY = playerListY + i * rowHeight;

            this.m_142416_(Button.m_253074_(Component.m_237113_("§a✉ Invite"), btn -> {
                sendSingleInvite(p.getUuid());
            }).m_252987_(leftPos + 176, rowY + 1, 72, 18).m_253136_());
        }
    }

    /**
     * Takes the destination from selectedDestIndex. When the index is -1 or out of range, for
     * example after the list shrank, it uses the stored position named "Current Location". It
     * sends one packet built with true where sendSingleInvite passes a UUID.
     */
    private void broadcastInviteAll() {
        String destName;
        ResourceLocation destDim;
        double destX, destY, destZ;

        if (selectedDestIndex >= 0 && selectedDestIndex < waypoints.size()) {
            Waypoint wp = waypoints.get(selectedDestIndex);
            destName = wp.getName();
            destDim = wp.getDimension();
            destX = wp.getX();
            destY = wp.getY();
            destZ = wp.getZ();
        } else {
            destName = "Current Location";
            destDim = currentDimension;
            destX = currentX;
            destY = currentY;
            destZ = currentZ;
        }

        ModPackets.sendToServer(new C2SSendInvitePacket(true, destName, destDim, destX, destY, destZ));
    }

    /**
     * Uses the same destination rules as broadcastInviteAll, but the packet carries the chosen
     * player's UUID.
     */
    private void sendSingleInvite(UUID targetUUID) {
        String destName;
        ResourceLocation destDim;
        double destX, destY, destZ;

        if (selectedDestIndex >= 0 && selectedDestIndex < waypoints.size()) {
            Waypoint wp = waypoints.get(selectedDestIndex);
            destName = wp.getName();
            destDim = wp.getDimension();
            destX = wp.getX();
            destY = wp.getY();
            destZ = wp.getZ();
        } else {
            destName = "Current Location";
            destDim = currentDimension;
            destX = currentX;
            destY = currentY;
            destZ = currentZ;
        }

        ModPackets.sendToServer(new C2SSendInvitePacket(targetUUID, destName, destDim, destX, destY, destZ));
    }

    /**
     * Text for the selector button, with the same range check, so a stale index shows My Position
     * with truncated X, Y and Z, e.g. "My Position (10, 64, -5)".
     */
    private String getSelectedDestLabel() {
        if (selectedDestIndex >= 0 && selectedDestIndex < waypoints.size()) {
            Waypoint wp = waypoints.get(selectedDestIndex);
            return wp.getName() + " (" + wp.getDimensionSimpleName() + ")";
        }
        return "My Position (" + (int)currentX + ", " + (int)currentY + ", " + (int)currentZ + ")";
    }

    // ===================== Calls / Invites App =====================

    private void initCallsApp() {
        int contentY = topPos + 48;
        int rowHeight = 40;

        // Only the first three invites get buttons, matching the three cards renderCallsContent
        // draws 40 pixels apart from topPos + 48.
        for (int i = 0; i < Math.min(3, invites.size()); i++) {
            final TeleportInvite invite = invites.get(i);
            int rowY = contentY + i * rowHeight;

            this.m_142416_(Button.m_253074_(Component.m_237113_("§a✔ Accept"), btn -> {
                ModPackets.sendToServer(new C2SRespondInvitePacket(invite.getInviteId(), true));
                // Accepting closes the screen at once; the invite is not removed from the local
                // list.
                this.m_7379_(); // Close so we see teleporting
            }).m_252987_(leftPos + 138, rowY + 14, 62, 18).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_("§c✕"), btn -> {
                ModPackets.sendToServer(new C2SRespondInvitePacket(invite.getInviteId(), false));
                // Declining removes the invite locally and rebuilds, so later invites move up and
                // the dock count drops without waiting for new data.
                invites.remove(invite);
                m_232761_();
            }).m_252987_(leftPos + 204, rowY + 14, 46, 18).m_253136_());
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Order matters: background, chassis, status bar, app content and edit boxes come first,
        // then super draws the added buttons on top.
        this.m_280273_(guiGraphics);

        // Phone Chassis
        guiGraphics.m_280509_(leftPos - 3, topPos - 3, leftPos + phoneWidth + 3, topPos + phoneHeight + 3, 0xFF353545); // Outer bezel
        guiGraphics.m_280509_(leftPos - 2, topPos - 2, leftPos + phoneWidth + 2, topPos + phoneHeight + 2, 0xFF14141C); // Inner bezel
        guiGraphics.m_280509_(leftPos, topPos, leftPos + phoneWidth, topPos + phoneHeight, 0xFF0D0F18); // Screen

        // Phone Status Bar
        guiGraphics.m_280509_(leftPos, topPos, leftPos + phoneWidth, topPos + 18, 0xFF181C28);
        // The notch is 40 pixels wide, centred on leftPos + 132, half the phone width.
        guiGraphics.m_280509_(leftPos + 132 - 20, topPos + 2, leftPos + 132 + 20, topPos + 9, 0xFF06070A); // Notch

        // Draw phone clock
        long time = 6000L;
        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null) {
            // Uses 6000 when there is no client or level; otherwise the level's day time wrapped
            // to one 24000-tick day.
            time = this.f_96541_.f_91073_.m_46468_() % 24000L;
        }
        // Tick 0 maps to 06:00 and each 1000 ticks is an hour; e.g. 6500 gives hours (6 + 6) % 24
        // = 12 and minutes 500 * 60 / 1000 = 30, so "12:30", while 18000 gives 00:00.
        int hours = (int)(((time / 1000L) + 6L) % 24L);
        int minutes = (int)((time % 1000L) * 60L / 1000L);
        String timeStr = String.format("%02d:%02d", hours, minutes);
        guiGraphics.m_280488_(this.f_96547_, "§f" + timeStr, leftPos + 8, topPos + 4, 0xFFFFFF);
        guiGraphics.m_280488_(this.f_96547_, "§b✦ §fZero§dVoid", leftPos + phoneWidth - 72, topPos + 4, 0xFFFFFF); // phone logo/app name

        // Draw Active App Layout
        if (currentApp == App.MAPS) {
            renderMapsContent(guiGraphics);
            // The edit boxes were added with m_7787_ rather than as renderables, so they are drawn
            // here; the null checks cover a box that has not been created yet.
            if (searchBox != null) searchBox.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        } else if (currentApp == App.MARK) {
            renderMarkContent(guiGraphics);
            if (nameInput != null) nameInput.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        } else if (currentApp == App.VOID) {
            renderVoidContent(guiGraphics, mouseX, mouseY);
        } else if (currentApp == App.PARTY) {
            renderPartyContent(guiGraphics);
        } else if (currentApp == App.CALLS) {
            renderCallsContent(guiGraphics);
        }

        // Home indicator pill
        int pillW = 60;
        int pillX = leftPos + (phoneWidth - pillW) / 2;
        int pillY = topPos + phoneHeight - 5;
        guiGraphics.m_280509_(pillX, pillY, pillX + pillW, pillY + 2, 0x80FFFFFF);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    // ===================== Maps Content =====================

    private void renderMapsContent(GuiGraphics guiGraphics) {
        // Recomputes the filtered list on every frame with the same scrollOffset and row geometry
        // as initMapsApp, so cards line up with the buttons built there.
        List<Waypoint> filtered = getFilteredWaypoints();
        if (filtered.isEmpty()) {
            guiGraphics.m_280137_(this.f_96547_, "§7No waypoints saved.", leftPos + 132, topPos + 105, 0x888888);
            guiGraphics.m_280137_(this.f_96547_, "§8Tap '+ Save' or Mark to record GPS!", leftPos + 132, topPos + 120, 0x666666);
            return;
        }

        int contentY = topPos + 64;
        int itemHeight = 32;
        int visibleCount = 4;
        int startIndex = scrollOffset;
        int endIndex = Math.min(filtered.size(), startIndex + visibleCount);

        for (int i = startIndex; i < endIndex; i++) {
            Waypoint wp = filtered.get(i);
            int rowY = contentY + (i - startIndex) * itemHeight;

            boolean isDeathPoint = wp.getName().toLowerCase().contains("death point");
            // Death points get a translucent red card, others a faint white one; the top byte of
            // each ARGB colour is its alpha.
            int cardBg = isDeathPoint ? 0x45FF3030 : 0x25FFFFFF;
            guiGraphics.m_280509_(leftPos + 8, rowY, leftPos + phoneWidth - 8, rowY + 28, cardBg);

            if (isDeathPoint) {
                guiGraphics.m_280488_(this.f_96547_, "§c§l💀 " + wp.getName(), leftPos + 14, rowY + 4, 0xFF4444);
            } else {
                guiGraphics.m_280488_(this.f_96547_, "§e" + wp.getName(), leftPos + 14, rowY + 4, 0xFFFFFF);
            }

            String details = "§7" + wp.getDimensionSimpleName() + " §8| §b" + wp.getFormattedCoords();
            guiGraphics.m_280488_(this.f_96547_, details, leftPos + 14, rowY + 16, isDeathPoint ? 0xFFBBBB : 0x999999);
        }
    }

    // ===================== Void Content =====================

    private void renderVoidContent(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280488_(this.f_96547_, "§5§l🌌 Void Containment Chamber", leftPos + 12, topPos + 43, 0xDD55FF);
        guiGraphics.m_280488_(this.f_96547_, "§7Capacity: §d" + voidEntities.size() + "§8/54 Slots (Double Chest)", leftPos + 12, topPos + 53, 0xAAAAAA);

        // 9 columns x 6 rows = 54 slots
        int panelW = 194;
        int panelH = 134;
        // The panel is 194 by 134: 9 x 20 = 180 and 6 x 20 = 120 of slots plus a 7-pixel margin on
        // each side, centred at leftPos + 35.
        int panelX = leftPos + (phoneWidth - panelW) / 2;
        int panelY = topPos + 63;

        // Draw chest outer border
        guiGraphics.m_280509_(panelX - 1, panelY - 1, panelX + panelW + 1, panelY + panelH + 1, 0xFF000000);
        guiGraphics.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, 0xFFC6C6C6); // Minecraft chest grey
        guiGraphics.m_280509_(panelX, panelY, panelX + panelW - 1, panelY + 1, 0xFFFFFFFF); // Top light
        guiGraphics.m_280509_(panelX, panelY, panelX + 1, panelY + panelH - 1, 0xFFFFFFFF); // Left light
        guiGraphics.m_280509_(panelX + 1, panelY + panelH - 1, panelX + panelW, panelY + panelH, 0xFF555555); // Bottom dark
        guiGraphics.m_280509_(panelX + panelW - 1, panelY + 1, panelX + panelW, panelY + panelH, 0xFF555555); // Right dark

        int gridX = panelX + 7;
        int gridY = panelY + 7;
        VoidEntityEntry hoveredEntry = null;

        // All 54 slots are drawn, empty or not; only the first voidEntities.size() get an icon and
        // hover tooltip, and entries past 54 are neither drawn nor clickable.
        for (int i = 0; i < 54; i++) {
            int col = i % 9;
            int row = i / 9;
            int sx = gridX + col * 20;
            int sy = gridY + row * 20;

            // Slot grid shadow / borders
            guiGraphics.m_280509_(sx, sy, sx + 20, sy + 20, 0xFF373737); // Dark border
            guiGraphics.m_280509_(sx + 1, sy + 1, sx + 20, sy + 20, 0xFFFFFFFF); // Light shadow
            guiGraphics.m_280509_(sx + 1, sy + 1, sx + 19, sy + 19, 0xFF8B8B8B); // Grey inner

            if (i < voidEntities.size()) {
                VoidEntityEntry entry = voidEntities.get(i);
                ItemStack icon = getEntityIcon(entry.getEntityType());
                guiGraphics.m_280480_(icon, sx + 2, sy + 2);

                // Hover tint
                if (mouseX >= sx && mouseX < sx + 20 && mouseY >= sy && mouseY < sy + 20) {
                    // Filled slots get a stronger tint than empty ones, 0x80 against 0x30 alpha;
                    // slots do not overlap, so at most one entry is recorded as hovered.
                    guiGraphics.m_280509_(sx + 1, sy + 1, sx + 19, sy + 19, 0x80FFFFFF); // light grid hover
                    hoveredEntry = entry;
                }
            } else {
                // Empty slot hover
                if (mouseX >= sx && mouseX < sx + 20 && mouseY >= sy && mouseY < sy + 20) {
                    guiGraphics.m_280509_(sx + 1, sy + 1, sx + 19, sy + 19, 0x30FFFFFF);
                }
            }
        }

        // Info message below chest
        int infoY = panelY + panelH + 7;
        if (voidEntities.isEmpty()) {
            guiGraphics.m_280137_(this.f_96547_, "§8All 54 Void slots are empty.", leftPos + 132, infoY, 0x888888);
            guiGraphics.m_280137_(this.f_96547_, "§7Hit any mob in-game with ZeroVoid to capture it!", leftPos + 132, infoY + 11, 0xAAAAAA);
        } else {
            guiGraphics.m_280137_(this.f_96547_, "§a⚡ Click any mob to summon it!", leftPos + 132, infoY, 0x55FF55);
            guiGraphics.m_280137_(this.f_96547_, "§8Preserves full health, custom names & gear", leftPos + 132, infoY + 11, 0x888888);
        }

        // The tooltip is drawn after the grid and info text, so no slot covers it.
        if (hoveredEntry != null) {
            List<Component> tooltip = new ArrayList<>();
            tooltip.add(Component.m_237113_("§d👾 " + hoveredEntry.getName()));
            tooltip.add(Component.m_237113_("§8Species: §7" + hoveredEntry.getEntityType()));
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237113_("§a⚡ Click to Release / Summon!"));
            guiGraphics.m_280666_(this.f_96547_, tooltip, mouseX, mouseY);
        }
    }

    /**
     * Picks an icon for an entity type key, trying in order: an item registered under the key's
     * path plus "_spawn_egg", the spawn egg SpawnEggItem finds for the type, the Forge spawn egg,
     * a few fixed items chosen by path, and a default item. E.g. "minecraft:zombie" first looks up
     * "minecraft:zombie_spawn_egg". Any exception thrown on the way also gives the default.
     */
    private ItemStack getEntityIcon(String typeKey) {
        try {
            ResourceLocation loc = ResourceLocation.m_135820_(typeKey);
            if (loc != null) {
                ResourceLocation eggLoc = new ResourceLocation(loc.m_135827_(), loc.m_135815_() + "_spawn_egg");
                if (BuiltInRegistries.f_257033_.m_7804_(eggLoc)) {
                    Item egg = BuiltInRegistries.f_257033_.m_7745_(eggLoc);
                    if (egg != null && egg != Items.f_41852_) {
                        return new ItemStack(egg);
                    }
                }
                EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(loc);
                if (type != null) {
                    SpawnEggItem egg = SpawnEggItem.m_43213_(type);
                    if (egg != null) return new ItemStack(egg);
                    SpawnEggItem forgeEgg = ForgeSpawnEggItem.fromEntityType(type);
                    if (forgeEgg != null) return new ItemStack(forgeEgg);
                }
                String path = loc.m_135815_();
                if (path.contains("iron_golem")) return new ItemStack(Items.f_41913_);
                if (path.contains("snow_golem")) return new ItemStack(Items.f_42452_);
                if (path.contains("ender_dragon")) return new ItemStack(Items.f_42683_);
                // "wither_skeleton" must be tested before "wither", since that path also contains
                // "wither".
                if (path.contains("wither_skeleton")) return new ItemStack(Items.f_42679_);
                if (path.contains("wither")) return new ItemStack(Items.f_42686_);
            }
        } catch (Exception ignored) {}
        // Default icon when the key does not parse or nothing above matches.
        return new ItemStack(Items.f_42545_);
    }

    // ===================== Mark Content =====================

    private void renderMarkContent(GuiGraphics guiGraphics) {
        int formY = topPos + 48;
        guiGraphics.m_280137_(this.f_96547_, "§6✦ MARK GPS WAYPOINT ✦", leftPos + 132, formY, 0xFFFFFF);

        // Coord display card
        guiGraphics.m_280488_(this.f_96547_, "§7Current Coordinates:", leftPos + 16, formY + 16, 0xAAAAAA);
        // Each coordinate is shown with one decimal place, e.g. X 100 shows as 100.0.
        guiGraphics.m_280488_(this.f_96547_, "§f" + String.format("%.1f, %.1f, %.1f", currentX, currentY, currentZ), leftPos + 16, formY + 28, 0x00FFCC);

        // Shows only the path of the dimension id, with underscores turned into spaces and
        // upper-cased; e.g. "the_nether" becomes "THE NETHER".
        guiGraphics.m_280488_(this.f_96547_, "§7Dimension: §e" + currentDimension.m_135815_().replace('_', ' ').toUpperCase(), leftPos + 16, formY + 40, 0xCCCCCC);

        guiGraphics.m_280488_(this.f_96547_, "§7Waypoint Name:", leftPos + 16, formY + 54, 0xFFFFFF);
    }

    // ===================== Party Content =====================

    private void renderPartyContent(GuiGraphics guiGraphics) {
        int contentY = topPos + 94;
        // The heading adds 1 to the list size, counting the viewer; an empty list is likewise
        // shown as the viewer being the only player online.
        guiGraphics.m_280488_(this.f_96547_, "§6Server Players Online (" + (onlinePlayers.size() + 1) + "):", leftPos + 14, contentY, 0xFFFFFF);

        if (onlinePlayers.isEmpty()) {
            guiGraphics.m_280137_(this.f_96547_, "§7You're the only player online.", leftPos + 132, contentY + 36, 0x888888);
            guiGraphics.m_280137_(this.f_96547_, "§8Friends who join the server will appear here!", leftPos + 132, contentY + 52, 0x666666);
            return;
        }

        // The first row is at topPos + 108 with 22-pixel steps, matching the Invite buttons from
        // initPartyApp; at most five rows are drawn.
        int playerListY = contentY + 14;
        int rowHeight = 22;
        for (int i = 0; i < Math.min(5, onlinePlayers.size()); i++) {
            PlayerSummary p = onlinePlayers.get(i);
            int rowY = playerListY + i * rowHeight;
            guiGraphics.m_280509_(leftPos + 10, rowY, leftPos + phoneWidth - 10, rowY + 20, 0x20FFFFFF);
            guiGraphics.m_280488_(this.f_96547_, "§a● §f" + p.getName(), leftPos + 16, rowY + 6, 0xFFFFFF);
        }
    }

    // ===================== Calls Content =====================

    private void renderCallsContent(GuiGraphics guiGraphics) {
        int contentY = topPos + 48;
        if (invites.isEmpty()) {
            guiGraphics.m_280137_(this.f_96547_, "§7No incoming teleport calls.", leftPos + 132, contentY + 45, 0x888888);
            guiGraphics.m_280137_(this.f_96547_, "§8When players invite you, they'll ring here.", leftPos + 132, contentY + 60, 0x666666);
            return;
        }

        int rowHeight = 40;
        // Shows up to three cards; the expiry text is read from getRemainingSeconds on every
        // frame, so it changes as that value does.
        for (int i = 0; i < Math.min(3, invites.size()); i++) {
            TeleportInvite invite = invites.get(i);
            int rowY = contentY + i * rowHeight;

            guiGraphics.m_280509_(leftPos + 8, rowY, leftPos + phoneWidth - 8, rowY + 36, 0x25FFFFFF);
            guiGraphics.m_280488_(this.f_96547_, "§b" + invite.getSenderName() + " §7wants to meet at:", leftPos + 14, rowY + 4, 0xFFFFFF);
            guiGraphics.m_280488_(this.f_96547_, "§e" + invite.getDestinationName(), leftPos + 14, rowY + 14, 0x00FFCC);
            guiGraphics.m_280488_(this.f_96547_, "§8Expires: §c" + invite.getRemainingSeconds() + "s", leftPos + 14, rowY + 24, 0xFF6666);
        }
    }

    /**
     * Returning false tells the game not to pause while the phone is open.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
