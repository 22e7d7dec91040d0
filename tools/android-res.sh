#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources), in place of the Android Gradle plugin:
# - puts each AAR's classes.jar (and libs/*.jar) into target/classes, so that they are on every class path;
# - copies each AAR's res/ with the five rewrites Debian's aapt (API 29) needs;
# - links the app's res with them against framework-res.apk, writing R.java for the app and each library
#   package and the resource APK (with the assets) that Robolectric loads;
# - writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
AAR=$T/aar
RES=$T/aar-res
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || {
  echo "android-res.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2
  exit 1
}
rm -rf "$RES" "$GEN"
mkdir -p "$RES" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

pkgs=()
resdirs=()
for f in "$AAR"/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar-unpacked/$n/
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] || continue
  cp -r "$d"res "$RES/$n"
  # 1. <id name="x"/> in values files -> <item type="id" name="x"/>
  # 2. no format= on android: attributes inside declare-styleable
  # 3. <dimen name="x">30%</dimen> -> <item type="dimen" format="fraction" ...> (aapt takes no fraction in <dimen>)
  find "$RES/$n" -path '*/values*' -name '*.xml' -exec perl -pi -e '
    s/<id name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g;
    s/<dimen name=("[^"]*")>([^<]*%)<\/dimen>/<item name=$1 type="dimen" format="fraction">$2<\/item>/g;
    s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)/$1$2/g;
    s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;' {} +
  # 4. forward @id/x in layouts -> @+id/x
  find "$RES/$n" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  # 5. no folders for API 30 and up (values-v31, color-v31): they name framework resources that API 29 lacks
  find "$RES/$n" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  resdirs+=(-S "$RES/$n")
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -J "$GEN" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.pelrivex.waktusolat
EOF
