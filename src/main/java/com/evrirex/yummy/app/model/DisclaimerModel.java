/*
 * Holds two text blocks, install and update, plus a publish timestamp string and an int named
 * which. Each block has a title, content text and a list of key entries, and each entry holds a
 * key, a color and a link. All these classes implement Parcelable, so the whole tree can travel in
 * a Parcel. Each writeToParcel writes its fields in a fixed order, and the matching protected
 * constructor, reached through CREATOR, reads them back in that same order. Nested beans go
 * through writeParcelable and readParcelable, and key lists through writeTypedList and
 * createTypedArrayList.
 */
package com.evrirex.yummy.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class DisclaimerModel implements Parcelable
{
    private String publishTimeStamp;

    private InstallBean install;

    private UpdateBean update;

    /**
     * which is stored and parceled as a raw int, with no check on its value.
     */
    private int which;

    /**
     * The only constructor takes a Parcel, so the class has no no-argument constructor. The four
     * reads must keep the order and types used in writeToParcel, because a Parcel carries no field
     * names and one mismatch shifts every later read.
     */
    protected DisclaimerModel(Parcel in)
    {
        publishTimeStamp = in.readString();
        // readParcelable reads the class name that writeParcelable stored and resolves it with
        // this class loader. A null install written by writeParcelable comes back as null.
        install = in.readParcelable(InstallBean.class.getClassLoader());
        update = in.readParcelable(UpdateBean.class.getClassLoader());
        which = in.readInt();
    }

    public InstallBean getInstall()
    {
        return install;
    }

    public String getPublishTimeStamp()
    {
        return publishTimeStamp;
    }

    public UpdateBean getUpdate()
    {
        return update;
    }

    public int getWhich()
    {
        return which;
    }

    public void setInstall(InstallBean install)
    {
        this.install = install;
    }

    public void setPublishTimeStamp(String publishTimeStamp)
    {
        this.publishTimeStamp = publishTimeStamp;
    }

    public void setUpdate(UpdateBean update)
    {
        this.update = update;
    }

    public void setWhich(int which)
    {
        this.which = which;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no file descriptors are written; the same holds for every
        // describeContents in this file.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(publishTimeStamp);
        // writeParcelable records the nested bean's class name before its fields, which
        // readParcelable needs in order to find that bean's CREATOR.
        dest.writeParcelable(install, flags);
        dest.writeParcelable(update, flags);
        dest.writeInt(which);
    }

    /**
     * The update block's key entries are KeyArrayBeanX, whose getColor returns the stored string
     * untouched, unlike KeyArrayBean in InstallBean.
     */
    public static class UpdateBean implements Parcelable
    {
        private String title;
        private String content;
        private List<KeyArrayBeanX> keyArray;

        protected UpdateBean(Parcel in)
        {
            title = in.readString();
            content = in.readString();
            // Pairs with writeTypedList in writeToParcel. A null list that was written comes back
            // as null, and an empty list comes back as a new empty ArrayList.
            keyArray = in.createTypedArrayList(KeyArrayBeanX.CREATOR);
        }

        public String getContent()
        {
            return content;
        }

        public List<KeyArrayBeanX> getKeyArray()
        {
            return keyArray;
        }

        public String getTitle()
        {
            return title;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public void setKeyArray(List<KeyArrayBeanX> keyArray)
        {
            this.keyArray = keyArray;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(title);
            dest.writeString(content);
            // Writes the list length, then each element through its own writeToParcel, so element
            // order survives the round trip.
            dest.writeTypedList(keyArray);
        }

        public static class KeyArrayBeanX implements Parcelable
        {
            private String key;
            private String color;
            private String linkUrl;

            protected KeyArrayBeanX(Parcel in)
            {
                key = in.readString();
                color = in.readString();
                linkUrl = in.readString();
            }

            public String getColor()
            {
                return color;
            }

            public String getKey()
            {
                return key;
            }

            public String getLinkUrl()
            {
                return linkUrl;
            }

            public void setColor(String color)
            {
                this.color = color;
            }

            public void setKey(String key)
            {
                this.key = key;
            }

            public void setLinkUrl(String linkUrl)
            {
                this.linkUrl = linkUrl;
            }

            @Override
            public int describeContents()
            {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags)
            {
                dest.writeString(key);
                dest.writeString(color);
                dest.writeString(linkUrl);
            }

            /**
             * Parcel calls createFromParcel once per list element; newArray returns an array of
             * the given size whose slots are all null.
             */
            public static final Creator<KeyArrayBeanX> CREATOR = new Creator<KeyArrayBeanX>()
            {
                @Override
                public KeyArrayBeanX createFromParcel(Parcel in)
                {
                    return new KeyArrayBeanX(in);
                }

                @Override
                public KeyArrayBeanX[] newArray(int size)
                {
                    return new KeyArrayBeanX[size];
                }
            };
        }

        public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>()
        {
            @Override
            public UpdateBean createFromParcel(Parcel in)
            {
                return new UpdateBean(in);
            }

            @Override
            public UpdateBean[] newArray(int size)
            {
                return new UpdateBean[size];
            }
        };
    }

    /**
     * Same layout as UpdateBean, but its key entries are KeyArrayBean, whose getColor adds a
     * leading '#'.
     */
    public static class InstallBean implements Parcelable
    {
        private String title;
        private String content;
        private List<KeyArrayBean> keyArray;

        protected InstallBean(Parcel in)
        {
            title = in.readString();
            content = in.readString();
            keyArray = in.createTypedArrayList(KeyArrayBean.CREATOR);
        }

        public String getContent()
        {
            return content;
        }

        public List<KeyArrayBean> getKeyArray()
        {
            return keyArray;
        }

        public String getTitle()
        {
            return title;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public void setKeyArray(List<KeyArrayBean> keyArray)
        {
            this.keyArray = keyArray;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public static class KeyArrayBean implements Parcelable
        {
            public static final Creator<KeyArrayBean> CREATOR = new Creator<KeyArrayBean>()
            {
                @Override
                public KeyArrayBean createFromParcel(Parcel in)
                {
                    return new KeyArrayBean(in);
                }

                @Override
                public KeyArrayBean[] newArray(int size)
                {
                    return new KeyArrayBean[size];
                }
            };
            private String key;
            private String color;
            private String linkUrl;

            protected KeyArrayBean(Parcel in)
            {
                key = in.readString();
                color = in.readString();
                linkUrl = in.readString();
            }

            /**
             * Normalizes the color on first read. A null or empty value is returned unchanged;
             * otherwise a missing '#' is prepended and the result is stored back into the field.
             * For example, "12AB34" becomes "#12AB34" on the first call, and later calls see the
             * '#' and return it as is.
             */
            public String getColor()
            {
                // TextUtils.isEmpty is true for both null and "", so neither value reaches
                // startsWith.
                if (TextUtils.isEmpty(color))
                {
                    return color;
                }

                if (!color.startsWith("#"))
                {
                    color = "#" + color;
                }

                return color;
            }

            public String getKey()
            {
                return key;
            }

            public String getLinkUrl()
            {
                return linkUrl;
            }

            public void setColor(String color)
            {
                this.color = color;
            }

            public void setKey(String key)
            {
                this.key = key;
            }

            public void setLinkUrl(String linkUrl)
            {
                this.linkUrl = linkUrl;
            }

            @Override
            public int describeContents()
            {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags)
            {
                dest.writeString(key);
                // Writes the color field directly rather than calling getColor. So the parcel
                // holds the '#' only if getColor ran before writing, or if the value already had
                // it.
                dest.writeString(color);
                dest.writeString(linkUrl);
            }
        }

        public static final Creator<InstallBean> CREATOR = new Creator<InstallBean>()
        {
            @Override
            public InstallBean createFromParcel(Parcel in)
            {
                return new InstallBean(in);
            }

            @Override
            public InstallBean[] newArray(int size)
            {
                return new InstallBean[size];
            }
        };

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(title);
            dest.writeString(content);
            dest.writeTypedList(keyArray);
        }
    }

    /**
     * Android looks up this CREATOR by name when reading a DisclaimerModel from a Parcel, so it
     * must stay public, static and final.
     */
    public static final Creator<DisclaimerModel> CREATOR = new Creator<DisclaimerModel>()
    {
        @Override
        public DisclaimerModel createFromParcel(Parcel in)
        {
            return new DisclaimerModel(in);
        }

        @Override
        public DisclaimerModel[] newArray(int size)
        {
            return new DisclaimerModel[size];
        }
    };
}
