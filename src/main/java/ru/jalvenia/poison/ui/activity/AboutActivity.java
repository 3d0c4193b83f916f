/*
 * Shows the about screen: a background sized to the full display width and 60% of its height, a
 * version label with a build date, and two actions, a bug-report email and a store rating link.
 * The version label and the email body both read the installed package's info through
 * PackageManager. The build date is the timestamp of an entry inside the installed APK archive.
 * Views are bound through Butter Knife annotations and are first used in onViewCreated.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.utils.ThisDevice;

@ActivityParams(layout = R.layout.activity_about, title = R.string.about)
public class AboutActivity extends MvpAppCompatActivity {
    @Bind(R.id.version)
    TextView version;

    @Bind(R.id.background)
    SimpleDraweeView background;

    /**
     * Launches the screen with a bare explicit intent, because the screen reads no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // The background gets 60% of the display height, rounded, so a 1920-pixel-high display
        // gives 1152. The cast below assumes the view's parent is a FrameLayout and throws
        // ClassCastException otherwise.
        int phoneHeight = (int) Math.round(ThisDevice.getDisplayHeight() * 0.6);
        int phoneWidth = ThisDevice.getDisplayWidth();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) background.getLayoutParams();
        layoutParams.width = phoneWidth;
        layoutParams.height = phoneHeight;
        background.setLayoutParams(layoutParams);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        version.setText(getVersion(this));

        // On displays shorter than 850, in whatever units ThisDevice returns, the logo is swapped
        // for the foodmap_logo drawable.
        if (ThisDevice.getDisplayHeight() < 850) {
            ImageView imageView = (ImageView) findViewById(R.id.logo);
            imageView.setImageResource(R.drawable.foodmap_logo);
        }
    }

    @OnClick(R.id.report)
    public void onReport() {

        // SENDTO with a bare mailto: URI targets email clients. The recipient and the subject come
        // from string resources.
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setType("message/rfc822");
        email.setData(Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
        email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_theme));

        // Stays empty if the package lookup fails, so the report is still offered, just with a
        // blank version.
        String version = "";
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The body starts with a separator line, then the version, device model and OS release,
        // each after its localized label. Labels are concatenated directly, so any spacing or line
        // breaks must be inside the resource strings.
        email.putExtra(Intent.EXTRA_TEXT, "\n__\n" +
                getResources().getString(R.string.email_version) + " " + version +
                getResources().getString(R.string.email_device) + " " + Build.MODEL +
                getResources().getString(R.string.email_system) + " " + Build.VERSION.RELEASE);

        // If starting the chooser throws ActivityNotFoundException, a short toast is shown
        // instead.
        try {
            startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getResources().getString(R.string.email_no_app), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.evaluate)
    public void onEvaluate() {
        // Tries the store app through a market: URI first. The flags keep the store out of this
        // app's back history and open it as a separate document task.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // If no app handles market:, this falls back to the web page for the same package id.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Returns the localized version prefix and version name, then on a new line the localized
     * "from" label and the build date. It returns null if the first package lookup fails or if
     * reading the APK fails.
     */
    private String getVersion(Context context) {
        String version = null;
        ApplicationInfo ai = null;

        try {
            PackageManager pm = context.getPackageManager();
            version = getResources().getString(R.string.version) + " " + pm.getPackageInfo(context.getPackageName(), 0).versionName;
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Without ApplicationInfo the APK path is unknown, so the version comes back without a
        // date. A null version is returned as is.
        if(version == null || ai == null) return version;

        ZipFile zf = null;

        try {
            // The build date is taken from the classes.dex entry of the installed APK
            zf = new ZipFile(ai.sourceDir);
            // A missing entry makes getEntry return null, and getTime then throws
            // NullPointerException, which the catch below turns into a null result.
            ZipEntry ze = zf.getEntry("classes.dex");
            long time = ze.getTime();
            // Uses a day, abbreviated month and year pattern in the default locale, lowercased, so
            // the month abbreviation appears in lower case.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            String date = dateFormat.format(new Date(time)).toLowerCase();

            version += '\n' + getResources().getString(R.string.from) + ' ' + date;
        } catch (IOException e) {
            // Any read failure discards the version as well, so the caller gets null rather than a
            // label without a date.
            version = null;
            e.printStackTrace();
        } catch (NullPointerException e) {
            version = null;
            e.printStackTrace();
        } finally {
            // The archive is closed whether or not reading succeeded, and a failure to close is
            // only logged.
            if(zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return version;
    }

}
