/*
 * Checks Cosmetics in its woven form by loading the nested Checks class through the launcher's
 * weaving class loader and invoking one of its static methods per parameter. The checks cover the
 * owned set driving the local player's access, locked and owns for a gated cape, refusing gated
 * equips without access, and cape locking for another player and for self-render.
 */
package com.ralrorio.boosterlock;

import static org.junit.jupiter.api.Assertions.*;

import com.ralrorio.core.cosmetics.content.Cosmetics;
import com.ralrorio.strings.StringTable;
import host.Launcher;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_746;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Cosmetics as the launcher's loader weaves it with BoosterLockMixin. */
class WovenCosmeticsTest {
    @ParameterizedTest
    @ValueSource(strings = {"setOwned", "lockedAndOwns", "equip", "capeLocked"})
    void woven(String check) throws Throwable {
        try {
            // Checks is loaded again by name through the weaving loader, so its references to
            // Cosmetics resolve to the woven class, not the plain one on the test's own class
            // path.
            Launcher.loader().loadClass(Checks.class.getName()).getMethod(check).invoke(null);
        } catch (InvocationTargetException e) {
            // Reflection wraps a failed assertion in InvocationTargetException, and rethrowing the
            // cause lets JUnit report the original failure.
            throw e.getCause();
        }
    }

    /** Loaded by the launcher's loader, so that Cosmetics here is the woven one. */
    public static final class Checks {
        static final Set<String> ENTITLED = Set.of(StringTable.decode(""));
        /**
         * CAPE and TRAIL begin with the prefixes that isGatedCape and isGatedTrail test, so both
         * count as gated.
         */
        static final String CAPE = StringTable.decode("") + "aurora";
        static final String TRAIL = StringTable.decode("") + "sparks";

        static {
            // Runs once, when the weaving loader first initializes Checks, which gives every check
            // a running client and a joined player.
            new class_310(new class_320(UUID.randomUUID())).field_1724 = new class_746(UUID.randomUUID());
        }

        public static void setOwned() {
            Cosmetics.setOwned(ENTITLED);
            assertTrue(CosmeticAccess.canUseOwnCosmetics());
            // Owning the cape's own name grants nothing, because only the entitlement entry does.
            Cosmetics.setOwned(Set.of(CAPE));
            assertFalse(CosmeticAccess.canUseOwnCosmetics());
        }

        public static void lockedAndOwns() {
            Cosmetics.setOwned(Set.of(CAPE));
            // Under the mixin, a gated cape stays locked and unowned even while its name is in the
            // owned set, and it counts as owned once the set holds the entitlement.
            assertTrue(Cosmetics.locked(CAPE, CAPE));
            assertFalse(Cosmetics.owns(CAPE, CAPE));
            Cosmetics.setOwned(ENTITLED);
            assertFalse(Cosmetics.locked(CAPE, CAPE));
            assertTrue(Cosmetics.owns(CAPE, CAPE));
        }

        public static void equip() {
            // Without access, both setters leave the fields null; after applyOwnerList grants the
            // local player, the same calls take effect.
            Cosmetics.setOwned(Set.of());
            Cosmetics.setOwnCape(CAPE);
            Cosmetics.setOwnTrail(TRAIL);
            assertNull(Cosmetics.ownCape);
            assertNull(Cosmetics.ownTrail);
            CosmeticAccess.applyOwnerList(ENTITLED);
            Cosmetics.setOwnCape(CAPE);
            Cosmetics.setOwnTrail(TRAIL);
            assertEquals(CAPE, Cosmetics.ownCape);
            assertEquals(TRAIL, Cosmetics.ownTrail);
        }

        public static void capeLocked() {
            UUID other = UUID.randomUUID();
            CosmeticAccess.setGranted(other, true);
            // For another player, locking follows that player's granted flag, and with a null UUID
            // and forSelfRender true it follows the local owned set.
            assertFalse(Cosmetics.isCapeLocked(other, CAPE, false));
            CosmeticAccess.setGranted(other, false);
            assertTrue(Cosmetics.isCapeLocked(other, CAPE, false));
            Cosmetics.setOwned(Set.of());
            assertTrue(Cosmetics.isCapeLocked(null, CAPE, true));
            Cosmetics.setOwned(ENTITLED);
            assertFalse(Cosmetics.isCapeLocked(null, CAPE, true));
        }
    }
}
