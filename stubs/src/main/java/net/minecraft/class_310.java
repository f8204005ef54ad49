package net.minecraft;

import java.util.concurrent.Executor;

/** Stand-in for Minecraft's game client (class_310): the open screen. The stand-in game makes the one instance. */
public class class_310 implements Executor {
    /** The game's default scaled window size. */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    private static class_310 instance;
    /** currentScreen */
    public class_437 field_1755;

    public class_310() {
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** setScreen: opens a screen at the window's size, or closes the open one with null */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.field_22789 = WIDTH;
            screen.field_22790 = HEIGHT;
            screen.method_25426();
        }
    }

    /** The stand-in game has one thread: a task runs at once. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
