package com.evrirex.yummy.app.model;

import java.io.Serializable;

/**
 * One publicity entry of the lesson main page.
 */
public class PropagandaModel implements Serializable {

}
