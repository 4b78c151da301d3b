package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * Base of the course and course-unit models of the course list.
 */
public class LabelModel implements Serializable {

}
