package net.minecraft;

/** Stand-in for the Minecraft client: the running client, its session and its player. */
public class class_310 {
    private static class_310 running;
    private final class_320 session;
    /** The player; null until a world is joined. */
    public class_746 field_1724;

    /** Sets up the running client with a session. */
    public class_310(class_320 session) {
        this.session = session;
        running = this;
    }

    public static class_310 method_1551() {
        return running;
    }

    public class_320 method_1548() {
        return session;
    }
}
