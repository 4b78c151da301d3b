package com.evrirex.yummy.app.common.ymjsbridge.module;

import com.evrirex.yummy.app.business.aiclass.keyword.KeywordManager;

/**
 * A group of native methods the page reaches as window.<module name>.<method>. The bridge gives
 * each module the courseware object its methods act on.
 */
public abstract class JsModule {
    private KeywordManager aiCourseware;

    public abstract String getModuleName();

    public KeywordManager getAICourseware() {
        return aiCourseware;
    }

    public void setAICourseware(KeywordManager aiCourseware) {
        this.aiCourseware = aiCourseware;
    }
}
