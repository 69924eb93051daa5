/*
 * Intent action names and the CPU wake-up interval in seconds, held as mutable static fields.
 */
package com.lorsaro.app.fms;

public class FMSConstants {
    public static String START_FOREGROUND_ACTION = " com.lorsaro.app.fms.action.startforeground";
    public static String STOP_FOREGROUND_ACTION = " com.lorsaro.app.fms.action.stopforeground";

    public static String CPU_WAKEUP_ACTION = " com.lorsaro.app.fms.action.wakeup";

    public static int CPU_WAKEUP_SECONDS = 30;

}
