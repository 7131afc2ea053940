/*
 * Declares an enum whose constant list is empty, closed by a lone semicolon.
 */
package com.ellevex.idiskkplayer.enums;

/**
 * 文件传输类型
 */
public enum EnumTransType {
    ;
}
