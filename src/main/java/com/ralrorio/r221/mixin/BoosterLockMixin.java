package com.ralrorio.r221.mixin;

import com.ralrorio.core.cosmetics.content.Cosmetics;
import com.ralrorio.boosterlock.CosmeticAccess;
import com.ralrorio.boosterlock.CosmeticRules;

import java.util.Set;
import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gates cosmetics (capes + trails) in Cosmetics by CosmeticAccess.
 */
@Mixin(value = Cosmetics.class, remap = false)
public abstract class BoosterLockMixin {

    @Inject(method = "setOwned", at = @At("TAIL"))
    private static void crescent221$cacheOwned(Set<String> owned, CallbackInfo ci) {
        CosmeticAccess.applyOwnerList(owned);
    }

    @Inject(method = "locked(Ljava/lang/String;Ljava/lang/String;)Z", at = @At("HEAD"), cancellable = true)
    private static void crescent221$lock(String uuid, String name, CallbackInfoReturnable<Boolean> cir) {
        if (CosmeticRules.isGatedCosmetic(uuid, name)) {
            cir.setReturnValue(!CosmeticAccess.canUseOwnCosmetics());
        }
    }

    @Inject(method = "owns(Ljava/lang/String;Ljava/lang/String;)Z", at = @At("HEAD"), cancellable = true)
    private static void crescent221$owns(String uuid, String name, CallbackInfoReturnable<Boolean> cir) {
        if (CosmeticRules.isGatedCosmetic(uuid, name)) {
            cir.setReturnValue(CosmeticAccess.canUseOwnCosmetics());
        }
    }

    @Inject(method = "isCapeLocked", at = @At("HEAD"), cancellable = true)
    private static void crescent221$capeLocked(UUID playerUuid, String username, boolean forSelfRender,
                                               CallbackInfoReturnable<Boolean> cir) {
        if (CosmeticRules.isGatedCape(username)) {
            cir.setReturnValue(playerUuid == null ? !CosmeticAccess.canUseOwnCosmetics()
                    : !CosmeticAccess.isUnlockedFor(playerUuid));
        }
    }

    @Inject(method = "setOwnCape", at = @At("HEAD"), cancellable = true)
    private static void crescent221$capeEquip(String newCape, CallbackInfo ci) {
        if (CosmeticRules.isGatedCape(newCape) && !CosmeticAccess.canUseOwnCosmetics()) {
            ci.cancel();
        }
    }

    @Inject(method = "setOwnTrail", at = @At("HEAD"), cancellable = true)
    private static void crescent221$trailEquip(String newTrail, CallbackInfo ci) {
        if (CosmeticRules.isGatedTrail(newTrail) && !CosmeticAccess.canUseOwnCosmetics()) {
            ci.cancel();
        }
    }
}
