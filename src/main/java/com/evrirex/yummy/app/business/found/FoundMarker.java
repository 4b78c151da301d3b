package com.evrirex.yummy.app.business.found;

/**
 发现页的标记接口
 */

public interface FoundMarker {
}
