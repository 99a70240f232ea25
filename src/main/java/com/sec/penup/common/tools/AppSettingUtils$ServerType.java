/*
 * Three server environment constants with no attached data; code tells them apart only by
 * constant.
 */
package com.sec.penup.common.tools;

public enum AppSettingUtils$ServerType {
    DEV,
    STG,
    PRD
}
