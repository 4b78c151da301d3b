/*
 * Models a list of HomeDataBean rows. Each row may carry a banner (a list of banner entries plus a
 * timeLength), a category string, a course with pricing, stock, comment and user lists, and an
 * isBottom flag. The nested static classes form a tree from HomeBean down to CommentListBean and
 * UserListBean, and every level is a mutable holder whose accessors only read or write one field.
 * Nothing is computed here: values stay null, 0, 0.0 or false until a setter or the one-argument
 * HomeDataBean constructor supplies them.
 */
package com.evrirex.yummy.app.model;

import java.util.List;

/**
 * HomeBean and its nested classes do not implement Serializable, so Java serialization of a
 * non-null instance throws NotSerializableException.
 */
public class HomeBean {

    private List<HomeDataBean> listData;

    /**
     * Returns the stored list reference directly, so changes a caller makes to it show up in this
     * HomeBean; it is null until setListData is called.
     */
    public List<HomeDataBean> getListData() {
        return listData;
    }

    public void setListData(List<HomeDataBean> listData) {
        this.listData = listData;
    }

    /**
     * As a static nested class, HomeDataBean holds no reference to a HomeBean and is created on
     * its own as new HomeBean.HomeDataBean() or new HomeBean.HomeDataBean(flag).
     */
    public static class HomeDataBean {

        private BannerBean banner;
        private String category;
        private CourseBean course;
        /**
         * Under JavaBeans naming, the accessors isBottom() and setBottom() describe a property
         * called bottom, while the field itself is named isBottom. Tools that match by field name
         * and tools that match by accessor name therefore see different keys.
         */
        private boolean isBottom;

        /**
         * Leaves every field at its default, with isBottom false. Declaring the boolean
         * constructor removes the implicit no-argument one, so this explicit constructor is what
         * keeps plain new HomeDataBean() available.
         */
        public HomeDataBean() {
        }

        public BannerBean getBanner() {
            return banner;
        }

        public String getCategory() {
            return category;
        }

        public CourseBean getCourse() {
            return course;
        }

        public boolean isBottom() {
            return isBottom;
        }

        public void setBanner(BannerBean banner) {
            this.banner = banner;
        }

        public void setBottom(boolean bottom) {
            isBottom = bottom;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        /**
         * Sets only isBottom; banner, category and course stay null, so a row built this way
         * carries nothing beyond the flag.
         */
        public HomeDataBean(boolean isBottom) {
            this.isBottom = isBottom;
        }

        /**
         * Groups the banner entries with a double timeLength, which reads 0.0 when never set;
         * nothing here checks its sign or range.
         */
        public static class BannerBean {

            private List<BannerListBean> bannerList;
            private double timeLength;

            /**
             * Hands out the stored list itself. It is null rather than empty until setBannerList
             * runs, so callers must check before iterating.
             */
            public List<BannerListBean> getBannerList() {
                return bannerList;
            }

            public double getTimeLength() {
                return timeLength;
            }

            public void setBannerList(List<BannerListBean> bannerList) {
                this.bannerList = bannerList;
            }

            public void setTimeLength(double timeLength) {
                this.timeLength = timeLength;
            }

            /**
             * This BannerListBean is a different class from HomeDataModel.BannerListBean despite
             * the same simple name. It has coverUrl, lid, skipUrl and title, while the other has
             * title, iconUrl and skipUrl, so imports must name the intended one.
             */
            public static class BannerListBean {

                private String coverUrl;
                private String lid;
                private String skipUrl;
                private String title;

                public String getCoverUrl() {
                    return coverUrl;
                }

                public String getLid() {
                    return lid;
                }

                public String getSkipUrl() {
                    return skipUrl;
                }

                public String getTitle() {
                    return title;
                }

                public void setCoverUrl(String coverUrl) {
                    this.coverUrl = coverUrl;
                }

                public void setLid(String lid) {
                    this.lid = lid;
                }

                public void setSkipUrl(String skipUrl) {
                    this.skipUrl = skipUrl;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * Holds a course's title, phase, pricing text, stock counts, start-date parts, media,
         * descriptive comments, and its comment and user lists; no field is derived from another.
         */
        public static class CourseBean {


            private String title;
            private int phase;
            private String phaseLid;
            /**
             * Stored and returned as the same array reference, so writing into the array a getter
             * returns also changes this bean's backImage.
             */
            private String[] backImage;
            /**
             * Stock counts are Strings, while remainingPercent is a double. Nothing here computes
             * remainingPercent from initStock, remainingStock or soldStock, so a caller that
             * changes one must set the others to match.
             */
            private String initStock;
            private String remainingStock;
            private String soldStock;
            private int courseType;
            private String courseStartTime;
            private String price;
            private String promotion;
            private String promotionPrice;
            /**
             * The prefix and suffix fields are stored beside promotionPrice and soldDesc but never
             * joined with them here; any combined text has to be built by the reader.
             */
            private String promotionPricePrefix;
            private String promotionPriceSuffix;
            private String saleDesc;
            private String htmlUrl;
            private String courseTypeComment;
            private String appearanceComment;
            private int appearance;
            /**
             * commentList and userList are returned as stored, not copied, and are null rather
             * than empty until their setters run.
             */
            private List<CommentListBean> commentList;
            private List<UserListBean> userList;
            private String soldDesc;
            private String soldDescPrefix;
            private String soldDescSuffix;
            private double remainingPercent;
            private String movie;
            private double movieTime;
            /**
             * As with isBottom, the accessor pair isNative() and setNative(boolean) maps to a bean
             * property named native, not to the field name isNative.
             */
            private boolean isNative;
            /**
             * courseStartMouth and courseStartDay are ints separate from the courseStartTime
             * string. Nothing keeps them in step, and both read 0 when unset.
             */
            private int courseStartMouth;
            private int courseStartDay;


            public String getTitle() {
                return title;
            }

            public int getPhase() {
                return phase;
            }

            public String getPhaseLid() {
                return phaseLid;
            }

            public String[] getBackImage() {
                return backImage;
            }

            public String getInitStock() {
                return initStock;
            }

            public String getRemainingStock() {
                return remainingStock;
            }

            public String getSoldStock() {
                return soldStock;
            }

            public int getCourseType() {
                return courseType;
            }

            public String getCourseStartTime() {
                return courseStartTime;
            }

            public String getPrice() {
                return price;
            }

            public String getPromotion() {
                return promotion;
            }

            public String getPromotionPrice() {
                return promotionPrice;
            }

            public String getPromotionPricePrefix() {
                return promotionPricePrefix;
            }

            public String getPromotionPriceSuffix() {
                return promotionPriceSuffix;
            }

            public String getSaleDesc() {
                return saleDesc;
            }

            public String getHtmlUrl() {
                return htmlUrl;
            }

            public String getCourseTypeComment() {
                return courseTypeComment;
            }

            public String getAppearanceComment() {
                return appearanceComment;
            }

            public int getAppearance() {
                return appearance;
            }

            public List<CommentListBean> getCommentList() {
                return commentList;
            }

            public List<UserListBean> getUserList() {
                return userList;
            }

            public String getSoldDesc() {
                return soldDesc;
            }

            public String getSoldDescPrefix() {
                return soldDescPrefix;
            }

            public String getSoldDescSuffix() {
                return soldDescSuffix;
            }

            public double getRemainingPercent() {
                return remainingPercent;
            }

            public String getMovie() {
                return movie;
            }

            public double getMovieTime() {
                return movieTime;
            }

            public boolean isNative() {
                return isNative;
            }

            public int getCourseStartMouth() {
                return courseStartMouth;
            }

            public int getCourseStartDay() {
                return courseStartDay;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setPhase(int phase) {
                this.phase = phase;
            }

            public void setPhaseLid(String phaseLid) {
                this.phaseLid = phaseLid;
            }

            public void setBackImage(String[] backImage) {
                this.backImage = backImage;
            }

            public void setInitStock(String initStock) {
                this.initStock = initStock;
            }

            public void setRemainingStock(String remainingStock) {
                this.remainingStock = remainingStock;
            }

            public void setSoldStock(String soldStock) {
                this.soldStock = soldStock;
            }

            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }

            public void setCourseStartTime(String courseStartTime) {
                this.courseStartTime = courseStartTime;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPromotion(String promotion) {
                this.promotion = promotion;
            }

            public void setPromotionPrice(String promotionPrice) {
                this.promotionPrice = promotionPrice;
            }

            public void setPromotionPricePrefix(String promotionPricePrefix) {
                this.promotionPricePrefix = promotionPricePrefix;
            }

            public void setPromotionPriceSuffix(String promotionPriceSuffix) {
                this.promotionPriceSuffix = promotionPriceSuffix;
            }

            public void setSaleDesc(String saleDesc) {
                this.saleDesc = saleDesc;
            }

            public void setHtmlUrl(String htmlUrl) {
                this.htmlUrl = htmlUrl;
            }

            public void setCourseTypeComment(String courseTypeComment) {
                this.courseTypeComment = courseTypeComment;
            }

            public void setAppearanceComment(String appearanceComment) {
                this.appearanceComment = appearanceComment;
            }

            public void setAppearance(int appearance) {
                this.appearance = appearance;
            }

            public void setCommentList(List<CommentListBean> commentList) {
                this.commentList = commentList;
            }

            public void setUserList(List<UserListBean> userList) {
                this.userList = userList;
            }

            public void setSoldDesc(String soldDesc) {
                this.soldDesc = soldDesc;
            }

            public void setSoldDescPrefix(String soldDescPrefix) {
                this.soldDescPrefix = soldDescPrefix;
            }

            public void setSoldDescSuffix(String soldDescSuffix) {
                this.soldDescSuffix = soldDescSuffix;
            }

            public void setRemainingPercent(double remainingPercent) {
                this.remainingPercent = remainingPercent;
            }

            public void setMovie(String movie) {
                this.movie = movie;
            }

            public void setMovieTime(double movieTime) {
                this.movieTime = movieTime;
            }

            public void setNative(boolean aNative) {
                isNative = aNative;
            }

            public void setCourseStartMouth(int courseStartMouth) {
                this.courseStartMouth = courseStartMouth;
            }

            public void setCourseStartDay(int courseStartDay) {
                this.courseStartDay = courseStartDay;
            }

            /**
             * CommentListBean pairs a headerImage string with comment text, while UserListBean
             * below has only a headerImage, so the two classes are not interchangeable even though
             * they share that field.
             */
            public static class CommentListBean {

                private String headerImage;
                private String comment;

                public String getHeaderImage() {
                    return headerImage;
                }

                public String getComment() {
                    return comment;
                }

                public void setHeaderImage(String headerImage) {
                    this.headerImage = headerImage;
                }

                public void setComment(String comment) {
                    this.comment = comment;
                }
            }

            public static class UserListBean {

                private String headerImage;

                public String getHeaderImage() {
                    return headerImage;
                }

                public void setHeaderImage(String headerImage) {
                    this.headerImage = headerImage;
                }
            }
        }
    }
}
