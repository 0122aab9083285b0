/*
 * Exposes as public fields the 39 id-bearing views of an equalizer layout that binds no
 * expressions. These include a RelativeLayout toolbar with an image, a title and a switch, plus a
 * tab layout and a line chart with three text views beside it. Further views are five vertical
 * seek bars each followed by a text view, two circular seek bars inside frame layouts, a volume
 * seek bar, and two radio groups of three buttons each. The constructor resolves every view in one
 * pass through mapBindings, then calls invalidateAll. After that the only shared state is
 * dirtyFlags, guarded by the object's lock.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.db.chart.view.LineChartView;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.widget.LiteCircleSeekBar;
import free.music.player.tube.songs.musicbox.imusic.widget.LiteCompatFrameLayout;
import free.music.player.tube.songs.musicbox.imusic.widget.LiteVerticalSeekBar;

public class EqualizerBinding extends ViewDataBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Id-to-slot table in layout order, from toolbar at 1 to rb_large_center_hall at 39. Each
    * number must equal the index the constructor casts from, or a field gets the wrong view or the
    * cast throws ClassCastException.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final TextView chartMaxTv;
   public final TextView chartMinTv;
   public final TextView chartZeroTv;
   /**
    * Typed only as View, so callers get no widget-specific methods from this field.
    */
   public final View disableMock;
   public final LinearLayout equalizerContainer;
   public final Switch equalizerOnOff;
   public final TextView equalizerTitle;
   public final TabLayout equalizerTypeTablayout;
   public final Guideline guideline3;
   public final ImageView ivBack;
   /**
    * LineChartView comes from the com.db.chart library. The view with R.id.lineChart must be that
    * class for the cast at slot 22 to succeed.
    */
   public final LineChartView lineChart;
   private long dirtyFlags = -1L;
   public final RadioGroup radiogroupOne;
   public final RadioGroup radiogroupTwo;
   public final AppCompatRadioButton rbLargeCenterHall;
   public final AppCompatRadioButton rbLargeRoom;
   public final AppCompatRadioButton rbMediumCenterHall;
   public final AppCompatRadioButton rbMediumRoom;
   public final AppCompatRadioButton rbShutDown;
   public final AppCompatRadioButton rbSmallRoom;
   public final LiteCircleSeekBar reverbpresetBar;
   public final LinearLayout rootLayout;
   public final ScrollView scrollview;
   /**
    * The five vertical seek bars sit at the even slots 12 to 20, each followed by its text view at
    * the next odd slot, for example seekBar1 at 12 and textView1 at 13.
    */
   public final LiteVerticalSeekBar seekBar1;
   public final LiteVerticalSeekBar seekBar2;
   public final LiteVerticalSeekBar seekBar3;
   public final LiteVerticalSeekBar seekBar4;
   public final LiteVerticalSeekBar seekBar5;
   public final LiteCircleSeekBar stressBar;
   public final LiteCompatFrameLayout stressBarLayout;
   public final TextView textView1;
   public final TextView textView2;
   public final TextView textView3;
   public final TextView textView4;
   public final TextView textView5;
   public final TextView textView6;
   public final TextView textView7;
   public final TextView textView8;
   public final RelativeLayout toolbar;
   public final LiteCompatFrameLayout virtualizaBarLayout;
   public final SeekBar volumeSeekbar;

   static {
      sViewsWithIds.put(R.id.toolbar, 1);
      sViewsWithIds.put(R.id.iv_back, 2);
      sViewsWithIds.put(R.id.equalizer_title, 3);
      sViewsWithIds.put(R.id.equalizer_on_off, 4);
      sViewsWithIds.put(R.id.scrollview, 5);
      sViewsWithIds.put(R.id.disable_mock, 6);
      sViewsWithIds.put(R.id.equalizer_type_tablayout, 7);
      sViewsWithIds.put(R.id.chart_max_tv, 8);
      // The id R.id.chart_zore_tv feeds the field chartZeroTv at slot 9, so renaming either side
      // needs the other kept in step.
      sViewsWithIds.put(R.id.chart_zore_tv, 9);
      sViewsWithIds.put(R.id.chart_min_tv, 10);
      sViewsWithIds.put(R.id.equalizerContainer, 11);
      sViewsWithIds.put(R.id.seekBar1, 12);
      sViewsWithIds.put(R.id.textView1, 13);
      sViewsWithIds.put(R.id.seekBar2, 14);
      sViewsWithIds.put(R.id.textView2, 15);
      sViewsWithIds.put(R.id.seekBar3, 16);
      sViewsWithIds.put(R.id.textView3, 17);
      sViewsWithIds.put(R.id.seekBar4, 18);
      sViewsWithIds.put(R.id.textView4, 19);
      sViewsWithIds.put(R.id.seekBar5, 20);
      sViewsWithIds.put(R.id.textView5, 21);
      sViewsWithIds.put(R.id.lineChart, 22);
      sViewsWithIds.put(R.id.stress_bar_layout, 23);
      sViewsWithIds.put(R.id.stress_bar, 24);
      sViewsWithIds.put(R.id.virtualiza_bar_layout, 25);
      sViewsWithIds.put(R.id.reverbpreset_bar, 26);
      sViewsWithIds.put(R.id.guideline3, 27);
      sViewsWithIds.put(R.id.textView6, 28);
      sViewsWithIds.put(R.id.textView7, 29);
      sViewsWithIds.put(R.id.textView8, 30);
      sViewsWithIds.put(R.id.volume_seekbar, 31);
      // The six radio buttons split three and three: slots 33 to 35 follow radiogroup_one at 32,
      // and slots 37 to 39 follow radiogroup_two at 36.
      sViewsWithIds.put(R.id.radiogroup_one, 32);
      sViewsWithIds.put(R.id.rb_shut_down, 33);
      sViewsWithIds.put(R.id.rb_medium_room, 34);
      sViewsWithIds.put(R.id.rb_medium_center_hall, 35);
      sViewsWithIds.put(R.id.radiogroup_two, 36);
      sViewsWithIds.put(R.id.rb_small_room, 37);
      sViewsWithIds.put(R.id.rb_large_room, 38);
      sViewsWithIds.put(R.id.rb_large_center_hall, 39);
   }

   public EqualizerBinding(DataBindingComponent bindingComponent, View root) {
      super(bindingComponent, root, 0);
      // 40 slots: the root in 0 plus the 39 ids. A new id needs a new slot counted here, an entry
      // in the table above and a matching cast below.
      Object[] bindings = mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds);
      this.chartMaxTv = (TextView)bindings[8];
      this.chartMinTv = (TextView)bindings[10];
      this.chartZeroTv = (TextView)bindings[9];
      this.disableMock = (View)bindings[6];
      this.equalizerContainer = (LinearLayout)bindings[11];
      this.equalizerOnOff = (Switch)bindings[4];
      this.equalizerTitle = (TextView)bindings[3];
      this.equalizerTypeTablayout = (TabLayout)bindings[7];
      // A ConstraintLayout Guideline still takes a slot like any other id view, here 27.
      this.guideline3 = (Guideline)bindings[27];
      this.ivBack = (ImageView)bindings[2];
      this.lineChart = (LineChartView)bindings[22];
      this.radiogroupOne = (RadioGroup)bindings[32];
      this.radiogroupTwo = (RadioGroup)bindings[36];
      this.rbLargeCenterHall = (AppCompatRadioButton)bindings[39];
      this.rbLargeRoom = (AppCompatRadioButton)bindings[38];
      this.rbMediumCenterHall = (AppCompatRadioButton)bindings[35];
      this.rbMediumRoom = (AppCompatRadioButton)bindings[34];
      this.rbShutDown = (AppCompatRadioButton)bindings[33];
      this.rbSmallRoom = (AppCompatRadioButton)bindings[37];
      this.reverbpresetBar = (LiteCircleSeekBar)bindings[26];
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.scrollview = (ScrollView)bindings[5];
      this.seekBar1 = (LiteVerticalSeekBar)bindings[12];
      this.seekBar2 = (LiteVerticalSeekBar)bindings[14];
      this.seekBar3 = (LiteVerticalSeekBar)bindings[16];
      this.seekBar4 = (LiteVerticalSeekBar)bindings[18];
      this.seekBar5 = (LiteVerticalSeekBar)bindings[20];
      this.stressBar = (LiteCircleSeekBar)bindings[24];
      this.stressBarLayout = (LiteCompatFrameLayout)bindings[23];
      this.textView1 = (TextView)bindings[13];
      this.textView2 = (TextView)bindings[15];
      this.textView3 = (TextView)bindings[17];
      this.textView4 = (TextView)bindings[19];
      this.textView5 = (TextView)bindings[21];
      this.textView6 = (TextView)bindings[28];
      this.textView7 = (TextView)bindings[29];
      this.textView8 = (TextView)bindings[30];
      this.toolbar = (RelativeLayout)bindings[1];
      this.virtualizaBarLayout = (LiteCompatFrameLayout)bindings[25];
      this.volumeSeekbar = (SeekBar)bindings[31];
      // Stores this binding on the root view, so a later lookup from that view returns this object
      // rather than a new binding.
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // A single flag bit suffices: super was told of 0 observed fields, so bit 0 stands for
         // the whole layout.
         this.dirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      // No expressions to bind; only the dirty flags are cleared.
      synchronized (this) {
         long dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
         return;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
