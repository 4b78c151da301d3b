/*
 * Type with no fields that does not extend BaseRespMsg, so it carries no status or data.
 */
package com.evrirex.yummy.app.data.network.model;

public class SubmitAnswerRespMsg{
}
