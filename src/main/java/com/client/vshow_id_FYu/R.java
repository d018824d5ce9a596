package com.client.vshow_id_FYu;

public final class R {}
