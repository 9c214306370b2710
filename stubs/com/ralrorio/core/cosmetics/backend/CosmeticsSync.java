package com.ralrorio.core.cosmetics.backend;

/** Stand-in for the client core's cosmetics backend; its request method's name is hidden, so it has none. */
public final class CosmeticsSync {
}
