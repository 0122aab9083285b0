/*
 * Provides a data-binding activity base that, on creation, registers with the event bus, inflates
 * the subclass layout into binding and sets up the system bars. Unless applyThemeOnCreate is
 * cleared, it also loads a wallpaper onto the content view. Lifecycle callbacks log their names
 * and track whether the activity is started, and that flag gates the share dialog. String events
 * on the bus either recreate the activity for a language change or reapply the wallpaper. Every
 * activity's context passes through LanguageManager before attachment, and the remaining members
 * forward fragment navigation to the SupportActivity methods.
 */
package free.music.player.tube.songs.musicbox.imusic.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ui.theme.wallpaper.WallpaperLoader;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.LanguageManager;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.common.log.Logger;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity<T extends ViewDataBinding> extends SupportActivity {
   /**
    * Set in onCreate before initWindow runs, so subclass code after super.onCreate can use it.
    */
   protected T binding;
   /**
    * True only between onStart and onStop; showShareDialogIfNeeded does nothing while it is false.
    */
   protected boolean started;
   /**
    * Gates both the applyTheme call in onCreate and the reapply on THEME_CHANGED_EVENT, so a
    * subclass must change it before onCreate runs for the first check to see it.
    */
   protected boolean applyThemeOnCreate = true;
   protected boolean suppressTheme = false;

   static {
      // Runs once when the class loads, before any subclass inflates a layout, so the compat
      // vector setting is already on for all of them.
      AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Registering here and unregistering in onDestroy keeps onEvent receiving events for the
      // whole created life, including while the activity is stopped.
      EventBusHelper.getInstance().register(this);
      // The layout returned by getLayoutId must be a data-binding layout whose binding class
      // matches T.
      this.binding = DataBindingUtil.setContentView(this, this.getLayoutId());
      this.initWindow();
      Logger.info(this.getSimpleClassName(), "LifeCycle onCreate");
      if (this.applyThemeOnCreate) {
         this.applyTheme();
      }

   }

   protected void initWindow() {
      Window window;
      // On SDK 19 and up a window flag is set; on 21 and up that same flag value is cleared again
      // and the bar colors are set directly, so only SDK 19 and 20 keep the flag.
      if (Build.VERSION.SDK_INT >= 19) {
         this.getWindow().setFlags(67108864, 67108864);
      }

      if (Build.VERSION.SDK_INT >= 21) {
         window = this.getWindow();
         window.clearFlags(67108864);
         window.getDecorView().setSystemUiVisibility(1280);
         window.addFlags(Integer.MIN_VALUE);
         // As ARGB, color 0 is fully transparent, and -16777216 (0xFF000000) gives an opaque black
         // navigation bar.
         window.setStatusBarColor(0);
         window.setNavigationBarColor(-16777216);
      }

   }

   protected abstract int getLayoutId();

   @Override
   protected void onRestart() {
      super.onRestart();
      Logger.info(this.getSimpleClassName(), "LifeCycle onRestart");
   }

   @Override
   protected void onStart() {
      super.onStart();
      this.started = true;
      Logger.info(this.getSimpleClassName(), "LifeCycle onStart");
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   @Override
   protected void onPause() {
      super.onPause();
      Logger.info(this.getSimpleClassName(), "LifeCycle onPause");
   }

   @Override
   protected void onStop() {
      super.onStop();
      this.started = false;
      Logger.info(this.getSimpleClassName(), "LifeCycle onStop");
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      EventBusHelper.getInstance().unregister(this);
      Logger.info(this.getSimpleClassName(), "LifeCycle onDestroy");
   }

   protected boolean isStarted() {
      return this.started;
   }

   /**
    * Public entry to the private check, which returns early on its own when the activity is
    * stopped, so callers need no state check.
    */
   public void checkShareDialog() {
      this.showShareDialogIfNeeded();
   }

   // Shows the share dialog at most once a day unless the user opted out.
   private void showShareDialogIfNeeded() {
      if (this.isStarted()) {
         if (!PreferenceUtils.getBoolean("PREFS_KEY_SHARE_DIALOG_NEVER_SHOW", false)) {
            long lastTime = PreferenceUtils.getLong("PREFS_KEY_SHARE_DIALOG_LAST_TIME", 0L);
            // A stored time of 0 means the dialog was never shown, so the first call passes. If
            // the clock is set behind the stored time, the difference is negative and the dialog
            // stays hidden until a day after that time.
            if (System.currentTimeMillis() - lastTime < 86400000L) {
               return;
            }

            // The count goes up before the dialog is shown, so the first showing passes 1. Both
            // preferences are written after showShareDialog returns, so if that call throws,
            // nothing is recorded.
            int showTimes = PreferenceUtils.getInt("PREFS_KEY_SHARE_DIALOG_SHOW_TIMES", 0) + 1;
            DialogHelper.showShareDialog(this, showTimes);
            PreferenceUtils.putInt("PREFS_KEY_SHARE_DIALOG_SHOW_TIMES", showTimes);
            PreferenceUtils.putLong("PREFS_KEY_SHARE_DIALOG_LAST_TIME", System.currentTimeMillis());
         }
      }
   }

   public void setSuppressTheme(boolean suppressTheme) {
      this.suppressTheme = suppressTheme;
   }

   @Subscribe
   public void onEvent(String event) {
      if ("REFRESH_LANGUAGE_EVENT".equals(event)) {
         // Recreation uses a pending-animation style; any exception from either call is caught and
         // the event then has no effect.
         try {
            this.getWindow().setWindowAnimations(R.style.RecreatePendingAnimation);
            this.recreate();
         } catch (Exception e) {
         }
      } else if ("THEME_CHANGED_EVENT".equals(event) && this.applyThemeOnCreate) {
         // Theme changes reapply the wallpaper only in activities that also themed themselves at
         // creation.
         this.applyTheme();
      }

   }

   @Override
   protected void attachBaseContext(Context context) {
      // The recreate in onEvent calls this again, so the new language setting is applied through
      // the same wrapping.
      super.attachBaseContext(LanguageManager.wrapContext(context));
   }

   public View getContentView() {
      return this.findViewById(android.R.id.content);
   }

   public void applyTheme() {
      // android.R.id.content is the frame holding the inflated layout, so the wallpaper goes
      // behind all of it.
      this.upDataThemeLiteMethod(this.getContentView());
   }

   public void upDataThemeLiteMethod(View view) {
      // Loads through WallpaperLoader with argument 2, where fragments pass 1. A null drawable
      // leaves the current background as it is.
      WallpaperLoader.getInstance().loadWallpaper(this.getApplicationContext(), new WallpaperLoader.WallpaperCallback() {
         @Override
         public void onLoaded(Drawable drawable) {
            if (drawable != null) {
               view.setBackground(drawable);
            }

         }
      }, 2);
   }

   public String getSimpleClassName() {
      return this.getClass().getSimpleName();
   }

   /**
    * addFragment(fragment) and pushFragment both start the fragment on the stack. The containerId
    * overloads and loadFragment load it as the root of that container instead.
    */
   public void addFragment(ISupportFragment fragment) {
      this.start(fragment);
   }

   public void addFragment(int containerId, ISupportFragment fragment) {
      this.loadRootFragment(containerId, fragment);
   }

   public void loadFragment(int containerId, ISupportFragment fragment) {
      this.loadRootFragment(containerId, fragment);
   }

   public void pushFragment(ISupportFragment fragment) {
      this.start(fragment);
   }

   public void popFragment() {
      this.pop();
   }

   public <F extends ISupportFragment> F findFragmentByClass(Class<F> fragmentClass) {
      return this.findFragment(fragmentClass);
   }

   public void runTask(Runnable runnable) {
      this.post(runnable);
   }
}
