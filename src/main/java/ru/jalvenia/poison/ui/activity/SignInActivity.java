/*
 * Screen that collects an email and password, hands them to SignInPresenter and reports success as
 * a result to whoever started it. onViewCreated prepares a progress dialog and sizes the header
 * image. onSignIn validates input and starts the request. The view callbacks showError,
 * signInSuccess, showNetworkError and hideNetworkError then close the dialog and report the
 * outcome. A persistent no-internet banner is shown with Crouton and its reference is kept on the
 * presenter, which onPause and hideNetworkError reset to null.
 */
package ru.jalvenia.poison.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.facebook.drawee.view.SimpleDraweeView;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.presenters.SignInPresenter;
import ru.jalvenia.poison.mvp.views.SignInView;
import ru.jalvenia.poison.utils.ThisDevice;

@ActivityParams(layout = R.layout.activity_sign_in)
public class SignInActivity extends MvpAppCompatActivity implements SignInView {

	/**
	 * Result extra key; signInSuccess sets it to true alongside RESULT_OK before finishing.
	 */
	public static String EXTRA_SIGN_IN = "EXTRA_SIGN_IN";

	@InjectPresenter
	SignInPresenter signInPresenter;

	@Bind(R.id.email)
	EditText email;

	@Bind(R.id.password)
	EditText password;

	@Bind(R.id.background)
	SimpleDraweeView background;

	ProgressDialog progressDialog;

	public static void start(Context context) {
		Intent intent = new Intent(context, SignInActivity.class);
		context.startActivity(intent);
	}

	public static Intent getStartIntent(Context context) {
		return new Intent(context, SignInActivity.class);
	}

	@Override
	protected void onViewCreated(Bundle savedInstanceState) {
		super.onViewCreated(savedInstanceState);

		// Created once here and reused by onSignIn and every result callback, so those must not
		// run before onViewCreated.
		progressDialog = new ProgressDialog(this);

		// по высоте экран слишком мал, подменяем лого
		if(ThisDevice.getDisplayHeight() < 850) {
			((ImageView)findViewById(R.id.logo)).setImageResource(R.drawable.foodmap_logo);
		}

		// Sizes the background to the full display width and 60% of the display height, rounded; a
		// height of 1920 gives round(1152.0) = 1152.
		int height = (int)Math.round(ThisDevice.getDisplayHeight() * 0.6);
		int width  = ThisDevice.getDisplayWidth();

		// The cast requires the background's parent to be a FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)background.getLayoutParams();
		params.width = width;
		params.height = height;

		background.setLayoutParams(params);
	}

	@OnClick(R.id.signIn)
	public void onSignIn() {
		// Both fields must be non-empty; whitespace-only text still counts as filled, since only
		// emptiness is checked.
		if(!TextUtils.isEmpty(email.getText().toString())
				&& !TextUtils.isEmpty(password.getText().toString())) {
			progressDialog.show();
			signInPresenter.signIn(
					email.getText().toString(),
					password.getText().toString(),
					this);
		} else {
			Toast.makeText(this, getResources().getString(R.string.error_fill_required), Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.forgotPassword)
	public void onForgotPassword() {
		RestorePasswordActivity.start(this);
	}

	@Override
	public void showError(String error) {
		progressDialog.hide();
		// Expects a non-null message; an empty one is replaced by the generic network error text
		// from resources.
		if (error.equals("")) {
			Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void signInSuccess() {
		progressDialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra(EXTRA_SIGN_IN, true);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void showNetworkError() {
		progressDialog.hide();

		// Uses infinite duration, so the banner stays until hideNetworkError hides it or onPause
		// clears the activity's croutons.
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
		signInPresenter.setInternetErrorCrouton(crouton);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the banners and dropping the presenter's reference together keep the presenter
		// from holding a banner tied to a paused activity.
		Crouton.clearCroutonsForActivity(this);
		signInPresenter.setInternetErrorCrouton(null);
	}

	@Override
	public void hideNetworkError(Crouton crouton) {
		if(crouton != null) {
			crouton.hide();
		}
		signInPresenter.setInternetErrorCrouton(null);
	}
}
