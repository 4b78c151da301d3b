/*
 * Passes the position and text of a clicked ScriptDevAdapter item to the presenter's reportError.
 * The presenter must be non-null when an item is clicked.
 */
package com.evrirex.yummy.app.business.aiclass;

class ResultCallback implements ScriptDevAdapter.ItemClickListener {
    
    final AIClassActivity activity;
    
    ResultCallback(AIClassActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(int position, String result) {
        activity.presenter.reportError(position, result);
    }
}
