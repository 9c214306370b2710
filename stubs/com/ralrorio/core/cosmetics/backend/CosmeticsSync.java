package com.ralrorio.core.cosmetics.backend;

/** Stand-in for the client core's cosmetics backend; its request method's name is a hidden string, so it holds none. */
public final class CosmeticsSync {
}
