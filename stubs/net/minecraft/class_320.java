package net.minecraft;

import java.util.UUID;

/** Stand-in for the Minecraft client's session; method_44717() gives its UUID. */
public record class_320(UUID method_44717) {
}
