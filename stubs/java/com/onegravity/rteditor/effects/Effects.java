package com.onegravity.rteditor.effects;

/** Stand-in for the rich-text editor's effects (the editor library is not on Maven Central). */
public class Effects {
    /** A link over the selection: its value is the address, null removes the link. */
    public static final Effect LINK = new Effect("link");
}
