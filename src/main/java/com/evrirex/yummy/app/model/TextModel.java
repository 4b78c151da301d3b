package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * A piece of notice text and the colour it is shown in.
 */
public class TextModel implements Serializable {

    private String text;
    private String color;

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
