package com.ralrorio.core.cosmetics.content;

import java.util.Set;
import java.util.UUID;

/** Stand-in for the client core's cosmetics: keeps the owned set and the equipped cape and trail. */
public final class Cosmetics {
    public static Set<String> owned = Set.of();
    public static String ownCape;
    public static String ownTrail;

    public static void setOwned(Set<String> names) {
        owned = names;
    }

    public static boolean owns(String uuid, String name) {
        return owned.contains(uuid) || owned.contains(name);
    }

    public static boolean locked(String uuid, String name) {
        return !owns(uuid, name);
    }

    public static boolean isCapeLocked(UUID playerUuid, String username, boolean forSelfRender) {
        return false;
    }

    public static void setOwnCape(String cape) {
        ownCape = cape;
    }

    public static void setOwnTrail(String trail) {
        ownTrail = trail;
    }
}
