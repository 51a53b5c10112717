package com.welromex.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Server-side persistent storage for void waypoints, saved in the Overworld data storage.
 * Organized using Player UUID keys as primary and lowercase Name keys as secondary.
 */
public class WaypointSavedData extends SavedData {

    private static final String DATA_NAME = "zerovoid_waypoints";

    // Key: Player UUID String or Player Name (lowercase), Value: List of saved Waypoints
    private final Map<String, List<Waypoint>> playerWaypoints = new HashMap<>();

    public static WaypointSavedData get(ServerLevel level) {
        // This always resolves the overworld's storage, so every dimension shares one instance.
        ServerLevel overworld = level.m_7654_().m_129783_();
        DimensionDataStorage storage = overworld.m_8895_();
        return storage.m_164861_(WaypointSavedData::load, WaypointSavedData::new, DATA_NAME);
    }

    /**
     * Fetches the waypoints of a player, with fallback and auto-migration:
     * If the UUID key has no waypoints, tries the Name key fallback,
     * and migrates them to the UUID key.
     */
    public List<Waypoint> getWaypoints(ServerPlayer player) {
        String uuidKey = player.m_20148_().toString();
        String nameKey = player.m_6302_().toLowerCase(Locale.ROOT);

        // 1. Try to find waypoints with UUID key
        List<Waypoint> list = playerWaypoints.get(uuidKey);
        // An empty UUID list counts as missing, so waypoints kept under the name key can still be
        // found.
        if (list != null && !list.isEmpty()) {
            return list;
        }

        // 2. Fallback: check by Name key
        list = playerWaypoints.get(nameKey);
        if (list != null && !list.isEmpty()) {
            // Auto-migrate to UUID key
            playerWaypoints.put(uuidKey, list);
            m_77762_();
            return list;
        }

        // 3. Neither has records. Create a new empty list mapped to both keys
        List<Waypoint> newList = new ArrayList<>();
        playerWaypoints.put(uuidKey, newList);
        playerWaypoints.put(nameKey, newList);
        return newList;
    }

    public List<Waypoint> getWaypoints(UUID playerUUID) {
        String uuidKey = playerUUID.toString();
        // Looks only at the UUID key with no name fallback, so a player whose waypoints sit only
        // under the name key gets an empty list.
        return playerWaypoints.computeIfAbsent(uuidKey, k -> new ArrayList<>());
    }

    public void addWaypoint(ServerPlayer player, Waypoint waypoint) {
        String uuidKey = player.m_20148_().toString();
        String nameKey = player.m_6302_().toLowerCase(Locale.ROOT);

        List<Waypoint> list = getWaypoints(player);
        // Replacing by id keeps ids unique within a list, and the replaced waypoint moves to the
        // end.
        list.removeIf(w -> w.getId().equals(waypoint.getId())); // Prevent duplicates
        list.add(waypoint);

        // Sync across both keys
        playerWaypoints.put(uuidKey, list);
        // Putting the list under both keys again links them to one list. This matters after load,
        // where each key holds its own list.
        playerWaypoints.put(nameKey, list);
        m_77762_();
    }

    public void addWaypoint(UUID playerUUID, Waypoint waypoint) {
        String uuidKey = playerUUID.toString();
        List<Waypoint> list = playerWaypoints.computeIfAbsent(uuidKey, k -> new ArrayList<>());
        list.removeIf(w -> w.getId().equals(waypoint.getId()));
        list.add(waypoint);
        m_77762_();
    }

    public boolean removeWaypoint(ServerPlayer player, UUID waypointId) {
        List<Waypoint> list = getWaypoints(player);
        boolean removed = list.removeIf(w -> w.getId().equals(waypointId));
        if (removed) {
            String uuidKey = player.m_20148_().toString();
            String nameKey = player.m_6302_().toLowerCase(Locale.ROOT);
            
            playerWaypoints.put(uuidKey, list);
            playerWaypoints.put(nameKey, list);
            m_77762_();
        }
        return removed;
    }

    public boolean removeWaypoint(UUID playerUUID, UUID waypointId) {
        String uuidKey = playerUUID.toString();
        List<Waypoint> list = playerWaypoints.get(uuidKey);
        if (list == null) return false;
        boolean removed = list.removeIf(w -> w.getId().equals(waypointId));
        if (removed) {
            // After a load the name key holds its own copy of the list, which the name fallback
            // would bring back; waypoint ids are unique, so the id goes from every list.
            playerWaypoints.values().forEach(other -> other.removeIf(w -> w.getId().equals(waypointId)));
            m_77762_();
        }
        return removed;
    }

    public Waypoint getWaypoint(ServerPlayer player, UUID waypointId) {
        List<Waypoint> list = getWaypoints(player);
        for (Waypoint w : list) {
            if (w.getId().equals(waypointId)) {
                return w;
            }
        }
        return null;
    }

    public Waypoint getWaypoint(UUID playerUUID, UUID waypointId) {
        List<Waypoint> list = getWaypoints(playerUUID);
        for (Waypoint w : list) {
            if (w.getId().equals(waypointId)) {
                return w;
            }
        }
        return null;
    }

    public static WaypointSavedData load(CompoundTag tag) {
        WaypointSavedData data = new WaypointSavedData();
        CompoundTag playersTag = tag.m_128469_("Players");
        for (String key : playersTag.m_128431_()) {
            // A key whose entries fail to parse is dropped whole, not just the bad entry.
            try {
                ListTag listTag = playersTag.m_128437_(key, 10); // 10 = CompoundTag id
                List<Waypoint> waypoints = new ArrayList<>();
                for (int i = 0; i < listTag.size(); i++) {
                    waypoints.add(Waypoint.fromNbt(listTag.m_128728_(i)));
                }
                // Each key gets its own list, so the UUID and name keys stop sharing until an add
                // or a ServerPlayer removal puts one list under both.
                data.playerWaypoints.put(key, waypoints);
            } catch (Exception ignored) {
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag compoundTag) {
        CompoundTag playersTag = new CompoundTag();
        // A list shared by two keys is written once per key.
        for (Map.Entry<String, List<Waypoint>> entry : playerWaypoints.entrySet()) {
            ListTag listTag = new ListTag();
            for (Waypoint w : entry.getValue()) {
                listTag.add(w.toNbt());
            }
            playersTag.m_128365_(entry.getKey(), listTag);
        }
        compoundTag.m_128365_("Players", playersTag);
        return compoundTag;
    }
}
