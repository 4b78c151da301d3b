/*
 * Holds two PropagandaModel slots and inherits courseType from LessonMainItemModel; either slot
 * may be left null.
 */
package com.evrirex.yummy.app.model;

public class PropagandaItemModel extends LessonMainItemModel {

    /**
     * The pair is held in two named fields rather than a list, so the count is fixed at two.
     */
    private PropagandaModel propagandas1;
    private PropagandaModel propagandas2;

    public PropagandaModel getPropagandas1() {
        return propagandas1;
    }

    public PropagandaModel getPropagandas2() {
        return propagandas2;
    }

    public void setPropagandas1(PropagandaModel propagandas1) {
        this.propagandas1 = propagandas1;
    }

    public void setPropagandas2(PropagandaModel propagandas2) {
        this.propagandas2 = propagandas2;
    }
}
