/*
 * Keeps pending teleport invites in memory, keyed by invite id and reached through one static
 * instance. Adding, looking up and listing a player's invites each purge expired entries first, so
 * callers rarely see stale invites; removal skips the purge.
 */
package com.welromex.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class InviteManager {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final InviteManager INSTANCE = new InviteManager();

    // Key: InviteId, Value: TeleportInvite
    private final Map<UUID, TeleportInvite> activeInvites = new ConcurrentHashMap<>();

    private InviteManager() {}

    public static InviteManager getInstance() {
        return INSTANCE;
    }

    public void addInvite(TeleportInvite invite) {
        cleanExpired();
        activeInvites.put(invite.getInviteId(), invite);
    }

    public TeleportInvite getInvite(UUID inviteId) {
        cleanExpired();
        return activeInvites.get(inviteId);
    }

    public TeleportInvite removeInvite(UUID inviteId) {
        return activeInvites.remove(inviteId);
    }

    public List<TeleportInvite> getInvitesForPlayer(UUID playerUUID) {
        cleanExpired();
        List<TeleportInvite> list = new ArrayList<>();
        for (TeleportInvite invite : activeInvites.values()) {
            // Filters by target, so the list holds invites the player received, not ones they
            // sent.
            if (invite.getTargetUUID().equals(playerUUID)) {
                list.add(invite);
            }
        }
        return list;
    }

    public void cleanExpired() {
        // The ConcurrentHashMap entry view allows this removeIf while other threads read or write
        // the map.
        activeInvites.entrySet().removeIf(entry -> entry.getValue().isExpired());
    }
}
