/*
 * Holds one level entry exactly as it was built. It has getters but no setters, so the label,
 * value, state and both flags the picker shows cannot change afterwards.
 */
package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * One level of the timetable's level picker.
 */
public class LevelModel implements Serializable {

    private String label;
    private int value;
    private boolean selected;
    private int state;
    private boolean showSchedule;

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getState() {
        return state;
    }

    public boolean isShowSchedule() {
        return showSchedule;
    }
}
