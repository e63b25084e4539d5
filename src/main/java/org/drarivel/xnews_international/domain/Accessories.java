/*
 * Carries one report attachment: two ids, file type, original name, size, URL, user-entered title
 * and description, plus an in-memory Bitmap. It is Parcelable so activities can pass it in
 * Intents. writeToParcel and CREATOR move the eight string fields in one fixed order. The Bitmap
 * is not written, so a received copy has a null image.
 */
package org.drarivel.xnews_international.domain;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报料附件
 */
public class Accessories implements Parcelable {

	private String a_id;

	private String m_id;

	private String type;

	private String originalName;

	private String size;

	private String url;

	private String title;

	private String desc;

	/**
	 * Held in memory only; it is not written to the Parcel.
	 */
	private Bitmap image;

	public String getA_id() {
		return a_id;
	}

	public void setA_id(String a_id) {
		this.a_id = a_id;
	}

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOriginalName() {
		return originalName;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so 0.
		return 0;
	}

	// 缩略图不随Parcel传递，由接收方重新生成
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel exactly; a new field has
		// to be added at the same position in both.
		dest.writeString(a_id);
		dest.writeString(m_id);
		dest.writeString(type);
		dest.writeString(originalName);
		dest.writeString(size);
		dest.writeString(url);
		dest.writeString(title);
		dest.writeString(desc);
	}

	public static final Parcelable.Creator<Accessories> CREATOR = new Parcelable.Creator<Accessories>() {
		@Override
		public Accessories createFromParcel(Parcel source) {
			// Fields are read back in the order they were written; image stays null.
			Accessories acc = new Accessories();
			acc.a_id = source.readString();
			acc.m_id = source.readString();
			acc.type = source.readString();
			acc.originalName = source.readString();
			acc.size = source.readString();
			acc.url = source.readString();
			acc.title = source.readString();
			acc.desc = source.readString();
			return acc;
		}

		@Override
		public Accessories[] newArray(int size) {
			return new Accessories[size];
		}
	};
}
