/*
 * Declares a public class that has no fields, methods or constants.
 */
package com.ellevex.idiskkplayer.enums;

public class EnumTransStatus {
}
