/*
 * Provides a data-binding fragment base on the Fragmentation library. It stays on the event bus
 * from onCreate to onDestroy and inflates getLayoutId into binding, optionally padding the content
 * below the status bar. When themeAware is set, it loads a wallpaper behind its root after view
 * creation and on THEME_CHANGED_EVENT. Navigation helpers forward to start, loadRootFragment and
 * pop, and pop itself is routed to the activity's back handling inside LiteBannerActivity.
 * onNewBundle feeds handleArguments and onSupportVisible feeds onVisible, as hooks for subclasses.
 */
package free.music.player.tube.songs.musicbox.imusic.base;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.play.activity.LiteBannerActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.theme.wallpaper.WallpaperLoader;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.common.log.Logger;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment<T extends ViewDataBinding> extends SupportFragment {
   protected T binding;
   /**
    * Read in onViewCreated and onEvent, so it must be set before the view is created to get the
    * first wallpaper load.
    */
   protected boolean themeAware = false;
   protected boolean suppressTheme = false;

   public void setThemeAware(boolean themeAware) {
      this.themeAware = themeAware;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Events keep arriving from here until onDestroy, even while no view exists; binding is not
      // cleared then, so refreshTheme targets the last inflated root.
      EventBusHelper.getInstance().register(this);
      Logger.info(this.getSimpleClassName(), "LifeCycle onCreate");
   }

   protected abstract int getLayoutId();

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = DataBindingUtil.inflate(inflater, this.getLayoutId(), container, false);
      // Subclasses opt in by overriding needsStatusBarPadding. getContentView returns the binding
      // root unless overridden, which lets a subclass move the padding to an inner view.
      if (this.needsStatusBarPadding() && Build.VERSION.SDK_INT >= 19) {
         this.getContentView().setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
      }

      Logger.info(this.getSimpleClassName(), "LifeCycle onCreateView");
      return this.binding.getRoot();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      if (this.themeAware) {
         this.applyTheme(this.binding.getRoot());
      }

      Logger.info(this.getSimpleClassName(), "LifeCycle onViewCreated");
   }

   @Override
   public void onPause() {
      super.onPause();
      Logger.info(this.getSimpleClassName(), "LifeCycle onPause");
   }

   @Override
   public void onResume() {
      super.onResume();
      Logger.info(this.getSimpleClassName(), "LifeCycle onResume");
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBusHelper.getInstance().unregister(this);
      Logger.info(this.getSimpleClassName(), "LifeCycle onDestroy");
   }

   @Subscribe
   public void onEvent(String event) {
      if ("THEME_CHANGED_EVENT".equals(event) && this.themeAware) {
         this.refreshTheme();
      }

   }

   public View getRootView() {
      return this.binding.getRoot();
   }

   public void refreshTheme() {
      this.applyTheme(this.getRootView());
   }

   public void applyTheme(View view) {
      // The load is skipped when the fragment is detached or the activity is finishing. The
      // callback writes to the given view whenever the drawable arrives.
      Activity activity = this.getActivity();
      if (activity != null) {
         if (!activity.isFinishing()) {
            // Passes argument 1, where BaseActivity passes 2, and uses the activity's application
            // context.
            WallpaperLoader.getInstance().loadWallpaper(activity.getApplicationContext(), new WallpaperLoader.WallpaperCallback() {
               @Override
               public void onLoaded(Drawable drawable) {
                  if (drawable != null) {
                     view.setBackground(drawable);
                  }

               }
            }, 1);
         }
      }
   }

   public String getSimpleClassName() {
      return this.getClass().getSimpleName();
   }

   public Context getAppContext() {
      Context context = this.getContext();
      // Falls back to LiteMusicApplication.getInstance() whenever getContext() is null, for
      // example before attach or after detach.
      return context == null ? LiteMusicApplication.getInstance() : context.getApplicationContext();
   }

   protected View getContentView() {
      return this.binding.getRoot();
   }

   protected boolean needsStatusBarPadding() {
      return false;
   }

   @Override
   public FragmentAnimator onCreateFragmentAnimator() {
      // Every subclass gets the shared defaultAnimator transitions unless it overrides this
      // method.
      return FragmentAnimators.defaultAnimator;
   }

   @Override
   public void pop() {
      FragmentActivity activity = this.getActivity();
      // Inside LiteBannerActivity, pop goes through the activity's back handling instead of the
      // fragment stack. closePage, closeFragment, popFragment, finishPage and back all call pop,
      // so they follow the same rule.
      if (activity != null && activity instanceof LiteBannerActivity) {
         activity.onBackPressed();
      } else {
         super.pop();
      }

   }

   /**
    * When the fragment is detached, the pop in the else branch finds no activity and falls through
    * to the library pop.
    */
   protected void goBack() {
      FragmentActivity activity = this.getActivity();
      // Uses the activity's back handling when attached, otherwise pop.
      if (activity != null) {
         activity.onBackPressed();
      } else {
         this.pop();
      }

   }

   public void setSuppressTheme(boolean suppressTheme) {
      this.suppressTheme = suppressTheme;
   }

   @Override
   public void onSupportVisible() {
      super.onSupportVisible();
      this.onVisible();
   }

   public void onVisible() {
   }

   @Override
   public void onNewBundle(Bundle args) {
      super.onNewBundle(args);
      // updateArguments calls onNewBundle directly, so handleArguments receives the bundle without
      // the library delivering one.
      this.handleArguments(args);
   }

   public void handleArguments(Bundle args) {
   }

   public void updateArguments(Bundle args) {
      this.onNewBundle(args);
   }

   public Context getHostContext() {
      // Returns the activity the library holds, rather than getContext().
      return this._mActivity;
   }

   public void startFragment(ISupportFragment fragment) {
      this.start(fragment);
   }

   public void addFragment(ISupportFragment fragment) {
      this.start(fragment);
   }

   public void addFragment(int containerId, int showPosition, ISupportFragment... fragments) {
      // showPosition indexes into fragments to choose which one is shown after loading.
      this.loadMultipleRootFragment(containerId, showPosition, fragments);
   }

   public void loadFragment(int containerId, ISupportFragment fragment) {
      this.loadRootFragment(containerId, fragment);
   }

   public void loadChildFragment(int containerId, ISupportFragment fragment) {
      this.loadRootFragment(containerId, fragment);
   }

   public void startFragmentForResult(ISupportFragment fragment, int requestCode) {
      this.startForResult(fragment, requestCode);
   }

   public void startWithLaunchMode(ISupportFragment fragment, int launchMode) {
      this.start(fragment, launchMode);
   }

   public <F extends ISupportFragment> F findFragmentByClass(Class<F> fragmentClass) {
      return this.findFragment(fragmentClass);
   }

   public void closePage() {
      this.pop();
   }

   public void closeFragment() {
      this.pop();
   }

   public void popFragment() {
      this.pop();
   }

   public void finishPage() {
      this.pop();
   }

   public void back() {
      this.pop();
   }
}
