/*
 * Lets a user request a password reset by e-mail. A click on the restore button checks the e-mail
 * field, shows a progress dialog and passes the address to the presenter. The presenter reports
 * back through showError, showNoSuchEmail or showEmailSend; each closes the dialog and shows a
 * toast, and only success finishes the screen. On view creation the background image is sized to
 * the full display width and 60% of the display height.
 */
package ru.jalvenia.poison.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.facebook.drawee.view.SimpleDraweeView;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.mvp.presenters.RestorePasswordPresenter;
import ru.jalvenia.poison.mvp.views.RestorePasswordView;
import ru.jalvenia.poison.utils.ThisDevice;

@ActivityParams(
        layout = R.layout.activity_restore_password
)
public class RestorePasswordActivity extends MvpAppCompatActivity implements RestorePasswordView {

    @InjectPresenter
    RestorePasswordPresenter restorePasswordPresenter;

    @Bind(R.id.background)
    SimpleDraweeView background;

    @Bind(R.id.email)
    EditText email;

    ProgressDialog progressDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RestorePasswordActivity.class));
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, RestorePasswordActivity.class);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // The dialog exists only after this runs, so the click handler and the presenter callbacks
        // depend on onViewCreated having run first.
        progressDialog = new ProgressDialog(this);

        // For example, a display 1920 pixels high gives round(1152.0) = 1152; Math.round returns a
        // long here, which is why the value is cast to int.
        int height = (int) Math.round(ThisDevice.getDisplayHeight() * 0.6);
        int width = ThisDevice.getDisplayWidth();

        // The cast requires the background's parent to be a FrameLayout; any other parent layout
        // throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) background.getLayoutParams();
        lp.width = width;
        lp.height = height;

        background.setLayoutParams(lp);
    }

    @OnClick(R.id.restorePassword)
    public void onRestorePassword() {
        // Only an empty field is rejected; any other text, even spaces alone, is sent unchanged.
        if (TextUtils.isEmpty(email.getText().toString())) {
            Toast.makeText(this, "Введите E-mail.", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            restorePasswordPresenter.restorePassword(email.getText().toString());
        }
    }

    @Override
    public void showError() {
        // On errors the dialog is only hidden and kept for the next attempt; showEmailSend
        // dismisses it because the activity finishes right after.
        progressDialog.hide();
        Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoSuchEmail() {
        progressDialog.hide();
        Toast.makeText(this, getResources().getString(R.string.no_such_email_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmailSend() {
        progressDialog.dismiss();
        Toast.makeText(this, getResources().getString(R.string.restore_password_done), Toast.LENGTH_SHORT).show();
        finish();
    }
}
