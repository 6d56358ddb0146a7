/*
 * Carries item-list metadata: an excluded video id, entry ids, type, categories, loadMore,
 * category name and offset. Gson maps it from JSON, and Android passes it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same seven values in the
 * same order. Each Integer field is preceded by a presence byte so that null survives the round
 * trip. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.jallerel.lionsclubsdistrict323g1App.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemsMetaData implements Parcelable {


    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument constructor.
     */
    public ItemsMetaData() {
    }

    @Expose
    private String excludeVideoId;
    @Expose
    private String kEntryIds;
    @Expose
    private String type;
    @Expose
    private String categories;
    @Expose
    private Integer loadMore;
    /**
     * In JSON the key is category_name, not the Java field name.
     */
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    @Expose
    private Integer offset;

    /**
     * @return The excludeVideoId
     */
    public String getExcludeVideoId() {
        return excludeVideoId;
    }

    /**
     * @param excludeVideoId The excludeVideoId
     */
    public void setExcludeVideoId(String excludeVideoId) {
        this.excludeVideoId = excludeVideoId;
    }

    /**
     * @return The kEntryIds
     */
    public String getKEntryIds() {
        return kEntryIds;
    }

    /**
     * @param kEntryIds The kEntryIds
     */
    public void setKEntryIds(String kEntryIds) {
        this.kEntryIds = kEntryIds;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The categories
     */
    public String getCategories() {
        return categories;
    }

    /**
     * @param categories The categories
     */
    public void setCategories(String categories) {
        this.categories = categories;
    }

    /**
     * @return The loadMore
     */
    public Integer getLoadMore() {
        return loadMore;
    }

    /**
     * @param loadMore The loadMore
     */
    public void setLoadMore(Integer loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * @return The categoryName
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * @param categoryName The category_name
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * @return The offset
     */
    public Integer getOffset() {
        return offset;
    }

    /**
     * @param offset The offset
     */
    public void setOffset(Integer offset) {
        this.offset = offset;
    }


    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so reordering or adding a field on only one side shifts every later read.
     */
    public ItemsMetaData(Parcel in) {
        excludeVideoId = in.readString();
        kEntryIds = in.readString();
        type = in.readString();
        categories = in.readString();
        // A 0 byte means the writer stored null and no int follows. Any other byte means an int
        // follows.
        if (in.readByte() == 0) {
            loadMore = null;
        } else {
            loadMore = in.readInt();
        }
        categoryName = in.readString();
        if (in.readByte() == 0) {
            offset = null;
        } else {
            offset = in.readInt();
        }
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<ItemsMetaData> CREATOR = new Parcelable.Creator<ItemsMetaData>() {
        @Override
        public ItemsMetaData createFromParcel(Parcel in) {
            return new ItemsMetaData(in);
        }

        @Override
        public ItemsMetaData[] newArray(int size) {
            return new ItemsMetaData[size];
        }
    };


    @Override
    public int describeContents() {
        // Returns 0 because the object writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(excludeVideoId);
        dest.writeString(kEntryIds);
        dest.writeString(type);
        dest.writeString(categories);
        // Passing a null Integer to writeInt would throw NullPointerException when unboxed, so a
        // presence byte is written first. For example, loadMore 1 becomes byte 1 followed by int
        // 1, while null becomes a single byte 0.
        if (loadMore == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(loadMore);
        }
        dest.writeString(categoryName);
        // Uses the same presence-byte scheme as loadMore, matching the second flag check in the
        // Parcel constructor.
        if (offset == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(offset);
        }
    }
}
