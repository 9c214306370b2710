package net.minecraft;

import java.util.UUID;

/** Stand-in for the Minecraft client's player; method_5667() gives its UUID. */
public record class_746(UUID method_5667) {
}
