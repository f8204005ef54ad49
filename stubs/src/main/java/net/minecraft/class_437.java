package net.minecraft;

/** Stand-in for Minecraft's Screen (class_437): a window of the client, with the calls the game makes on it. */
public class class_437 {
    /** title */
    public final class_2561 field_22785;
    /** width, height */
    public int field_22789;
    public int field_22790;
    /** textRenderer */
    public final class_327 field_22793 = new class_327();

    public class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** init */
    public void method_25426() {
    }

    /** tick */
    public void method_25393() {
    }

    /** render: the background behind the screen's widgets, which the stand-in has none of */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
    }

    /** renderBackground: dims the world */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** mouseClicked */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** keyPressed */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** close */
    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }
}
