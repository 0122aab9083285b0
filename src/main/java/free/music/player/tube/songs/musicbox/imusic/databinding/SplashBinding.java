/*
 * Binds the splash layout. The constructor maps the root's eight views into final fields, and slot
 * 1 holds the binding of an included activity_splash_first layout. This binding has no variables,
 * so its dirty flags only drive rebinding of that included binding. invalidateAll,
 * hasPendingBindings and executeBindings each pass through to the included binding after handling
 * the local flags.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.BR;
import free.music.player.tube.songs.musicbox.imusic.R;

public class SplashBinding extends ViewDataBinding {
  /**
   * Records that slot 1 is filled by activity_splash_first, so mapBindings creates that child
   * binding there rather than leaving a plain view.
   */
  private static final IncludedLayouts includedLayouts;
  
  /**
   * Maps view ids to slots 2 to 7 of the views array that the constructor reads.
   */
  private static final SparseIntArray viewsWithIds;
  
  public final FrameLayout adsLayout;
  
  public final Guideline guideline;
  
  public final ImageView logoImage;
  
  /**
   * Starts with all bits set, so the binding counts as pending until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = -1L;
  
  public final ActivitySplashFirstBinding activitySplashFirstBinding;
  
  public final ConstraintLayout rootLayout;
  
  public final TextView skipButton;
  
  public final ImageView splashBackImage;
  
  public final TextView messengerText;
  
  static {
    // 8 is the total slot count: the root at 0, the include at 1 and six views with ids at 2 to 7.
    IncludedLayouts layouts = new IncludedLayouts(8);
    includedLayouts = layouts;
    layouts.setIncludes(0, new String[] { "activity_splash_first" }, new int[] { 1 }, new int[] { R.layout.activity_splash_first });
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.splash_back_imgv, 2);
    viewsWithIds.put(R.id.ads_layout, 3);
    viewsWithIds.put(R.id.ivLogo, 4);
    viewsWithIds.put(R.id.tvMessenger, 5);
    viewsWithIds.put(R.id.skip_btn, 6);
    viewsWithIds.put(R.id.guideline4, 7);
  }
  
  public SplashBinding(DataBindingComponent bindingComponent, View root) {
    // The last argument, 1, is the local observable field count; the include is field 0.
    super(bindingComponent, root, 1);
    Object[] views = mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds);
    this.adsLayout = (FrameLayout)views[3];
    this.rootLayout = (ConstraintLayout)views[0];
    // The root's tag is cleared so that only the tag stored by setRootTag remains on it.
    this.rootLayout.setTag(null);
    this.guideline = (Guideline)views[7];
    this.logoImage = (ImageView)views[4];
    this.skipButton = (TextView)views[6];
    this.splashBackImage = (ImageView)views[2];
    this.activitySplashFirstBinding = (ActivitySplashFirstBinding)views[1];
    // Makes activitySplashFirstBinding a contained binding, so it is rebound from this binding's executeBindings.
    setContainedBinding(this.activitySplashFirstBinding);
    this.messengerText = (TextView)views[5];
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets value 2 (bit 1) for a full invalidation, leaving bit 0 for include changes reported
      // through onFieldChange.
      this.mDirtyFlags = 2L;
    }
    // The included binding is invalidated too, so it also rebinds fully.
    this.activitySplashFirstBinding.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    }
    // Work is pending if either the local flags or the included binding have any.
    if (this.activitySplashFirstBinding.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      long dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // Only the included binding has anything to bind; the local flags are just read and cleared.
    executeBindingsOn(this.activitySplashFirstBinding);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There are no layout variables, so every id is reported as accepted and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the include; a change of any of its properties (BR._all) marks bit 0.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        // With localFieldId 0, 1L << 0 is 1, so the flags become 1, or 3 if a full invalidation is
        // already pending.
        this.mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }
}
