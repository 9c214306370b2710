package com.ralrorio.core.social;

import java.util.List;
import java.util.UUID;

/** Stand-in for the client core's social entitlement service: it answers no entitlements (unpaid). */
public final class SocialEntitlements {
    public static List<Object> forLocalPlayer() {
        return List.of();
    }

    public static List<Object> forPlayer(UUID player) {
        return List.of();
    }
}
