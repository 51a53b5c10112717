/*
 * Drives the invite flow end to end with several joined players: a sender saves "Base" through
 * Mark, opens Team and invites one player or all others, and the invited player answers from the
 * Calls app, with the /waypoint command or by a packet sent straight from the client. The tests
 * also cover refusals: an expired or someone else's invite id, a malformed id, a target who left,
 * the sender inviting themself, and an invite for a place that was never saved.
 */
package com.welromex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welromex.data.InviteManager;
import com.welromex.data.TeleportInvite;
import com.welromex.network.packet.C2SRespondInvitePacket;
import com.welromex.network.packet.C2SSendInvitePacket;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** Invites from the Team app, answers from the Calls app, and the /waypoint command. */
class InviteTest extends ConsoleTestBase {

    /** The sender saves "Base" at a place whose coordinates do not round, opens Team for it and presses the button. */
    private String inviteFromBase(String sender, String button) {
        // 100.7 and -20.2 are kept whole in the invite, unlike the truncated coordinates the
        // screen prints, and moving to 0 64 0 afterwards shows the invite uses the saved place
        // rather than where the sender stands.
        run(sender + " take zerovoid:waypoint_device", sender + " move 100.7 70 -20.2", sender + " use");
        save(sender, "Base");
        run(sender + " move 0 64 0");
        click(sender, "[👥]");
        // An empty button leaves Team open without a click, for tests that pick a row or send a
        // packet themselves.
        return button.isEmpty() ? "" : click(sender, button);
    }

    private List<TeleportInvite> invites(String player) {
        // Reads the server-side invite store by the player's UUID, not what their screen shows.
        return InviteManager.getInstance().getInvitesForPlayer(player(player).m_20148_());
    }

    @Test
    void teamInvitesOnePlayerOrAllOthersToTheChosenWaypoint() {
        run("join Alex", "join Bob", "join Cid");
        inviteFromBase("Alex", "");
        // The Invite button's column, on the row where Bob's name is drawn.
        String out = run("Alex click " + (drawnAt("Alex", "[✉ Invite]", 0)[0] + 2) + " " + (drawnAt("Alex", "● Bob", 0)[1] + 2));
        assertTrue(out.contains("[Alex chat] ✉ Teleport invite sent to Bob for 'Base'."), out);
        assertTrue(out.contains("[Bob chat] ✦ [ZeroVoid] Alex invited you to teleport to 'Base'!"), out);
        TeleportInvite invite = invites("Bob").get(0);
        // The chat buttons carry the command with the invite's own id, which ties the chat
        // message, the Calls app and the /waypoint command to the same stored invite.
        assertTrue(out.contains("[ ACCEPT ] ⟨/waypoint accept " + invite.getInviteId() + "⟩")
                && out.contains("[ DECLINE ] ⟨/waypoint decline " + invite.getInviteId() + "⟩"), out);
        // The invite holds the exact coordinates, not the 100 and -20 that Maps prints.
        assertEquals(List.of(100.7, -20.2), List.of(invite.getX(), invite.getZ()));
        assertTrue(invites("Cid").isEmpty());
        run("Bob take zerovoid:waypoint_device", "Bob use");
        click("Bob", "[📞1]");
        assertTrue(run("Bob screen").contains("Alex wants to meet at:"));

        // Invite all counts the two others, Bob and Cid, never the sender; Bob now holds two
        // invites because the first was not answered.
        assertTrue(click("Alex", "[📢 INVITE ALL PLAYERS]").contains("Broadcasted teleport invite to 2 player(s) for 'Base'!"));
        assertEquals(2, invites("Bob").size());
        assertEquals(1, invites("Cid").size());
        assertTrue(invites("Alex").isEmpty());
    }

    @Test
    void callsAcceptTeleportsDeclineTellsTheSenderAndAStaleInviteIsRefusedAndResynced() {
        run("join Dan", "join Eve");
        inviteFromBase("Dan", "[✉ Invite]");
        run("Eve take zerovoid:waypoint_device", "Eve use");
        click("Eve", "[📞1]");
        String out = click("Eve", "[✔ Accept]");
        assertTrue(out.contains("[Eve chat] ✦ Teleported to 'Base' with Dan!") && out.contains("[Dan chat] Eve accepted your invite and joined the teleport!"), out);
        // Accepting moves Eve to the exact saved position, 100.7, 70, -20.2.
        assertEquals(List.of(100.7, 70.0, -20.2), List.of(player("Eve").m_20185_(), player("Eve").m_20186_(), player("Eve").m_20189_()));

        click("Dan", "[✉ Invite]");
        run("Eve use");
        click("Eve", "[📞1]");
        out = click("Eve", "[✕]");
        assertTrue(out.contains("[Eve chat] Declined teleport invite from Dan.") && out.contains("[Dan chat] Eve declined your teleport invite."), out);
        assertTrue(invites("Eve").isEmpty());

        // An invite past its time, still on Eve's open screen, is refused and her list sent again.
        click("Dan", "[✉ Invite]");
        run("Eve use");
        click("Eve", "[📞1]");
        TeleportInvite invite = invites("Eve").get(0);
        // Added again under the same id with timestamps 1 and 2, the invite is replaced by one
        // long expired while Eve's open screen still shows the old card.
        InviteManager.getInstance().addInvite(new TeleportInvite(invite.getInviteId(), invite.getSenderUUID(), "Dan", invite.getTargetUUID(), "Eve",
                "Base", invite.getDimension(), invite.getX(), invite.getY(), invite.getZ(), 1, 2));
        send("Eve", new C2SRespondInvitePacket(invite.getInviteId(), true));
        // The refused answer makes the server send her list again, and it is now empty.
        assertTrue(run("Eve screen").contains("No incoming teleport calls."));
    }

    @Test
    void theCommandAnswersOnlyForTheInvitedPlayer() {
        run("join Fay", "join Gus", "join Hal");
        inviteFromBase("Fay", "[📢 INVITE ALL PLAYERS]");
        UUID forGus = invites("Gus").get(0).getInviteId();
        UUID forHal = invites("Hal").get(0).getInviteId();
        // Hal holds an invite of his own, but Gus's id is refused for him with the same message as
        // an expired one.
        assertTrue(run("Hal /waypoint accept " + forGus).contains("[Hal chat] ✖ This teleport invite has expired or is invalid."));
        String out = run("Gus /waypoint accept " + forGus);
        assertTrue(out.contains("[Gus chat] ✦ Teleported to 'Base' with Fay!") && out.contains("[Fay chat] Gus accepted your invite"), out);
        assertEquals(100.7, player("Gus").m_20185_());

        out = run("Hal /waypoint decline " + forHal);
        assertTrue(out.contains("[Hal chat] Declined teleport invite from Fay.") && out.contains("[Fay chat] Hal declined your teleport invite."), out);
        // Declining the same id again finds nothing, since the first decline removed it.
        assertTrue(run("Hal /waypoint decline " + forHal).contains("[Hal chat] No active invite found."));
        // A string that is not a UUID gets its own message, apart from an unknown id.
        assertTrue(run("Hal /waypoint accept not-an-id").contains("[Hal chat] ✖ Invalid invite ID."));
        assertTrue(invites("Gus").isEmpty() && invites("Hal").isEmpty());
    }

    @Test
    void invitesAreRefusedForAPlaceNotSavedAnOfflineTargetOneselfOrNobodyOnline() {
        run("join Ann", "join Ben", "Ann take zerovoid:waypoint_device", "Ann use");
        click("Ann", "[Team]");
        // With no waypoint saved the invite is refused, and Ben gets nothing.
        assertTrue(click("Ann", "[✉ Invite]").contains("[Ann chat] ✖ Waypoint not found!"));
        assertTrue(invites("Ben").isEmpty());

        inviteFromBase("Ann", "");
        // The invite names the saved waypoint at that place, whatever name the client sent.
        send("Ann", new C2SSendInvitePacket(player("Ben").m_20148_(), "Home", new ResourceLocation("minecraft", "overworld"), 100.7, 70, -20.2));
        // The server picks the waypoint by exact dimension and coordinates, so the client's "Home"
        // gives way to the saved name "Base".
        assertEquals("Base", invites("Ben").get(0).getDestinationName());
        run("Ben quit");
        // The button is still drawn on Ann's open screen after Ben quits, so the server's own
        // online check is what refuses it.
        assertTrue(click("Ann", "[✉ Invite]").contains("[Ann chat] ✖ Player is no longer online."));
        assertTrue(click("Ann", "[📢 INVITE ALL PLAYERS]").contains("[Ann chat] ✖ No other players are currently online to invite."));
        // Addressed to the sender herself, the packet stores no invite.
        send("Ann", new C2SSendInvitePacket(player("Ann").m_20148_(), "Base", new ResourceLocation("minecraft", "overworld"), 100.7, 70, -20.2));
        assertTrue(invites("Ann").isEmpty());
    }
}
