/*
 * Holds the state of one storage device as a screen shows it: type, name, a usage rate, three
 * capacity figures kept as strings, the device's base directory and the directory being browsed.
 * It is Serializable, so it can travel inside a PageParam. The one-argument constructor sets only
 * the browsed directory and the empty one sets nothing, so every other field stays null until its
 * setter is called.
 */
package com.ellevex.idiskkplayer.model;

import com.ellevex.idiskkplayer.enums.EnumDeviceType;

import java.io.File;
import java.io.Serializable;

/**
 *   磁盘信息
 */
public class DeviceInfo implements Serializable {
    //标题
    private String title;
    //使用率
    private Integer useRate;
    //设备类型
    private EnumDeviceType deviceType;
    //设备名称
    private String deviceName;
    //设备总容量
    private String totalCapacity;
    //已使用容量
    private String useCapacty;
    //可用容量
    private String canUseCapacty;
    //设备基础目录
    private String deviceBaseDir;
    //当前查看根目录
    private File currentDir;
    /**
     * Used when only the directory to browse is known; type, name and capacities are left null for
     * a later reader to fill.
     */
    public DeviceInfo(File currentDir) {
        this.currentDir = currentDir;
    }

    public DeviceInfo() {
    }

    /**
     * 模拟数据
     */
    public void debug() {
        // Fills fixed sample values: usage 20, all three capacities "1000", base "0:" and browsed
        // directory "0:/", while title, name and type stay null.
        this.setUseRate(20);
        this.setUseCapacty("1000");
        this.setTotalCapacity("1000");
        this.setCanUseCapacty("1000");
        this.setDeviceBaseDir("0:");
        this.setCurrentDir(new File("0:/"));
    }

    public File getCurrentDir() {
        return currentDir;
    }

    public void setCurrentDir(File currentDir) {
        this.currentDir = currentDir;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The field is a boxed Integer and returns null until set, so a caller that unboxes it into an
     * int must check for null first.
     */
    public Integer getUseRate() {
        return useRate;
    }

    public void setUseRate(Integer useRate) {
        this.useRate = useRate;
    }

    public EnumDeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(EnumDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Capacities are text, not numbers, so any arithmetic such as used over total must parse them
     * first.
     */
    public String getTotalCapacity() {
        return totalCapacity;
    }

    public void setTotalCapacity(String totalCapacity) {
        this.totalCapacity = totalCapacity;
    }

    public String getUseCapacty() {
        return useCapacty;
    }

    public void setUseCapacty(String useCapacty) {
        this.useCapacty = useCapacty;
    }

    public String getCanUseCapacty() {
        return canUseCapacty;
    }

    public void setCanUseCapacty(String canUseCapacty) {
        this.canUseCapacty = canUseCapacty;
    }

    public String getDeviceBaseDir() {
        return deviceBaseDir;
    }

    public void setDeviceBaseDir(String deviceBaseDir) {
        this.deviceBaseDir = deviceBaseDir;
    }
}
