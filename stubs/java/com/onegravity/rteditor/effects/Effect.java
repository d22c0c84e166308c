package com.onegravity.rteditor.effects;

/** Stand-in for a rich-text editor effect (the editor library is not on Maven Central). */
public class Effect {
    private final String name;

    Effect(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
