package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import free.music.player.tube.songs.musicbox.imusic.R;

import java.util.Locale;

public class FeedbackMailer {
    /**
     * SENDTO with "mailto:" limits the chooser to mail apps.
     */
    public static void sendEmail(final Context context, final String mail) {
        try {
            Intent email = new Intent(Intent.ACTION_SENDTO);
            email.setData(Uri.parse("mailto:"));
            // The body starts with device model and OS release, separated by CRLF.
            String text = String.format(Locale.ENGLISH, "DeviceModel:%1$s\r\nSystemVersion:%2$s\r\n-------------------\r\n",
                    Build.MODEL,
                    Build.VERSION.RELEASE);

            String versionName = SystemUtils.getVersionName();

            String emailTitle = String.format(Locale.ENGLISH, "[Free Music Box] Version %1$s", versionName);
            email.putExtra(Intent.EXTRA_SUBJECT, TextUtils.isEmpty(emailTitle) ? "" : emailTitle);
            email.putExtra(Intent.EXTRA_TEXT, text);
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
            // NEW_TASK lets a non-Activity context start the mail app.
            email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(email);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showShortToast(R.string.no_email_installed_lite);
        }
    }

}
