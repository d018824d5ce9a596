/*
 * Callback interface through which a chosen Car is handed to its listener.
 */
package com.client.vshow.ui.adapters;

import com.client.vshow.vo.Car;

public interface CarSelectListener {
    void onCarSelected(Car car);
}
