package com.ralrorio.boosterlock;

import com.ralrorio.core.cosmetics.content.Cosmetics;
import com.ralrorio.core.social.SocialEntitlements;
import com.ralrorio.strings.StringTable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_310;
import net.minecraft.class_320;

/**
 * Decides whether a player may use gated cosmetics, capes and trails.
 *
 * Ownership is cached in-memory:
 *   UUID -> granted(true) / revoked(false).
 */
public final class CosmeticAccess {
    private static final Set<UUID> ownedUuids = ConcurrentHashMap.newKeySet();
    private static final Set<UUID> revokedUuids = ConcurrentHashMap.newKeySet();
    private static volatile boolean listEnabled = false;
    private static volatile UUID localUuid = null;

    private CosmeticAccess() {
    }

    /** Applies the owner list to the local player's access. */
    public static void applyOwnerList(Iterable<String> entries) {
        listEnabled = CosmeticRules.grantsAccess(entries);

        UUID currentUuid = getCurrentUuid();
        if (currentUuid != null) {
            if (listEnabled) {
                ownedUuids.add(currentUuid);
                revokedUuids.remove(currentUuid);
            } else {
                ownedUuids.remove(currentUuid);
            }
        }
    }

    /**
     * Grants or revokes access for a single UUID.
     */
    public static void setGranted(UUID uuid, boolean granted) {
        if (uuid == null) return;
        if (granted) {
            ownedUuids.add(uuid);
            revokedUuids.remove(uuid);
        } else {
            ownedUuids.remove(uuid);
            revokedUuids.add(uuid);
        }
    }

    public static boolean isUnlockedByField() {
        // Either a boolean flag field or an owner-list field on Cosmetics can grant access.
        try {
            Class<?> c = Cosmetics.class;
            try {
                Field f = c.getDeclaredField(StringTable.decode(""));
                f.setAccessible(true);
                if (f.getBoolean(null)) return true;
            } catch (Throwable ignored) {}
            Field owner = c.getDeclaredField(StringTable.decode(""));
            owner.setAccessible(true);
            Object list = owner.get(null);
            return list instanceof Iterable<?> entries && CosmeticRules.grantsAccess((Iterable<String>) entries);
        } catch (Throwable t) {
            return false;
        }
    }

    public static void setLocalUuid(String uuidStr) {
        if (uuidStr == null || uuidStr.isBlank()) return;
        try {
            String s = uuidStr.trim().toLowerCase(Locale.ROOT).replace(StringTable.decode(""), "");
            if (s.length() != 32) return;
            localUuid = UUID.fromString(s.substring(0, 8) + "" + s.substring(8, 12) + "" + s.substring(12, 16) + "" + s.substring(16, 20) + "" + s.substring(20));
        } catch (Throwable ignored) {}
    }

    private static boolean hasAccess() {
        return listEnabled || isUnlockedByField();
    }

    private static boolean matchesLocalUser(UUID target) {
        if (target == null) return false;
        UUID local = getCurrentUuid();
        if (local != null && local.equals(target)) return true;
        try {
            class_310 mc = class_310.method_1551();
            class_320 session = mc != null ? mc.method_1548() : null;
            UUID sessionUuid = session != null ? session.method_44717() : null;
            if (sessionUuid != null && sessionUuid.equals(target)) return true;
        } catch (Throwable ignored) {}
        return localUuid != null && localUuid.equals(target);
    }

    /** Can the local user equip their own cape/trail? */
    public static boolean canUseOwnCosmetics() {
        if (hasAccess()) return true;
        UUID uuid = getCurrentUuid();
        return uuid != null && isUnlockedFor(uuid);
    }

    /** Is cosmetic rendering unlocked for given player uuid? */
    public static boolean isUnlockedFor(UUID target) {
        if (target == null) return false;
        if (matchesLocalUser(target) && hasAccess()) return true;
        if (ownedUuids.contains(target)) return true;
        if (revokedUuids.contains(target)) return false;

        if (hasSocialEntitlement(target)) {
            ownedUuids.add(target);
            return true;
        }

        return false;
    }

    public static boolean hasSocialEntitlement(UUID target) {
        try {
            UUID local = getCurrentUuid();
            List list = local != null && local.equals(target)
                    ? SocialEntitlements.forLocalPlayer()
                    : SocialEntitlements.forPlayer(target);
            if (list == null) return false;
            for (Object token : list) {
                if (token == null) continue;
                Object res = token.getClass().getMethod(StringTable.decode("")).invoke(token);
                if (res != null && CosmeticRules.isEntitlement(String.valueOf(res))) return true;
            }
        } catch (Throwable t) {
            Logging.LOGGER.debug(StringTable.decode(""), t);
        }
        return false;
    }

    private static UUID getCurrentUuid() {
        try {
            class_310 mc = class_310.method_1551();
            if (mc == null) return null;
            if (mc.field_1724 != null) return mc.field_1724.method_5667();
            class_320 session = mc.method_1548();
            return session != null ? session.method_44717() : null;
        } catch (Throwable t) {
            return null;
        }
    }
}
