package com.evrirex.yummy.app.common.download;

/**
 * 占位空置
 */
class UnusedPlaceholder {
}
