// Stand-in for the ad SDK's ele.o.v.OnTopListener (not served): the SDK asks it whether the app is
// in the foreground.
package ele.o.v;

public interface OnTopListener {
    boolean isAppForeground();
}
