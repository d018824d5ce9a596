// Stand-in of the Facebook SDK 3.x (sign-in service): a button whose click opens a new active
// session for the stand-in user with the read permissions set, as the login screen would after the
// user agreed. There is no login screen, so no result is routed through the fragment.
package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
	private List<String> readPermissions = new ArrayList<String>();

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the session at once; the SDK's button shows its login screen first.
				Session.openActiveSession(readPermissions);
			}
		});
	}

	public void setFragment(Fragment fragment) {
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}
}
