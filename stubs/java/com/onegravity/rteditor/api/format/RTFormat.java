package com.onegravity.rteditor.api.format;

/** Stand-in for the rich-text editor's text formats (the editor library is not on Maven Central). */
public class RTFormat {
    public static final RTFormat HTML = new RTFormat("html");
    public static final RTFormat PLAIN_TEXT = new RTFormat("text");

    private final String name;

    private RTFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
