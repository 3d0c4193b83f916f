/*
 * onSignUp checks that all four fields are non-empty, shows a progress dialog and hands the values
 * to SignUpPresenter, which answers through the SignUpView callbacks. A photo picked under
 * PICK_IMAGE_REQUEST has its path passed to the presenter beforehand. signUpSuccess finishes with
 * RESULT_OK and EXTRA_SIGN_UP set to true. Errors hide the dialog and show a toast, while lost
 * connectivity shows an endless crouton whose handle the presenter holds until onPause or
 * hideNetworkError resets it to null.
 */
package ru.jalvenia.poison.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nguyenhoanglam.imagepicker.activity.ImagePicker;
import com.nguyenhoanglam.imagepicker.model.Image;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.File;
import java.util.ArrayList;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.presenters.SignUpPresenter;
import ru.jalvenia.poison.mvp.views.SignUpView;

/**
 * Registration by e-mail with names and an optional photo; returns EXTRA_SIGN_UP on success.
 */
@ActivityParams(layout = R.layout.activity_sign_up)
public class SignUpActivity extends MvpAppCompatActivity implements SignUpView {

	/**
	 * Key of the boolean result extra, set to true only by signUpSuccess.
	 */
	public static String EXTRA_SIGN_UP = "EXTRA_SIGN_UP";
	/**
	 * Matched in onActivityResult to recognise the picker's answer.
	 */
	private static final int PICK_IMAGE_REQUEST = 1;

	@InjectPresenter
	SignUpPresenter signUpPresenter;

	@Bind(R.id.firstName)
	EditText firstName;

	@Bind(R.id.lastName)
	EditText lastName;

	@Bind(R.id.email)
	EditText email;

	@Bind(R.id.password)
	EditText password;

	@Bind(R.id.photo)
	SimpleDraweeView photo;

	/**
	 * One dialog is reused: shown on submit, hidden on error, dismissed on success.
	 */
	ProgressDialog progressDialog;

	public static Intent getStartIntent(Context context) {
		return new Intent(context, SignUpActivity.class);
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);
		progressDialog = new ProgressDialog(this);
	}

	@OnClick(R.id.photo)
	public void onPhoto() {
		ImagePicker.create(this)
				.folderMode(true)
				.folderTitle("Folder")
				.imageTitle("Tap to select")
				.single()
				.showCamera(true)
				.imageDirectory("Camera")
				.start(PICK_IMAGE_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
			// Only the first picked image is used, read under the "selectedImages" key.
			ArrayList<Image> images = data.getParcelableArrayListExtra("selectedImages");
			if (images != null && images.size() > 0) {
				// The presenter keeps the path, and the same file is previewed in photo.
				signUpPresenter.setFilePath(images.get(0).getPath());
				photo.setImageURI(Uri.fromFile(new File(images.get(0).getPath())));
			}
		}
	}

	@OnClick(R.id.signUp)
	public void onSignUp() {
		// Only emptiness is checked: whitespace-only text passes, and the photo is optional.
		if (!TextUtils.isEmpty(firstName.getText().toString())
				&& !TextUtils.isEmpty(lastName.getText().toString())
				&& !TextUtils.isEmpty(email.getText().toString())
				&& !TextUtils.isEmpty(password.getText().toString())) {
			// The dialog stays up until the presenter calls one of the SignUpView callbacks.
			progressDialog.show();
			signUpPresenter.signUp(this,
					firstName.getText().toString(),
					lastName.getText().toString(),
					email.getText().toString(),
					password.getText().toString());
		} else {
			Toast.makeText(this, getResources().getString(R.string.error_fill_required), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void showError(String error) {
		// hide keeps the dialog for the next attempt; dismiss is left to signUpSuccess, which
		// finishes the activity.
		progressDialog.hide();
		// An empty message falls back to the generic network-error text.
		if (error.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void signUpSuccess() {
		progressDialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra(EXTRA_SIGN_UP, true);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void showNetworkError() {
		progressDialog.hide();
		// DURATION_INFINITE keeps the crouton on screen until it is hidden or cleared.
		Crouton crouton =
				Crouton.makeText(
						this,
						getResources().getString(R.string.no_internet),
						new Style.Builder()
								.setBackgroundColor(R.color.danger)
								.setBackgroundColorValue(Color.WHITE)
								.setHeightDimensionResId(R.dimen.crouton_height)
								.setTextColorValue(Color.WHITE)
								.build())
						.setConfiguration(
								new Configuration.Builder()
										.setDuration(Configuration.DURATION_INFINITE)
										.build());
		crouton.show();
		signUpPresenter.setInternetErrorCrouton(crouton);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing all of this activity's croutons makes the presenter's stored one stale, so it
		// is reset below.
		Crouton.clearCroutonsForActivity(this);
		signUpPresenter.setInternetErrorCrouton(null);
	}

	@Override
	public void hideNetworkError(Crouton crouton) {
		// A null crouton only resets the presenter's reference.
		if(crouton != null) {
			crouton.hide();
		}
		signUpPresenter.setInternetErrorCrouton(null);
	}
}
