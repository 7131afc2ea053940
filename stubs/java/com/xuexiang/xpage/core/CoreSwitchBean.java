// Stand-in for XPage (com.xuexiang.xpage): describes a page to open (class, arguments, back stack, new activity).
package com.xuexiang.xpage.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CoreSwitchBean implements Parcelable {

    /** The intent extra under which a container activity receives the page to show. */
    public static final String KEY_SWITCH_BEAN = "SwitchBean";

    private final String mPageName;
    private Bundle mBundle;
    private boolean mAddToBackStack = true;
    private boolean mNewActivity;

    public CoreSwitchBean(Class<?> clazz) {
        mPageName = clazz.getName();
    }

    protected CoreSwitchBean(Parcel in) {
        mPageName = in.readString();
        mBundle = in.readBundle(CoreSwitchBean.class.getClassLoader());
        mAddToBackStack = in.readByte() != 0;
        mNewActivity = in.readByte() != 0;
    }

    public String getPageName() {
        return mPageName;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public CoreSwitchBean setBundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public boolean isAddToBackStack() {
        return mAddToBackStack;
    }

    public CoreSwitchBean setAddToBackStack(boolean addToBackStack) {
        mAddToBackStack = addToBackStack;
        return this;
    }

    public boolean isNewActivity() {
        return mNewActivity;
    }

    public CoreSwitchBean setNewActivity(boolean newActivity) {
        mNewActivity = newActivity;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPageName);
        dest.writeBundle(mBundle);
        dest.writeByte((byte) (mAddToBackStack ? 1 : 0));
        dest.writeByte((byte) (mNewActivity ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CoreSwitchBean> CREATOR = new Creator<CoreSwitchBean>() {
        @Override
        public CoreSwitchBean createFromParcel(Parcel in) {
            return new CoreSwitchBean(in);
        }

        @Override
        public CoreSwitchBean[] newArray(int size) {
            return new CoreSwitchBean[size];
        }
    };
}
