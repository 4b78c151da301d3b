package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * The picture-book tab page: the grades to pick from, the banners and the books grouped by theme.
 * Callers read the public fields directly.
 */
public class BookInfoModel implements Serializable {

    public int currentGrade;
    public List<Integer> gradeList;
    public List<BannerListEntity> bannerList;
    public List<BookThemeListEntity> bookThemeList;
    /**
     * appearance and the ex and system texts are the page-level values a book without its own
     * copies of them is given.
     */
    public int appearance;
    public String exImgUrl;
    public String exContent;
    public String exSkipUrl;
    /**
     * Spelled as the server sends it.
     */
    public String syetemImgUrl;
    public String systemContent;
    public String systemSkipUrl;

    public static class BannerListEntity implements Serializable {
        public String bannerName;
        public String linkUrl;
        public String imageUrl;
    }

    public static class BookThemeListEntity implements Serializable {
        public String theme;
        public List<BookListEntity> bookList;

        /**
         * One book: lookStatus is "NoLock", "SystemLock", "ExperienceLock" or
         * "UnknownStateLock", and starNum the stars (0 to 3) of its best reading.
         */
        public static class BookListEntity implements Serializable {
            public String bookLid;
            public int version;
            public String coverImage;
            public String nameEn;
            public String level;
            public String lookStatus;
            public int starNum;
            public int readCount;
            public boolean allowGuestAccess;
            public int appearance;
            public String exImgUrl;
            public String exContent;
            public String exSkipUrl;
            public String syetemImgUrl;
            public String systemContent;
            public String systemSkipUrl;
        }
    }
}
