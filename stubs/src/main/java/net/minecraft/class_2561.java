package net.minecraft;

/** Stand-in for Minecraft's Text (class_2561): a literal string with an optional formatting. */
public class class_2561 {
    private final String text;
    private class_124 formatting;

    private class_2561(String text) {
        this.text = text;
    }

    /** Text.literal */
    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    /** formatted */
    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public String getString() {
        return text;
    }

    /** The text with its formatting code in front, as the stand-in game prints it. */
    @Override
    public String toString() {
        return formatting == null ? text : "§" + formatting.code + text;
    }
}
