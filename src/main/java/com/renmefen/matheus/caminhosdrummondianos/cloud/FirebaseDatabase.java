/*
 * Connects to the Firebase database whose URL is held in a string resource. It prints each value
 * of the "message" node and writes comments under comments/feedback. init must run first, because
 * it sets the static reference that pushComment uses and that every instance shares.
 */
package com.renmefen.matheus.caminhosdrummondianos.cloud;

import android.app.Activity;
import android.util.Log;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

public class FirebaseDatabase {
	private static String TAG = "FirebaseDatabase";
	private static Firebase mFirebaseRef;

	public static void init(Activity context) {
		Firebase.setAndroidContext(context);
		mFirebaseRef = new Firebase(context.getString(R.string.firebase_url));
		// The listener fires once with the current value and again on every change, and each value
		// is printed to standard output.
		mFirebaseRef.child("message").addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				System.out.println(snapshot.getValue());
			}

			@Override
			public void onCancelled(FirebaseError error) {
			}
		});
	}

	public void pushComment(Comment comment) {
		Log.d(TAG, "insertComment");
		// push() creates a new child with a generated key, so each comment is stored on its own
		// instead of overwriting the previous one.
		Firebase feedbackRef = mFirebaseRef.child("comments").child("feedback").push();
		feedbackRef.setValue(comment);
	}
}
