package net.minecraft;

import java.util.UUID;

/** Stand-in for the Minecraft client's session. */
public class class_320 {
    private final UUID uuid;

    public class_320(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID method_44717() {
        return uuid;
    }
}
