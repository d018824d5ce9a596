/*
 * Plain holder with one public Button field and no behavior.
 */
package com.client.vshow.ui.adapters;

import android.widget.Button;

public class ButtonHolder {

	public Button button;

}
