package com.ralrorio.boosterlock;

import com.ralrorio.strings.StringTable;

/**
 * Which cosmetics are gated, and which owner-list entries grant access to them.
 */
public final class CosmeticRules {
    private CosmeticRules() {
    }

    public static boolean isGatedCape(String name) {
        return name != null && name.startsWith(StringTable.decode(""));
    }

    public static boolean isGatedTrail(String name) {
        return name != null && name.startsWith(StringTable.decode(""));
    }

    /** The cosmetic's id or its name is a gated cape or trail. */
    public static boolean isGatedCosmetic(String uuid, String name) {
        return isGatedCape(uuid) || isGatedTrail(uuid) || isGatedCape(name) || isGatedTrail(name);
    }

    public static boolean isEntitlement(String value) {
        return StringTable.decode("").equalsIgnoreCase(value);
    }

    public static boolean grantsAccess(Iterable<String> entries) {
        if (entries == null) return false;
        for (String entry : entries) {
            if (isEntitlement(entry)) return true;
        }
        return false;
    }
}
