package com.client.vshow_id_FYu;

public final class R$integer {
    /**
     * These are IDs only. Read the number itself with Resources.getInteger, not this constant.
     */
    public static final int appid=0x7f0b0000;
    public static final int google_play_services_version=0x7f0b0001;
}
