/*
 * Tests CosmeticAccess and CosmeticRules directly, without weaving: granting and revoking another
 * player's access, the local player's access from an owner list, JSON fed through CosmeticsLoader,
 * and null input to the rules. Each test first makes a new running client with a joined player.
 */
package com.ralrorio.boosterlock;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrorio.core.cosmetics.content.Cosmetics;
import com.ralrorio.strings.StringTable;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_746;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CosmeticAccessTest {
    private final UUID other = UUID.randomUUID();

    @BeforeEach
    void joinWorld() {
        // class_310's constructor makes itself the running client, and setting field_1724 marks a
        // world as joined; both UUIDs are random, so neither equals other.
        new class_310(new class_320(UUID.randomUUID())).field_1724 = new class_746(UUID.randomUUID());
    }

    @Test
    void setGrantedGrantsThenRevokes() {
        CosmeticAccess.setGranted(other, true);
        assertTrue(CosmeticAccess.isUnlockedFor(other));
        CosmeticAccess.setGranted(other, false);
        assertFalse(CosmeticAccess.isUnlockedFor(other));
    }

    @Test
    void ownerListGivesLocalPlayerAccessOnlyWithEntitlement() {
        // The first list holds an unrelated entry plus the entitlement, and grantsAccess accepts
        // any matching entry ignoring case; the second list lacks it, so access is expected to
        // drop.
        CosmeticAccess.applyOwnerList(List.of("other", StringTable.decode("")));
        assertTrue(CosmeticAccess.canUseOwnCosmetics());
        CosmeticAccess.applyOwnerList(List.of("other"));
        assertFalse(CosmeticAccess.canUseOwnCosmetics());
    }

    @Test
    void applyJsonFeedsOwnedListAndPlayerValue() {
        JsonArray owned = new JsonArray();
        owned.add(StringTable.decode(""));
        JsonObject json = new JsonObject();
        // The test expects applyJson to copy this array into Cosmetics.owned and, because it holds
        // the entitlement, to give the local player access.
        json.add(StringTable.decode(""), owned);
        CosmeticsLoader.applyJson(json);
        assertTrue(Cosmetics.owned.contains(StringTable.decode("")));
        assertTrue(CosmeticAccess.canUseOwnCosmetics());

        CosmeticAccess.setGranted(other, true);
        json = new JsonObject();
        // This object carries only a player value set to other's UUID and no owned entries, so the
        // grant made just before is expected to be revoked.
        json.addProperty(StringTable.decode(""), other.toString());
        CosmeticsLoader.applyJson(json);
        assertFalse(CosmeticAccess.isUnlockedFor(other));
    }

    @Test
    void rulesRejectNullNamesAndLists() {
        // Null names fail the null guards before startsWith, and a null list returns false before
        // any iteration, so none of these throw.
        assertFalse(CosmeticRules.isGatedCape(null));
        assertFalse(CosmeticRules.isGatedTrail(null));
        assertFalse(CosmeticRules.isGatedCosmetic(null, null));
        assertFalse(CosmeticRules.grantsAccess(null));
    }
}
