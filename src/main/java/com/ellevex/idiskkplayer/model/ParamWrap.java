/*
 * Carries an untyped parameter together with a device type and the source device, and declares
 * itself Parcelable through CREATOR. The three-argument constructor sets all fields. The Parcel
 * constructor reads nothing and writeToParcel writes nothing, so an instance rebuilt through
 * CREATOR has every field null.
 */
package com.ellevex.idiskkplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ellevex.idiskkplayer.enums.EnumDeviceType;

public class ParamWrap implements Parcelable{

    /**
     * Typed as Object, so a reader of getParams must cast it to whatever type the sender stored.
     */
    private Object params;
    private EnumDeviceType enumDeviceType;

    private DeviceInfo source_deviceInfo;//源设备信息

    protected ParamWrap(Parcel in) {
    }

    public EnumDeviceType getEnumDeviceType() {
        return enumDeviceType;
    }

    public void setEnumDeviceType(EnumDeviceType enumDeviceType) {
        this.enumDeviceType = enumDeviceType;
    }

    public DeviceInfo getSource_deviceInfo() {
        return source_deviceInfo;
    }

    public void setSource_deviceInfo(DeviceInfo source_deviceInfo) {
        this.source_deviceInfo = source_deviceInfo;
    }


    public ParamWrap(Object params, EnumDeviceType enumDeviceType, DeviceInfo source_deviceInfo) {
        this.params = params;
        this.enumDeviceType = enumDeviceType;
        this.source_deviceInfo = source_deviceInfo;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    @Override
    public int describeContents() {
        // Zero declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }
    /**
     * Parcelable requires this static field; newArray returns an array of the given size filled
     * with nulls.
     */
    public static final Creator<ParamWrap> CREATOR = new Creator<ParamWrap>() {
        @Override
        public ParamWrap createFromParcel(Parcel in) {
            return new ParamWrap(in);
        }

        @Override
        public ParamWrap[] newArray(int size) {
            return new ParamWrap[size];
        }
    };
}
