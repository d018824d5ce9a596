package com.client.vshow_id_FYu;

public final class R$bool {
    /**
     * These are IDs only. Read the true or false value with Resources.getBoolean.
     */
    public static final int ga_autoActivityTracking=0x7f0a0000;
    public static final int ga_reportUncaughtExceptions=0x7f0a0001;
}
