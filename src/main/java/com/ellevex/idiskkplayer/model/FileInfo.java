/*
 * Describes one file, on the phone or on the U-disk. It can travel between components either as a
 * Parcelable or through Java serialization. The Parcel form writes the eight fields in a fixed
 * order, and the protected constructor reads them back in that same order.
 */
package com.ellevex.idiskkplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ellevex.idiskkplayer.enums.EnumFileType;

import java.io.Serializable;

/**
 * 文件信息: 列表、复制参数和播放器之间传递的文件条目
 */
public class FileInfo implements Parcelable, Serializable {
    //文件名称
    private String fileName;
    //文件大小(字节)
    private long fileSize;
    //文件路径(手机路径或U盘的 0:/ 路径)
    private String path;
    //修改时间
    private String dataStr;
    //文件类型
    private EnumFileType enumFileType;
    //U盘文件属性
    private int attr;
    //U盘文件的访问地址
    private String url;
    //媒体时长(毫秒)
    private long duration;

    public FileInfo() {
    }

    /**
     * Reads must match writeToParcel field for field; swapping two reads of the same type would
     * silently mix their values.
     */
    protected FileInfo(Parcel in) {
        fileName = in.readString();
        fileSize = in.readLong();
        path = in.readString();
        dataStr = in.readString();
        String type = in.readString();
        // The type travels as its name, and null stays null. A name unknown to EnumFileType makes
        // valueOf throw IllegalArgumentException.
        enumFileType = type == null ? null : EnumFileType.valueOf(type);
        attr = in.readInt();
        url = in.readString();
        duration = in.readLong();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public EnumFileType getEnumFileType() {
        return enumFileType;
    }

    public void setEnumFileType(EnumFileType enumFileType) {
        this.enumFileType = enumFileType;
    }

    public int getAttr() {
        return attr;
    }

    public void setAttr(int attr) {
        this.attr = attr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        // Zero: no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(fileName);
        parcel.writeLong(fileSize);
        parcel.writeString(path);
        parcel.writeString(dataStr);
        // Written as a name or null, matching the read in the Parcel constructor.
        parcel.writeString(enumFileType == null ? null : enumFileType.name());
        parcel.writeInt(attr);
        parcel.writeString(url);
        parcel.writeLong(duration);
    }

    /**
     * Android uses this field to rebuild FileInfo objects and arrays from a Parcel, for example
     * when one is read back from a Bundle.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
