#!/usr/bin/env bash
# Android resources without the Android Gradle plugin: unpacks each AAR that Maven copied to
# target/aars, puts its classes on the class path (target/classes), runs Debian's aapt to write R
# for the app and for every library with resources, and writes Robolectric's test_config.properties.
# The ids are constants (as an app's own R is), since the app's code switches on them; the
# libraries' classes read their R fields at run time, so constant fields serve them as well.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
T=${1:-$root/target}
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
for a in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }  # 11: nothing but META-INF
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$pkg
PROPS
