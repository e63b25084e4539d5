#!/usr/bin/env bash
# The resource step of the build (pom.xml runs it in generate-sources):
# unpacks the support AARs (their classes.jar onto the class path, their res/ linked),
# compiles src/main/res with aapt2, links it against Debian's framework-res.apk with
# ids kept stable from the first commit's R.java, writes R into generated-sources/r
# and Robolectric's com/android/tools/test_config.properties.
# Usage: bash .ci/resources.sh TARGET_DIR
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
T=$(mkdir -p "${1:-$ROOT/target}" && cd "${1:-$ROOT/target}" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
APP=org.drarivel.xnews_international
RSRC=$ROOT/src/main/java/org/drarivel/xnews_international/R.java
mkdir -p "$T/aar/x" "$T/res" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

# ids of the first commit's R.java (styleables left out)
awk -v pkg="$APP" '
  /public static final class [a-z]+ \{/ { type = $5; next }
  type != "styleable" && /public static final int [A-Za-z0-9_]+ = [0-9]+;/ {
    name = $5; v = $7; sub(";", "", v); printf "%s:%s/%s = 0x%08x\n", pkg, type, name, v }
' "$RSRC" > "$T/stable-ids.txt"

extra="net.dravator.xfg.videolibs:com.bramerel.ui:com.learnncode.mediachooser"
libs=()
unpack() { # aar, classes dir
  local aar=$1 out=$2 name d pkg
  name=$(basename "$aar" .aar); d=$T/aar/x/$name
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; fi
  if [ -f "$d/classes.jar" ]; then unzip -qq -o "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ "$out" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$T/res/$name.zip" ] || aapt2 compile --dir "$d/res" -o "$T/res/$name.zip"
    libs+=(-R "$T/res/$name.zip"); extra="$extra:$pkg"
  fi
}
for a in "$T"/aar/main/*.aar; do [ -e "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/aar/all/*.aar; do
  [ -e "$a" ] && [ ! -e "$T/aar/main/$(basename "$a")" ] && unpack "$a" "$T/test-classes"
done

# the app's own resources
rm -f "$T/res/app.zip"
if [ -d "$ROOT/src/main/res" ]; then
  aapt2 compile --dir "$ROOT/src/main/res" -o "$T/res/app.zip"
  libs+=(-R "$T/res/app.zip")
fi
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt2 link -o "$T/resources.ap_" -I "$FW" --manifest "$ROOT/src/main/AndroidManifest.xml" \
  --java "$T/generated-sources/r" --extra-packages "$extra" --stable-ids "$T/stable-ids.txt" \
  --auto-add-overlay "${assets[@]}" "${libs[@]}"
# the project keeps its own Manifest.java (the permission the manifest declares)
rm -f "$T/generated-sources/r/org/drarivel/xnews_international/Manifest.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=$APP
PROPS
