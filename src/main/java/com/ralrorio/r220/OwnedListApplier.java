package com.ralrorio.r220;

import com.ralrorio.boosterlock.CosmeticAccess;
import com.ralrorio.boosterlock.CosmeticRules;

import java.util.Set;
import java.util.UUID;

/**
 * Records a fetched player's ownership in CosmeticAccess.
 */
public final class OwnedListApplier {
    private OwnedListApplier() {
    }

    /** value is the fetched player's UUID; a blank or unparsable one leaves the cache alone. */
    public static void apply(Set<String> owned, String value) {
        if (value == null || value.isBlank()) return;
        try {
            UUID uuid = UUID.fromString(value.trim());
            CosmeticAccess.setGranted(uuid, CosmeticRules.grantsAccess(owned));
        } catch (IllegalArgumentException ignored) {}
    }
}
