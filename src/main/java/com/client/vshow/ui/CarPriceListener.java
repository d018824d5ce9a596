/*
 * Callback that receives a selected CarPrice.
 */
package com.client.vshow.ui;

import com.client.vshow.vo.CarPrice;

/**
 * 车价回调接口
 */
interface CarPriceListener {
    void onCarPriceSelected(CarPrice carPrice);
}
