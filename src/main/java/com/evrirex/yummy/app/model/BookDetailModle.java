package com.evrirex.yummy.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One picture book with its pages. Callers read the public fields directly.
 */
public class BookDetailModle implements Serializable {

    public String bookLid;
    public int version;
    public String coverImage;
    public String nameEn;
    public String level;
    public int readCount;
    public List<BookPagesEntity> bookPages;

    public static class BookPagesEntity implements Serializable {
        public String bookPageLid;
        public String english;
        public String imageUrl;
        public String audioUrl;
        /**
         * Local copies of imageUrl and audioUrl, filled in by the app once downloaded; the server
         * does not send them.
         */
        public String imageAdress;
        public String audioAdress;
    }
}
