/*
 * Records one entry of a file transfer history: a code that identifies the entry, the time as
 * text, the kind and status of the transfer, the file name and a remark. It is a plain holder with
 * no logic and no constructor of its own, so every field starts null and is filled through its
 * setter.
 */
package com.ellevex.idiskkplayer.model;

import com.ellevex.idiskkplayer.enums.EnumTransStatus;
import com.ellevex.idiskkplayer.enums.EnumTransType;

public class FileTransLog {
    //历史记录操作唯一码
    private String transBatchNo;
    //操作时间
    private String transTime;
    //操作类型
    private EnumTransType transType;
    //操作状态
    private EnumTransStatus transStatus;
    //文件名称
    private String fileName;
    //操作记录
    private String remark;

    public String getTransBatchNo() {
        return transBatchNo;
    }

    public void setTransBatchNo(String transBatchNo) {
        this.transBatchNo = transBatchNo;
    }

    /**
     * The time is plain text, so sorting or comparing entries by time depends on the format the
     * writer chose.
     */
    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public EnumTransType getTransType() {
        return transType;
    }

    public void setTransType(EnumTransType transType) {
        this.transType = transType;
    }

    public EnumTransStatus getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(EnumTransStatus transStatus) {
        this.transStatus = transStatus;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
