#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin has copied every AAR into target/aar-files/.
#  0. unpacks each AAR into target/aar/<artifactId>-<version>/
#  1. copies each AAR's classes.jar and libs/*.jar contents into target/classes (javac and surefire see them there)
#  2. Debian's aapt links src/main/res + every AAR's res against framework-res.apk: R.java for the app package and for every
#     library package whose classes use their own R -> target/generated-sources/r; the resources table -> target/resources.ap_
#  3. writes com/android/tools/test_config.properties into target/test-classes for Robolectric
set -euo pipefail
BASE=$1
T=$2
AAR=$T/aar
CLASSES=$T/classes
GEN=$T/generated-sources/r
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

pkg_of() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
APP_PKG=$(pkg_of "$MANIFEST")

mkdir -p "$CLASSES/.aar-stamps" "$GEN" "$T/test-classes/com/android/tools" "$AAR"
for f in "$T"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  d=$AAR/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && jar xf "$f"); }
done
RES=(-S "$BASE/src/main/res")
PKGS=()
for d in "$AAR"/*/; do
  d=${d%/}; name=$(basename "$d")
  if [ ! -e "$CLASSES/.aar-stamps/$name" ]; then
    mkdir -p "$d/classes"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$d/classes" && jar xf "$j")
    done
    cp -R "$d/classes/." "$CLASSES/"
    touch "$CLASSES/.aar-stamps/$name"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(pkg_of "$d/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && grep -rqaF "${p//.//}/R\$" "$d/classes" 2>/dev/null; then PKGS+=("$p"); fi
  fi
done
rm -f "$CLASSES/module-info.class"
rm -rf "$CLASSES/META-INF/versions"

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
P
