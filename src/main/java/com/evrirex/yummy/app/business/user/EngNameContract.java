/*
 * Operations the English-name form asks of its presenter: loading suggestions, recording the
 * chosen names, checking a name, saving, and opening search.
 */
package com.evrirex.yummy.app.business.user;

public interface EngNameContract {
    //第一次加载英文名
    void loadNames();

    void setEnglishName(String name);

    //设置英文名
    void setEnglishNameAndPlayVoice(String name, String voiceUrl);

    //设置中文名
    void setChineseName(String name);

    //校验敏感词
    void checkSensitiveWord(String name, boolean showResult);

    //保存用户信息
    void save();

    //打开搜索页面
    void openSearch();
}
